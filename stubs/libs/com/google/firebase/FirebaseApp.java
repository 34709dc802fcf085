/* Plain stand-in for Firebase (a remote service not rebuilt here): initialising does nothing remote. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
