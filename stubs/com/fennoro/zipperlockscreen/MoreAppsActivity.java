package com.fennoro.zipperlockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in for the publisher's store listing, which is not rebuilt here: a plain screen that says so. */
public class MoreAppsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("More apps: the publisher's store listing is not part of this build.");
        setContentView(text);
    }
}
