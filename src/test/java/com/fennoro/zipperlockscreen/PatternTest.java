/*
 * Checks pattern setup through PatternConfigurationActivity, drawing on its grid with draw(),
 * which touches the centre of each listed dot in order. A first pattern comes from switching the
 * lock on. A change asks for the old pattern first, refuses new ones under four dots and saves the
 * new one in drawing order.
 */
package com.fennoro.zipperlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Layers.PasswordEtap;
import Layers.PatternLayer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.CarsClock.car.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PatternTest extends AppTest {

    private static View grid(Activity screen) {
        // The pattern grid is set as the content view, so it is the content frame's only child.
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void firstPatternIsSavedAndKeepsTheLockOn() throws Exception {
        ActivityController<Activity> controller = start();
        Activity main = controller.get();
        main.findViewById(R.id.enable_lock_btn).performClick();
        Activity screen = next(main);
        draw(grid(screen), 1, 2, 3, 6);
        // The dots are stored as digits in the order drawn.
        assertEquals("1236", PatternLayer.loadPassword(app));
        assertTrue(screen.isFinishing());

        // Coming back with a pattern saved keeps the lock on and enables changing it.
        controller.pause().resume();
        assertTrue(main.findViewById(R.id.change_password).isEnabled());
        assertEquals(10, pref("active"));
    }

    @Test
    public void changeAsksForTheOldPatternThenSavesTheNew() throws Exception {
        PatternLayer.savePassword("1236", app);
        Activity main = start().get();
        main.findViewById(R.id.change_password).performClick();
        Activity screen = next(main);
        assertEquals(PasswordEtap.EntringOldPassCode, PatternLayer.passwodStep);

        // Three dots cannot match the stored 1236, so the step stays at the old pattern.
        draw(grid(screen), 1, 2, 3);
        assertEquals("Wrong pattern, try again", ShadowToast.getTextOfLatestToast());
        assertEquals(PasswordEtap.EntringOldPassCode, PatternLayer.passwodStep);

        draw(grid(screen), 1, 2, 3, 6);
        assertEquals(PasswordEtap.EntringNewPassCode, PatternLayer.passwodStep);
        // Only three dots, so the new pattern is refused, the old one kept and the screen left
        // open.
        draw(grid(screen), 7, 4, 1);
        assertEquals("Connect at least 4 dots", ShadowToast.getTextOfLatestToast());
        assertEquals("1236", PatternLayer.loadPassword(app));
        assertFalse(screen.isFinishing());

        draw(grid(screen), 7, 4, 1, 5, 9);
        assertEquals("74159", PatternLayer.loadPassword(app));
        assertTrue(screen.isFinishing());
    }
}
