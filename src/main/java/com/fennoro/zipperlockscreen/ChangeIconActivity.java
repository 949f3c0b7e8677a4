/*
 * Lets the user pick the lock screen's unlock icon. Each entry of icons gets an ImageView, side by
 * side in a LinearLayout. A tap stores that icon's index through
 * BackgroundChangeFromApp.SaveSelectedBtn and then closes the screen, and IphoneLockLayer later
 * looks the index up in icons.
 */
package com.fennoro.zipperlockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.CarsClock.car.R;

/** Shows the unlock icons; a tap saves the icon's index and closes the screen. */
public class ChangeIconActivity extends Activity {

    /**
     * The order here fixes each icon's saved index, so reordering changes which icon an earlier
     * choice shows.
     */
    public static final int[] icons = {R.drawable.unlock_icon0, R.drawable.unlock_icon1, R.drawable.unlock_icon2};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        for (int i = 0; i < icons.length; i++) {
            // The listener needs a final copy, because i itself changes with the loop.
            final int index = i;
            ImageView icon = new ImageView(this);
            icon.setImageResource(icons[i]);
            icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BackgroundChangeFromApp.SaveSelectedBtn(index, ChangeIconActivity.this);
                    finish();
                }
            });
            layout.addView(icon);
        }
        setContentView(layout);
    }
}
