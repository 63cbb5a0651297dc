/*
 * Empties the cached notification messages and saves the preferences when the notification is
 * dismissed; MyFirebaseMessagingService sets this receiver as its notification's delete intent.
 */
package com.talvemex.mytune.util.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.SessionManager;
import unnamed.Logger;
import unnamed.UserSettings;

/**
 * Broadcast receiver handling the notification delete intent.<br/>
 * Clears the cached notification messages.
 */
public class DeleteIntentServiceReceiver extends BroadcastReceiver {
	
	private static final Logger logger = Logger.getLogger(DeleteIntentServiceReceiver.class);

	@Override
	public void onReceive(Context context, Intent intent) {
		logger.debug("onReceive() invoked");
		UserSettings preferences =  SessionManager.getInstance(context).getPreferences();
		// If either the preferences or the cached list are missing, nothing is cleared or saved.
		if(preferences != null && preferences.getCachedMessages() != null ){
			preferences.getCachedMessages().clear();
			SessionManager.getInstance(context).savePreferences(preferences);

		}


	}
}
