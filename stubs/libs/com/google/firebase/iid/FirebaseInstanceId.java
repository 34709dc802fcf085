/*
 * Plain stand-in for Firebase Instance ID (a remote service not rebuilt here): with no server to
 * issue an id, the task it hands back never completes.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new TaskCompletionSource<InstanceIdResult>().getTask();
    }
}
