package com.cytevik.chetaknewyork.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cytevik.chetaknewyork.MainActivity;
import com.cytevik.chetaknewyork.R;
import com.cytevik.chetaknewyork.views.HomeActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

/**
 * Turns incoming FCM messages into local notifications. Each notification opens MainActivity.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = "MyFirebaseMsgService";

	String NOTIFICATION_CHANNEL_ID = "1001";

	/**
	 * Called when message is received.
	 *
	 * @param remoteMessage
	 *            Object representing the message received from Firebase Cloud
	 *            Messaging.
	 */
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Log.d(TAG, "From: " + remoteMessage.getFrom());

		// Check if message contains a data payload. A message that also carries a notification
		// payload is shown once, from that payload below.
		if (remoteMessage.getData().size() > 0 && remoteMessage.getNotification() == null) {
			Log.d(TAG, "Message data payload: " + remoteMessage.getData());

			try {
				// Every data entry is copied as a string. Only the "message" key is read later, as
				// the notification text.
				Map<String, String> send = remoteMessage.getData();
				Bundle b = new Bundle();
				for (Map.Entry<String, String> entry : send.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					b.putString(key, value);
				}
				sendNotification(b);

			} catch (Exception ex) {
				Log.d(TAG, "Message data getMessage: " + ex.getMessage());
			}
		}

		// Check if message contains a notification payload.
		if (remoteMessage.getNotification() != null) {
			Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
			try {
				Bundle b = new Bundle();
				// A null title or body is stored as-is. A null body becomes empty text in
				// sendNotification.
				b.putString("title", remoteMessage.getNotification().getTitle());
				b.putString("message", remoteMessage.getNotification().getBody());
				sendNotification(b);

			} catch (Exception ex) {
				Log.d(TAG, "Message data getMessage: " + ex.getMessage());
			}
		}
	}

	@Override
	public void onNewToken(String token) {
		Log.d(TAG, "onNewToken Refreshed token: " + token);

		sendRegistrationToServer(token);
	}

	/**
	 * Logs that a short lived task is done.
	 */
	private void handleNow() {
		Log.d(TAG, "Short lived task is done.");
	}

	/**
	 * Stores the token as the "regId" preference, which HomeActivity sends with Device_Register
	 * when it starts.
	 *
	 * @param token
	 *            The new token.
	 */
	private void sendRegistrationToServer(String token) {
		getSharedPreferences("App", Context.MODE_PRIVATE).edit().putString(HomeActivity.REG_ID, token).commit();
	}

	/**
	 * Currently does nothing.
	 */
	private void scheduleJob() {
	}

	/**
	 * Create and show a simple notification containing the received FCM
	 * message.
	 */

	private void sendNotification(Bundle b) {
		String greetMsg = "";

		// Creates an explicit intent for an Activity in your app
		Log.d("notification ", "sendNotification notification extras  ");
		Random rn = new Random();
		// nextInt(8999) returns 0..8998, so the ID falls in 1000..9998. Distinct IDs let
		// notifications stack, though two messages can still draw the same ID.
		int notificationID = rn.nextInt(9999 - 1000) + 1000;

		try {
			// A missing "message" key gives empty notification text rather than null.
			greetMsg = b.getString("message", "");
			boolean voip_notify = false;

			Log.d("notification ", "notification voip_notify " + voip_notify);
			Log.d("notification ", "notification greetMsg " + greetMsg);
			Log.d("extras ", "notification onNewIntent MainActivity  extras=" + b.toString());
		} catch (Exception ex) {
			Log.d("extras ", "notification onNewIntent MainActivity  Exception=" + ex.getMessage());
		}

		Intent resultIntent = new Intent(this, MainActivity.class);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		resultIntent.setAction(Intent.ACTION_MAIN);
		resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// A distinct request code per notification keeps the pending intents apart.
		final PendingIntent resultPendingIntent = PendingIntent.getActivity(this, notificationID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// build notification
		NotificationManager notificationManager = ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE));

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).setContentTitle(getString(R.string.app_name))
				.setContentText(greetMsg).setStyle(new NotificationCompat.BigTextStyle().bigText(greetMsg)).setContentIntent(resultPendingIntent)
				.setSmallIcon(R.drawable.ic_launcher);

		mBuilder.setContentIntent(resultPendingIntent);

		// Android 8.0 (API level 26) and higher need a notification channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel with an existing ID does not duplicate it, so running this for
			// every message is harmless. The channel's importance sets sound behaviour on API 26
			// and above.
			NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT);
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(Color.RED);
			notificationManager.createNotificationChannel(notificationChannel);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mBuilder.setSmallIcon(R.drawable.ic_launcher);
			mBuilder.setColor(getResources().getColor(R.color.black));
		} else {
			mBuilder.setSmallIcon(R.drawable.ic_launcher);
		}

		// Only the default lights are requested here, with no default sound or vibration flag.
		mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);

		mBuilder.setContentText(greetMsg);
		mBuilder.setAutoCancel(true);

		notificationManager.notify(notificationID, mBuilder.build());

	}
}
