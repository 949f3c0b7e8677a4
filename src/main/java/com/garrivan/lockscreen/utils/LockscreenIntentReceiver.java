/*
 * Reacts to screen-off and screen-on broadcasts by reading the "active" preference. When the lock
 * is on, it calls OnTopService.StartLockScreen, passing false for screen off and true for screen
 * on. Broadcasts with any other action are ignored.
 */
package com.garrivan.lockscreen.utils;

import Data.UserDataAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garrivan.lockscreen.OnTopService;

public class LockscreenIntentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			
			start_lockscreen(context,false);
			
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			
			start_lockscreen(context,true);
		}
	}

	/**
	 * Any stored value other than 5 or 0, such as the 10 the main screen saves, lets the lock
	 * screen start.
	 */
	private void start_lockscreen(Context context, boolean ScreenOn) {

		boolean Active =false;

		int active = UserDataAdapter.LoadPref("active",context);
		// 5 and 0 both mean the lock screen is switched off
		if((active!=5)&&(active!=0)){
			Active= true;
		}
		
		
		if(Active){
			Log.i("Servece called","Servece called") ;
			OnTopService.StartLockScreen(context,ScreenOn);
		}else{
			Log.i("lock screen is not active ","lock screen is not active ") ; 
		}
			
	}
}
