// Stand-in for Google Mobile Ads, which no registry here serves: a grey bar that says "Ad" once
// loaded, with no server.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
    }

    /**
     * Succeeds at once; real requests can fail.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
