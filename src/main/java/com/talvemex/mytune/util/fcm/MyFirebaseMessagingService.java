/*
 * Handles FCM data messages by parsing them into a NotificationItem and storing it through
 * NotificationsApi. When notifications are enabled and the store succeeds, the text of the first
 * message is appended to a rolling cache of at most 30 strings kept in UserSettings. The service
 * then broadcasts a local "fcmNotification" intent, posts a system notification listing the cached
 * texts only when the app is not in the foreground, and sets the app badge to the cache size.
 * onCreate must run before any message arrives, because it sets the broadcast manager used here.
 * Dismissing the notification empties the cache through DeleteIntentServiceReceiver.
 */
package com.talvemex.mytune.util.fcm;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.talvemex.mytune.MainActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import mm.com.telenor.mytune.R;

import unnamed.SessionManager;
import unnamed.BadgeUtil;
import unnamed.LocalizedMessage;
import unnamed.Logger;
import unnamed.NotificationItem;
import unnamed.NotificationsApi;
import unnamed.UserSettings;
import unnamed.RemoteMessage;
import unnamed.RequestType;
import unnamed.ResultCode;

/**
 * Firebase Cloud Messaging Service.<br/>
 * FCM messages will be redirected to this class by Firebase.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private static final Logger logger = Logger.getLogger(MyFirebaseMessagingService.class);
	/**
	 * Set in onCreate and used to send the "fcmNotification" broadcast.
	 */
	private LocalBroadcastManager localBroadcastManager;


	/**
	 * Expects the keys "messages" (a JSON array of LocalizedMessage), "msisdn", "type" and
	 * "imageURL". A null or empty map is skipped.
	 */
	private void processDataMessage(Map<String, String> messageMap) {
		if (messageMap != null && messageMap.size() > 0) {
			try {
				// convert JSON string to Collection<LocalizedMessage>
				Type collectionType = new TypeToken<Collection<LocalizedMessage>>()
						{}.getType();
				Collection<LocalizedMessage> localizedMessages =
						new Gson().fromJson(messageMap.get("messages").toString(), collectionType);
				
				NotificationItem notificationItem = new NotificationItem();
				notificationItem.setMsisdnB(messageMap.get("msisdn").toString());
				notificationItem.setType(messageMap.get("type").toString());
				notificationItem.setImageUrl(messageMap.get("imageURL").toString());
				notificationItem.setMessages((List<LocalizedMessage>)localizedMessages);	

				// The returned item's result code decides whether the message is cached and
				// announced.
				notificationItem = new NotificationsApi(getBaseContext()).insertNotification(notificationItem);
				
				/*
				 * cache message received for later use
				 */
				if(SessionManager.getInstance(getBaseContext()).getPreferences().isNotificationsEnabled() &&  notificationItem.getResultCode() == ResultCode.SUCCESS)
				{

						// The extra starts as false and is switched to true only when a system
						// notification is posted.
						Intent sendMessage = new Intent("fcmNotification");
						sendMessage.putExtra("isAppBackground",false);
						ArrayList<String> cachedMessages = (ArrayList<String>) SessionManager.getInstance(getBaseContext()).getPreferences().getCachedMessages();
						// This keeps the cache at 30 entries: with 30 stored, index 0 (the oldest)
						// is removed to make 29, then the add brings it back to 30.
						if(cachedMessages != null && cachedMessages.size() == 30)
						{
							cachedMessages.remove(0);//remove old message
						}
						// Only the first localized message's text is cached and shown.
						cachedMessages.add(notificationItem.getMessages().get(0).getMessage());//add new message;
						UserSettings preferences = SessionManager.getInstance(getBaseContext()).getPreferences();
						preferences.setCachedMessages(cachedMessages);
						SessionManager.getInstance(getBaseContext()).savePreferences(preferences);
						logger.debug("Added to cache new Array size :" + SessionManager.getInstance(getBaseContext()).getPreferences().getCachedMessages().size());

						// The notification is posted before the extra is flipped. The local
						// broadcast is sent in both cases.
						if (!isAppForeground()) {
							sendNotification(notificationItem.getMessages().get(0).getMessage());
							sendMessage.putExtra("isAppBackground",true);
						}
						localBroadcastManager.sendBroadcast(sendMessage);
						BadgeUtil.updateBadge(getBaseContext(),null,SessionManager.getInstance(getBaseContext()).getPreferences().getCachedMessages().size());
				}

			} catch (JsonParseException e) {
				logger.error("JsonParseException occurs in onReceive(): " + e.fillInStackTrace());
				e.printStackTrace();
			}
		}// end message map is null or empty check	
	}// end processDataMessage

	/**
	 * Builds one notification whose number is the cache size and whose expanded inbox view lists
	 * every cached text.
	 */
	private void sendNotification(String messageBody) {

		logger.debug("sendNotification() invoked");
		
		Intent intent = new Intent(this, MainActivity.class);
		// MainActivity receives RequestType.NOTIFICATION under "FEATURE" when the user taps the
		// notification.
		intent.putExtra("FEATURE", RequestType.NOTIFICATION);

		//allow app to clear previous instance from activity stack
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// FLAG_ONE_SHOT lets this pending intent fire only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setContentTitle("Operator Notification")
				.setAutoCancel(true)
				.setSmallIcon(R.drawable.mytune_default_circular)
				.setSound(defaultSoundUri)
				.setNumber(SessionManager.getInstance(getBaseContext()).getPreferences().getCachedMessages().size())
				.setContentText(messageBody)
				.setDeleteIntent(createDeleteIntent())
				.setContentIntent(pendingIntent);
		// The cached list is reversed before the loop so the newest entry becomes the first line.
		// It is reversed again afterwards to restore the appended order.
		if(SessionManager.getInstance(getBaseContext()).getPreferences().getCachedMessages().size() >= 1) {
			NotificationCompat.InboxStyle inboxStyle =
					new NotificationCompat.InboxStyle();
			inboxStyle.setBigContentTitle("Operator Notification");
			inboxStyle.setSummaryText("New Message");
			Collections.reverse(SessionManager.getInstance(getBaseContext()).getPreferences().getCachedMessages());
			for (String s : SessionManager.getInstance(getBaseContext()).getPreferences().getCachedMessages()) {
				inboxStyle.addLine(s);
			}
			Collections.reverse(SessionManager.getInstance(getBaseContext()).getPreferences().getCachedMessages());
			notificationBuilder.setStyle(inboxStyle);
		}

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Id 0 is fixed, so each new message replaces the previous notification instead of adding
		// another.
		notificationManager.notify(0, notificationBuilder.build());

	}


	// Called when a message is received.
	@Override
	public void a(RemoteMessage remoteMessage) {
		logger.debug("onMessageReceived() invoked");
		
		// processDataMessage runs before the size check because it does its own null and empty
		// handling.
		processDataMessage(remoteMessage.getData());
		
		// Check if message contains a data payload.
		if (remoteMessage.getData().size() > 0) {
			logger.debug("Message data payload: " + remoteMessage.getData());
		}
	}


	/**
	 * getMyMemoryState fills in this process's importance. Only IMPORTANCE_FOREGROUND counts as
	 * foreground, so a visible but unfocused app returns false.
	 */
	public  boolean isAppForeground() {
		ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(appProcessInfo);
		return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	}

	protected PendingIntent createDeleteIntent()
	{
		Intent intent = new Intent(getApplicationContext(), DeleteIntentServiceReceiver.class);
		intent.setAction("notification_cancelled");
		// FLAG_CANCEL_CURRENT cancels any earlier delete intent with request code 0 and creates a
		// fresh one.
		return PendingIntent.getBroadcast(getApplicationContext(),
				0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Get a local broadcast manager instance
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
	}

}//end FirebaseMessagingService
