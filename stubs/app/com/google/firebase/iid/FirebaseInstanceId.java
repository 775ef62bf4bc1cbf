/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Cloud Messaging). The push
 * service behind it cannot be reached here, and without a token the OPD forms would send a null
 * gcmid, which Retrofit rejects. So this hands out a token made on the device: a random UUID
 * string, the same one for the life of the process. It is not a real push token.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null.
     */
    public String getToken() {
        return token;
    }
}
