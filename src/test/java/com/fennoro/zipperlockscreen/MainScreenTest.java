/*
 * Checks the main screen's lock switch. "active" holds 10 when the lock is on and 5 when it is
 * off, and the enable_lock_btn image shows chek or unchek to match. change_password is enabled
 * only when a pattern is stored. Switching on with no pattern opens pattern setup at the
 * new-pattern step, and coming back without saving one switches the lock off again.
 */
package com.fennoro.zipperlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Data.UserDataAdapter;
import Layers.PasswordEtap;
import Layers.PatternLayer;

import android.app.Activity;
import android.widget.ImageView;

import com.CarsClock.car.R;
import com.garrivan.lockscreen.utils.LockscreenService;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class MainScreenTest extends AppTest {

    /**
     * Returns the resource the button image was created from, which tells chek from unchek.
     */
    private static int shown(Activity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.enable_lock_btn)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mainScreenOpensAndStartsTheLockService() throws Exception {
        Activity main = start().get();
        assertEquals(LockscreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(R.drawable.unchek, shown(main));
        assertFalse(main.findViewById(R.id.change_password).isEnabled());
    }

    @Test
    public void lockOnWithoutPatternAsksForOneAndFallsBackToOff() throws Exception {
        ActivityController<Activity> controller = start();
        Activity main = controller.get();
        main.findViewById(R.id.enable_lock_btn).performClick();
        assertEquals(10, pref("active"));
        assertEquals(PatternConfigurationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Setup skips asking for an old pattern because none exists.
        assertEquals(PasswordEtap.EntringNewPassCode, PatternLayer.passwodStep);

        // Pausing and resuming acts like returning from setup without drawing, while loadPassword
        // still gives "0".
        controller.pause().resume();
        assertEquals(5, pref("active"));
        assertEquals(R.drawable.unchek, shown(main));
    }

    @Test
    public void lockTogglesOffAndOnWithAPattern() throws Exception {
        // Any stored pattern longer than three characters counts as set.
        PatternLayer.savePassword("1235", app);
        UserDataAdapter.SavePref("active", "10", app);
        Activity main = start().get();
        assertEquals(R.drawable.chek, shown(main));
        assertTrue(main.findViewById(R.id.change_password).isEnabled());
        main.findViewById(R.id.enable_lock_btn).performClick();
        assertEquals(5, pref("active"));
        assertEquals(R.drawable.unchek, shown(main));
        main.findViewById(R.id.enable_lock_btn).performClick();
        assertEquals(10, pref("active"));
        assertEquals(R.drawable.chek, shown(main));
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        Activity main = start().get();
        main.findViewById(R.id.wallpapers).performClick();
        // next builds whichever screen the last click started, so each row is checked before the
        // next click.
        assertTrue(next(main) instanceof BackgroundChangeFromApp);
        main.findViewById(R.id.change_icons).performClick();
        assertTrue(next(main) instanceof ChangeIconActivity);
        main.findViewById(R.id.more_apps).performClick();
        assertTrue(next(main) instanceof MoreAppsActivity);
    }
}
