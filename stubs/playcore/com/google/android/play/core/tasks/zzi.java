// Stand-in for Play Core 1.x, which no registry serves: the members the app calls, no more.
package com.google.android.play.core.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * A task that a service completes once: listeners added before completion are called when it
 * completes, those added after are called at once.
 */
public class zzi<ResultT> extends Task<ResultT> {
    private final List<OnSuccessListener<? super ResultT>> listeners = new ArrayList<>();
    private boolean complete;
    private ResultT result;

    public zzi() {
    }

    @Override
    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onSuccess(result);
        return this;
    }

    /**
     * Completes the task with its result and calls the listeners waiting for it.
     */
    public void zza(ResultT value) {
        List<OnSuccessListener<? super ResultT>> waiting;
        synchronized (this) {
            result = value;
            complete = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnSuccessListener<? super ResultT> listener : waiting) {
            listener.onSuccess(value);
        }
    }
}
