// Stand-in for Play Core 1.x, which no registry serves: the members the app calls, no more.
package com.google.android.play.core.tasks;

/**
 * Receives a task's result when it succeeds.
 */
public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
