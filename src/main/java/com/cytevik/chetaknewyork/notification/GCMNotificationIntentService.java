/*
 * Turns a wakeful broadcast's extras into one status-bar notification. GcmBroadcastReceiver starts
 * this service while holding a wake lock. onHandleIntent reads the message text and a type and
 * posts a notification that opens the account statement for "invoice" messages and the main screen
 * otherwise, then releases the wake lock. Every post uses the same id, so a newer message replaces
 * the one shown.
 */
package com.cytevik.chetaknewyork.notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cytevik.chetaknewyork.MainActivity;
import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.core.AppConstants;
import com.cytevik.chetaknewyork.views.AcountStatementActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMNotificationIntentService extends IntentService {
	// Sets an ID for the notification, so it can be updated
	public static final int notifyID = 9001;
	NotificationCompat.Builder builder;

	public GCMNotificationIntentService() {
		// Name of the worker thread that IntentService runs onHandleIntent on.
		super("GcmIntentService");
	}

	public static final String TAG = "GCMNotificationIntentService";

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// Missing keys default to "", so sendNotification never gets null; with no extras at
			// all nothing is posted.
			sendNotification(extras.getString(AppConstants.MSG_KEY, ""), extras.getString("type", ""));
		}
		// Releases the wake lock taken by startWakefulService, whether or not a notification was
		// posted.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void sendNotification(String greetMsg, String type) {
		// Creates an explicit intent for an Activity in your app
		Log.d("notification ", "greetMsg " + greetMsg);
		JSONObject jobj;
		try {
			jobj = new JSONObject(greetMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Intent resultIntent = null;
		// Case-insensitive, so "Invoice" or "INVOICE" also open the statement screen.
		if (type.equalsIgnoreCase("invoice")) {
			resultIntent = new Intent(this, AcountStatementActivity.class);

		} else {
			resultIntent = new Intent(this, MainActivity.class);
		}
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		resultIntent.putExtra("greetjson", greetMsg);
		resultIntent.putExtra("IsProxy", false);
		// Company id from the "App" preferences, or "" if none is stored; AcountStatementActivity
		// loads the statement for this id.
		resultIntent.putExtra("Company_Id", getSharedPreferences("App", MODE_PRIVATE).getString(AppConstants.LOGIN_COMPANY_ID, ""));
		resultIntent.setAction(Intent.ACTION_MAIN);
		resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// Request code 0 with FLAG_ONE_SHOT, so this pending intent can be sent only once.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);

		// build notification
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setContentTitle(getString(R.string.app_name))
				.setContentText(greetMsg).setSmallIcon(R.drawable.ic_launcher);
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		mBuilder.setContentIntent(resultPendingIntent);
		// Uses the device's default light, sound and vibration, unlike the Firebase path, which
		// sets lights only.
		mBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		mBuilder.setContentText(greetMsg);

		// Cancel the notification when clicked
		mBuilder.setAutoCancel(true);

		// Build the notification and notify it using the notification manager.
		mNotificationManager.notify(notifyID, mBuilder.build());

	}
}
