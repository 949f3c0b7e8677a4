/*
 * Shows a scrollable list of eight bundled wallpaper images with an ad banner, and stores
 * selections as preferences. onCreate empties the lists, fills `list` with one WallpaperItem per
 * asset path, then attaches an adapter that hands each row view to its item through SetView.
 * Static helpers decode an asset into a Bitmap and write or read ints under the "slctdBtn" and
 * "slcimg" keys through UserDataAdapter.
 */
package com.fennoro.zipperlockscreen;

import Data.UserDataAdapter;

import admob.AdmobManager;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.CarsClock.car.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BackgroundChangeFromApp extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        list.clear();
        WallpaperItem.list.clear();
        // The static ctx always points at the newest instance. SaveSelectedBg writes through it,
        // so it only works once onCreate has run.
        ctx = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_changer_layout);
        // The banner is loaded only when the layout has an adsholder view; otherwise a toast is
        // shown and the screen runs without ads.
        RelativeLayout r = findViewById(R.id.adsholder);
        if (r == null) {
            Toast.makeText(this, "adsholder not exist null ", 2).show();
        } else {
            AdmobManager.LoadBanner(this, r);
        }
        PopulateList();

        PopulateListView();
        GetSelectedBtn(this);


    }

    /**
     * The loop runs for i from 0 to 7 inclusive, so it adds eight items, images/n0.jpg through
     * images/n7.jpg. Because the list is cleared first, a second call still leaves exactly eight.
     */
    private void PopulateList() {
        list.clear();
        for (int i = 0; i <= 7; i++) {

            list.add(new WallpaperItem("images/n" + i + ".jpg"));

        }

    }


    public static BackgroundChangeFromApp ctx;
    public List<WallpaperItem> list = new ArrayList<WallpaperItem>();


    public static int GetSelectedBtn(Context ctx1) {
        return UserDataAdapter.LoadPref("slctdBtn", ctx1);
    }

    public static void SaveSelectedBtn(int slctd, Context ctx1) {
        Log.i("button saved :" + slctd, "button saved :" + slctd);
        UserDataAdapter.SavePref("slctdBtn", slctd + "", ctx1);
    }


    /**
     * The adapter wraps the same `list` object rather than a copy, so PopulateList must run first,
     * as onCreate does.
     */
    private void PopulateListView() {

        ArrayAdapter<WallpaperItem> ad = new MyListAdapter();

        ListView l = findViewById(R.id.listView1);

        l.setAdapter(ad);

    }

    private class MyListAdapter extends ArrayAdapter<WallpaperItem> {

        public MyListAdapter() {
            super(BackgroundChangeFromApp.this, R.layout.wallpaper_view_item, list);

        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.wallpaper_view_item,
                        parent, false);
            }

            WallpaperItem s = list.get(position);

            s.SetView(v);

            return v;

        }

    }

    /**
     * Returns null when the asset cannot be opened, because the IOException is swallowed. It also
     * returns null when BitmapFactory cannot decode the stream, so callers must check the result.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
        }

        return bitmap;
    }


    /**
     * The index is saved as text under "slcimg". It is written through the static ctx, not the
     * passed activity.
     */
    public static void SaveSelectedBg(int index, BackgroundChangeFromApp backgroundChangeFromApp) {
        Log.i("button saved :" + index, "button saved :" + index);
        UserDataAdapter.SavePref("slcimg", index + "", ctx);
    }
}
