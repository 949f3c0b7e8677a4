/*
 * Hosts the lock screen. StartLockScreen starts the service, and onStartCommand adds one
 * IphoneLockLayer as a full-screen overlay window unless one is already up. Unlock, called from
 * the lock layer, removes that window, forgets it and stops the service, so the next start builds
 * a fresh layer from the current settings.
 */
package com.garrivan.lockscreen;

import Layers.AppState;
import Layers.IphoneLockLayer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.WindowManager;

/** Shows the lock screen as one full-screen overlay window until it is unlocked. */
public class OnTopService extends Service {

    public static AppState appState;
    private IphoneLockLayer lockLayer;

    public static void StartLockScreen(Context ctx, boolean ScreenOn) {
        ctx.startService(new Intent(ctx, OnTopService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A screen-on after a screen-off finds the lock already showing.
        if (lockLayer == null) {
            // The layer reads its settings here, at creation, so later changes show only after an
            // unlock.
            lockLayer = new IphoneLockLayer(this);
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(lockLayer, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.OPAQUE));
        }
        // The system does not recreate the service by itself after killing it; the lock shows
        // again on the next start.
        return START_NOT_STICKY;
    }

    public void Unlock() {
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(lockLayer);
        // Clearing the field lets the next onStartCommand add a new window instead of skipping.
        lockLayer = null;
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
