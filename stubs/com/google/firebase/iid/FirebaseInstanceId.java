// Stand-in for Firebase's FirebaseInstanceId (not served here): getInstance()/a() give the one instance, c() (getToken) its
// token, made once per process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = "fcm-" + UUID.randomUUID();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public static FirebaseInstanceId a() {
        return INSTANCE;
    }

    public String c() {
        return token;
    }
}
