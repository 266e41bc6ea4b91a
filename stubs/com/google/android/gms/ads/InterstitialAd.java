// Stand-in for Google Mobile Ads, which no registry here serves: loads with no server and shows
// a plain dialog that says "Ad".
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class InterstitialAd {

    private final Context mContext;
    private AdListener mListener;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /**
     * Always loads; a real request can fail.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdLoaded();
            }
        });
    }

    public void show() {
        Dialog dialog = new Dialog(mContext);
        TextView text = new TextView(mContext);
        text.setText("Ad");
        dialog.setContentView(text);
        dialog.show();
    }
}
