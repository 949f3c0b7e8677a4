/*
 * Builds the lock view that OnTopService puts in its overlay window, and reads the background and
 * icon choices from saved settings each time it is constructed. Unlocking runs in steps. A tap on
 * the icon clears the layer, then AskPattern adds a PatternLayer when a pattern is stored. A
 * matching drawing removes the grid and calls AskCode, which either adds a CodeLayer or calls
 * service.Unlock directly. Each step leaves at most one child, so the current prompt is child 0.
 */
package Layers;

import Config.Config_2;

import Data.UserDataAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.fennoro.zipperlockscreen.BackgroundChangeFromApp;
import com.fennoro.zipperlockscreen.ChangeIconActivity;
import com.garrivan.lockscreen.OnTopService;

import java.io.File;

/**
 * The lock screen: the chosen background and unlock icon. A tap on the icon asks for the stored
 * pattern, then for the passcode when one is set, then unlocks.
 */
public class IphoneLockLayer extends FrameLayout {

    /**
     * The owning service; CodeLayer reaches it through this field to call Unlock when the passcode
     * matches.
     */
    final OnTopService service;

    public IphoneLockLayer(OnTopService service) {
        super(service);
        this.service = service;
        // LoadPref gives 0 when "slcimg" is missing or not a number, so an unset choice shows
        // images/n0.jpg, and a saved "2" shows images/n2.jpg.
        int bg = UserDataAdapter.LoadPref("slcimg", service);
        // 100 is the image saved from the gallery, any other value a bundled wallpaper.
        Bitmap image = bg == 100
                ? BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), Config_2.selectedImageName + ".jpg").getPath())
                : BackgroundChangeFromApp.getBitmapFromAsset(service, "images/n" + bg + ".jpg");
        // The decoded bitmap is wrapped directly, so its size is the drawable's; the tests read
        // its width to tell which image was loaded.
        setBackground(new BitmapDrawable(getResources(), image));

        ImageView icon = new ImageView(service);
        // The saved icon index picks an entry of ChangeIconActivity.icons; a saved index of 1
        // shows icons[1].
        icon.setImageResource(ChangeIconActivity.icons[BackgroundChangeFromApp.GetSelectedBtn(service)]);
        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing the icon first means it cannot be tapped again, and the next prompt
                // becomes the layer's only child.
                removeAllViews();
                // loadPassword returns "0" when nothing is stored, so a length over 3 means a
                // pattern was saved; setup only saves patterns of four dots or more.
                if (PatternLayer.loadPassword(getContext()).length() > 3) {
                    AskPattern();
                } else {
                    AskCode();
                }
            }
        });
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    }

    private void AskPattern() {
        // Added with FrameLayout's default params, so the grid fills the whole lock screen.
        addView(new PatternLayer(getContext()) {
            @Override
            protected void onPattern(String pattern) {
                // A wrong drawing only shows a toast and keeps the grid, whose next touch-down
                // starts a fresh trace.
                if (pattern.equals(loadPassword(getContext()))) {
                    // Removing the grid before AskCode leaves the passcode field, or nothing, as
                    // the only child.
                    removeView(this);
                    AskCode();
                } else {
                    Toast.makeText(getContext(), "Wrong pattern, try again", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * GetPassCode caches the stored code in CodeLayer.passCode and treats anything under four
     * characters as no code; in that case the pattern alone unlocks.
     */
    private void AskCode() {
        if (CodeLayer.GetPassCode(getContext()).isEmpty()) {
            service.Unlock();
        } else {
            addView(new CodeLayer(this), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /**
     * Saves the choice as text: "100" selects the gallery image, and any other number the bundled
     * wallpaper with that number.
     */
    public static void SaveBg(String bg, Context ctx) {
        UserDataAdapter.SavePref("slcimg", bg, ctx);
    }
}
