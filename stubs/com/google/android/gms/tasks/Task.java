/*
 * Stand-in for the task that a Remote Config fetch returns (see FirebaseRemoteConfig). The
 * stand-in's fetch reads its file before it returns, so every task is complete from the start and
 * a listener runs at once.
 */
package com.google.android.gms.tasks;

public class Task<TResult> {

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Runs the listener at once on the caller's thread; the library's Task calls it on the
        // main thread once the task completes.
        listener.onComplete(this);
        return this;
    }
}
