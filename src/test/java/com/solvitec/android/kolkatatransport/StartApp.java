/*
 * Launches the main screen and prints the tab titles, the train tab's fields with their hints, the
 * language buttons with the chosen one marked, and the button labels. It then draws the whole
 * window into a PNG. It asserts nothing, so it fails only if a lookup or the file write throws.
 */
package com.solvitec.android.kolkatatransport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): runs the app from its launcher under Robolectric, prints what
 * the main screen shows and saves a screenshot of it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = AppDriver.launch();
        View screen = main.getWindow().getDecorView();

        TabLayout tabs = screen.findViewById(R.id.home_tab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        int[] fields = {R.id.train_home_source, R.id.train_home_destination, R.id.train_home_time_label};
        for (int id : fields) {
            TextView field = screen.findViewById(id);
            System.out.println("Train field " + main.getResources().getResourceEntryName(id) + ": "
                    + field.getText() + " (hint: " + field.getHint() + ")");
        }
        RadioGroup languages = screen.findViewById(R.id.train_home_language);
        for (int i = 0; i < languages.getChildCount(); i++) {
            RadioButton language = (RadioButton) languages.getChildAt(i);
            System.out.println("Language: " + language.getText() + (language.isChecked() ? " (chosen)" : ""));
        }
        System.out.println("Button: " + ((Button) screen.findViewById(R.id.train_home_search_btn)).getText());
        // The cancel-time button is named only when isShown reports it visible.
        System.out.println("Image buttons: swap, clock" + (screen.findViewById(R.id.train_home_cancel_time_btn).isShown() ? ", cancel time" : ""));

        // NATIVE graphics mode makes draw render real pixels, and the w360dp-h640dp qualifier
        // fixes the window size that the bitmap copies.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream does not create it; the
        // quality value 100 has no effect on lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}
