/* Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId: a token generated on first use and kept for the process (stubs/) */
package com.google.firebase.iid;

import java.security.SecureRandom;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        // Made locally; Firebase fetches it from its servers and may first return null.
        if (token == null) {
            StringBuilder sb = new StringBuilder();
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 152; i++) sb.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-_".charAt(random.nextInt(64)));
            sb.setCharAt(11, ':');
            token = sb.toString();
        }
        return token;
    }
}
