/* Plain stand-in for Firebase Instance ID's result type (see FirebaseInstanceId.java). */
package com.google.firebase.iid;

public interface InstanceIdResult {
}
