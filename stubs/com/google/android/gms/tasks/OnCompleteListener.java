/* Stand-in for the completion listener of a Remote Config task (see FirebaseRemoteConfig): runs once the task is complete. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
