/*
 * Keeps screen events reaching LockscreenIntentReceiver while the service runs: the receiver is
 * registered in onCreate and unregistered in onDestroy. In the tests, a screen-off while "active"
 * is 10 makes it start OnTopService.
 */
package com.garrivan.lockscreen.utils;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/** Keeps LockscreenIntentReceiver registered for screen off and screen on while it runs. */
public class LockscreenService extends Service {

    private final LockscreenIntentReceiver receiver = new LockscreenIntentReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Screen on and off broadcasts reach only receivers registered at runtime, not ones
        // declared in the manifest.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; the same receiver instance must be passed.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
