/*
 * Backs one row of the wallpaper list. Each new item appends itself to the shared list, and its
 * position there is the number saved when its row is tapped. SetView loads the asset image into
 * the row and attaches that click.
 */
package com.fennoro.zipperlockscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.CarsClock.car.R;

import java.util.ArrayList;
import java.util.List;

/** One bundled wallpaper: its asset path and its row in the wallpapers list. */
public class WallpaperItem {

    /**
     * Positions in this list are the saved wallpaper numbers, so the order in which items are
     * constructed sets each one's number.
     */
    public static List<WallpaperItem> list = new ArrayList<WallpaperItem>();
    private final String path;

    public WallpaperItem(String path) {
        this.path = path;
        list.add(this);
    }

    public void SetView(View row) {
        ((ImageView) row.findViewById(R.id.wallpaper_image)).setImageBitmap(
                BackgroundChangeFromApp.getBitmapFromAsset(row.getContext(), path));
        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // indexOf finds this item by identity, since equals is not overridden; tapping the
                // fourth row saves 3.
                BackgroundChangeFromApp.SaveSelectedBg(list.indexOf(WallpaperItem.this), BackgroundChangeFromApp.ctx);
                Toast.makeText(v.getContext(), "Wallpaper selected", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
