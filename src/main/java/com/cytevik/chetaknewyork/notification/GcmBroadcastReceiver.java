package com.cytevik.chetaknewyork.notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Routes the incoming broadcast to GCMNotificationIntentService. The wakeful start holds a wake
 * lock so the device stays awake until the service begins.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Explicitly specify that GCMNotificationIntentService will handle the intent.
		ComponentName comp = new ComponentName(context.getPackageName(), GCMNotificationIntentService.class.getName());
		// Start the service, keeping the device awake while it is launching.
		startWakefulService(context, intent.setComponent(comp));
		// Reports the broadcast as handled to any later ordered receivers.
		setResultCode(Activity.RESULT_OK);
	}
}
