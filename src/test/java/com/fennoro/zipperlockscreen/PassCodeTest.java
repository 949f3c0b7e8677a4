/*
 * Checks the passcode dialogs on the main screen, answered through answer(), which fills the
 * newest dialog and presses its positive button. Checking active_pass_code asks for a code twice.
 * change_pass_code asks for the old code and then the new one twice. Unchecking asks for the
 * current code before clearing it.
 */
package com.fennoro.zipperlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Data.UserDataAdapter;
import Layers.CodeLayer;

import android.app.Activity;
import android.widget.CheckBox;

import com.CarsClock.car.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PassCodeTest extends AppTest {

    @Test
    public void setAsksTwiceAndStoresTheCode() throws Exception {
        Activity main = start().get();
        CheckBox box = (CheckBox) main.findViewById(R.id.active_pass_code);
        assertFalse(box.isChecked());
        assertFalse(main.findViewById(R.id.change_pass_code).isEnabled());

        box.performClick();
        // Fewer than four digits is refused with a toast, and the code is asked for again.
        answer("12");
        assertEquals("The PassCode must contains 4 digits", ShadowToast.getTextOfLatestToast());
        answer("1234");
        answer("4321");
        // A mismatch stores nothing, and pref reads a missing "pscd" as 0.
        assertEquals("The PassCodes are not the same ,  try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pref("pscd"));

        answer("1234");
        answer("1234");
        // pref parses the stored text, so "1234" reads as 1234.
        assertEquals(1234, pref("pscd"));
        // The new code also replaces the cached one that the lock screen checks against.
        assertEquals("1234", CodeLayer.passCode);
        assertTrue(box.isChecked() && box.isEnabled());
        assertTrue(main.findViewById(R.id.change_pass_code).isEnabled());
    }

    @Test
    public void changeAsksForTheOldCodeThenTheNewTwice() throws Exception {
        UserDataAdapter.SavePref("pscd", "0123", app);
        Activity main = start().get();
        assertTrue(((CheckBox) main.findViewById(R.id.active_pass_code)).isChecked());
        main.findViewById(R.id.change_pass_code).performClick();
        answer("9999");
        assertEquals("Wrong PassCode , Try again !", ShadowToast.getTextOfLatestToast());
        answer("0123");
        answer("5678");
        answer("5678");
        assertEquals(5678, pref("pscd"));
    }

    @Test
    public void disableAsksForTheCodeAndClearsIt() throws Exception {
        UserDataAdapter.SavePref("pscd", "1234", app);
        Activity main = start().get();
        main.findViewById(R.id.active_pass_code).performClick();
        // A wrong code leaves the stored one unchanged.
        answer("1111");
        assertEquals("1234", BackgroundChanger.GetPassCode());
        answer("1234");
        assertEquals("", BackgroundChanger.GetPassCode());
        assertFalse(main.findViewById(R.id.change_pass_code).isEnabled());
    }
}
