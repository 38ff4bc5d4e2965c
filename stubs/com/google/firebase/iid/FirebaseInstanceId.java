// Stand-in for Firebase's instance id: getToken() returns what setToken was last given.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public static void setToken(String newToken) {
        token = newToken;
    }

    public String getToken() {
        return token;
    }
}
