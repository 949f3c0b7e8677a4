/*
 * Checks the lock screen end to end under Robolectric, which records started services instead of
 * running them. The helpers therefore build LockscreenService and OnTopService from the recorded
 * intents, send screen broadcasts to the app and read the overlay windows from the shadow window
 * manager. lock() stores the pattern 1478, switches the lock on and turns the screen off. It
 * returns the single lock layer for the tests to tap and draw on.
 */
package com.fennoro.zipperlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Config.Config_2;
import Data.UserDataAdapter;
import Layers.CodeLayer;
import Layers.IphoneLockLayer;
import Layers.PatternLayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.garrivan.lockscreen.OnTopService;
import com.garrivan.lockscreen.utils.LockscreenService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LockScreenTest extends AppTest {

    /**
     * Kept across screen() calls so that a second start reaches the same service instance, as a
     * running service would; this is what lets screen-on find the lock already shown.
     */
    private ServiceController<OnTopService> onTop;

    /** Starts the app and runs the service that it starts. */
    private void startApp() throws Exception {
        start();
        // Creating the service registers its screen receiver; without this the broadcasts below
        // would reach nothing.
        Robolectric.buildService(LockscreenService.class, shadowOf(app).getNextStartedService()).create();
    }

    /** Turns the screen off or on; runs OnTopService when the receiver starts it, and says whether it did. */
    private boolean screen(String action) {
        app.sendBroadcast(new Intent(action));
        idle();
        // Each call takes the next recorded start, so null means the broadcast started nothing.
        Intent started = shadowOf(app).getNextStartedService();
        if (started == null) {
            return false;
        }
        if (onTop == null) {
            onTop = Robolectric.buildService(OnTopService.class, started).create();
        }
        // Runs onStartCommand on the service, which adds the lock window the first time.
        onTop.startCommand(0, 1);
        return true;
    }

    /** The lock windows that show, beside the main screen's own window. */
    private List<View> overlays() {
        // The list also holds the main activity's own window, hence the filter.
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews());
        views.removeIf(view -> !(view instanceof IphoneLockLayer));
        return views;
    }

    private IphoneLockLayer lock() throws Exception {
        PatternLayer.savePassword("1478", app);
        // "active" at 10 is what lets screen-off lock; noLockWhileSwitchedOff shows that 5 does
        // not.
        UserDataAdapter.SavePref("active", "10", app);
        startApp();
        assertTrue(screen(Intent.ACTION_SCREEN_OFF));
        assertEquals(1, overlays().size());
        return (IphoneLockLayer) overlays().get(0);
    }

    private static int backgroundWidth(IphoneLockLayer layer) {
        // The decoded image's width shows which file was used: 180 for the bundled wallpaper, 20
        // for the test's gallery image.
        return ((BitmapDrawable) layer.getBackground()).getBitmap().getWidth();
    }

    @Test
    public void screenOffShowsOneLockWithTheChosenLook() throws Exception {
        UserDataAdapter.SavePref("slcimg", "2", app);
        UserDataAdapter.SavePref("slctdBtn", "1", app);
        IphoneLockLayer layer = lock();
        assertEquals(180, backgroundWidth(layer));
        // Before any tap the icon is the layer's only child.
        assertEquals(ChangeIconActivity.icons[1], shadowOf(((ImageView) layer.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertTrue(screen(Intent.ACTION_SCREEN_ON));
        // The second start finds lockLayer still set, so no second window is added.
        assertEquals(1, overlays().size());
    }

    @Test
    public void galleryBackgroundIsShown() throws Exception {
        // Writes a 20 by 10 JPEG where IphoneLockLayer looks when "slcimg" is 100.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), Config_2.selectedImageName + ".jpg"))) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
        IphoneLockLayer.SaveBg("100", app);
        assertEquals(20, backgroundWidth(lock()));
    }

    @Test
    public void iconThenPatternUnlocks() throws Exception {
        IphoneLockLayer layer = lock();
        // The tap replaces the icon with the pattern grid, now child 0.
        layer.getChildAt(0).performClick();
        // 1-2-3-6 does not match the stored 1478, so the lock stays.
        draw(layer.getChildAt(0), 1, 2, 3, 6);
        assertEquals("Wrong pattern, try again", ShadowToast.getTextOfLatestToast());
        assertEquals(1, overlays().size());
        // With no passcode stored, the right pattern unlocks at once.
        draw(layer.getChildAt(0), 1, 4, 7, 8);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void patternLeadsToThePassCode() throws Exception {
        // Stored before locking; resetProcess cleared the cached code, so AskCode reads this
        // value.
        UserDataAdapter.SavePref("pscd", "0468", app);
        IphoneLockLayer layer = lock();
        layer.getChildAt(0).performClick();
        draw(layer.getChildAt(0), 1, 4, 7, 8);
        // The grid was removed after the right pattern, leaving the passcode field as child 0.
        CodeLayer code = (CodeLayer) layer.getChildAt(0);
        // The fourth digit triggers the check, and a wrong code empties the field.
        code.setText("1111");
        assertEquals("", code.getText().toString());
        assertEquals("Wrong PassCode , Try again !", ShadowToast.getTextOfLatestToast());
        assertEquals(1, overlays().size());
        code.setText("0468");
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void noLockWhileSwitchedOff() throws Exception {
        PatternLayer.savePassword("1478", app);
        UserDataAdapter.SavePref("active", "5", app);
        startApp();
        assertFalse(screen(Intent.ACTION_SCREEN_OFF));
        assertTrue(overlays().isEmpty());
    }
}
