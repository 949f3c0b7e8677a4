/*
 * Checks the three ways the look of the lock screen is chosen. A tap on a bundled wallpaper row
 * stores its list position in "slcimg". A gallery pick copies the image to external storage and
 * stores 100 there, while a cancelled pick changes nothing. A tap on an unlock icon stores its
 * index in "slctdBtn" and closes the chooser.
 */
package com.fennoro.zipperlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Config.Config_2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.CarsClock.car.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class WallpaperTest extends AppTest {

    @Test
    public void bundledWallpaperIsListedAndSelected() throws Exception {
        Activity main = start().get();
        main.findViewById(R.id.wallpapers).performClick();
        // next builds the wallpaper screen that the click started.
        ListView list = (ListView) next(main).findViewById(R.id.listView1);
        assertEquals(8, list.getAdapter().getCount());

        // Builds the fourth row without a recycled view; the row itself is the ImageView.
        ImageView row = (ImageView) list.getAdapter().getView(3, null, list);
        // The row's image is decoded from its asset, 180 pixels wide.
        assertEquals(180, ((BitmapDrawable) row.getDrawable()).getBitmap().getWidth());
        row.performClick();
        // The fourth row saves position 3.
        assertEquals(3, pref("slcimg"));
        assertEquals("Wallpaper selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryImageIsSavedAndSelected() throws Exception {
        Activity main = start().get();
        File saved = new File(Environment.getExternalStorageDirectory(), Config_2.selectedImageName + ".jpg");
        main.findViewById(R.id.change_wallpapers).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // A cancelled pick writes no file and leaves "slcimg" unset, which pref reads as 0.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertFalse(saved.exists());
        assertEquals(0, pref("slcimg"));

        // A 20 by 10 PNG in the cache dir is the picked image, handed over as a file URI.
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.findViewById(R.id.change_wallpapers).performClick();
        pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The pick is saved under Config_2.selectedImageName in the external storage root, and 100
        // marks that file as the chosen background.
        assertTrue(saved.exists());
        assertEquals(100, pref("slcimg"));
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unlockIconIsChosen() throws Exception {
        Activity main = start().get();
        main.findViewById(R.id.change_icons).performClick();
        Activity icons = next(main);
        ViewGroup row = (ViewGroup) ((ViewGroup) icons.findViewById(android.R.id.content)).getChildAt(0);
        // One image per entry of ChangeIconActivity.icons.
        assertEquals(3, row.getChildCount());
        row.getChildAt(2).performClick();
        // The third icon saves index 2.
        assertEquals(2, pref("slctdBtn"));
        assertTrue(icons.isFinishing());
    }
}
