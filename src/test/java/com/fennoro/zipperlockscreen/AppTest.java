package com.fennoro.zipperlockscreen;

import static org.robolectric.Shadows.shadowOf;

import Data.UserDataAdapter;
import Layers.CodeLayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as its launcher does and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @Before
    public void resetProcess() {
        app = RuntimeEnvironment.getApplication();
        // Statics live as long as the app's process, and each test is a new start.
        CodeLayer.passCode = null;
    }

    protected ActivityController<Activity> start() throws Exception {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    protected static ActivityController<Activity> open(Intent intent) throws Exception {
        Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Opens the screen that {@code from} started last. */
    protected static Activity next(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity()).get();
    }

    protected int pref(String key) {
        return UserDataAdapter.LoadPref(key, app);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws through the dots (1 to 9) of a pattern grid with one finger. */
    protected static void draw(View grid, int... dots) {
        idle();
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    (dot % 3 + .5f) * grid.getWidth() / 3, (dot / 3 + .5f) * grid.getHeight() / 3, 0));
        }
        idle();
    }

    /** Types into the dialog that shows and presses its positive button. */
    protected static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
