package com.talvemex.mytune.util.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import unnamed.Logger;

/**
 * Firebase Instance ID Service.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

	private static final Logger logger = Logger.getLogger(MyFirebaseInstanceIDService.class);

	// Called when the instance ID token is refreshed.
	@Override
	public void a() {
		// The log text uses the callback's platform name, onTokenRefresh, so search the logs for
		// that name.
		logger.debug("onTokenRefresh() invoked");

		// Get updated InstanceID token.
		String refreshedToken = FirebaseInstanceId.a().c();
		logger.debug("Refreshed token: " + refreshedToken);
		
		sendRegistrationToServer(refreshedToken);
	}
	
	private void sendRegistrationToServer(String token) {
	    // Intentionally empty: the token is not sent anywhere.
	}
}
