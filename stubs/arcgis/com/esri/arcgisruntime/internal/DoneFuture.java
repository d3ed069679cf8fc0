// Stand-in for the ArcGIS Runtime SDK (not available here): a completed ListenableFuture (the
// stand-in's work finishes at once). Done listeners run at once on the main thread, or are posted
// to it from other threads.
package com.esri.arcgisruntime.internal;

import android.os.Handler;
import android.os.Looper;

import com.esri.arcgisruntime.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class DoneFuture<V> implements ListenableFuture<V> {
    private final V value;
    private final Throwable error;

    private DoneFuture(V value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public static <V> DoneFuture<V> of(V value) {
        return new DoneFuture<>(value, null);
    }

    public static <V> DoneFuture<V> failed(Throwable error) {
        return new DoneFuture<>(null, error);
    }

    /** Runs r on the main thread: now when called there, else posted. */
    public static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    @Override public void addDoneListener(Runnable listener) { onMain(listener); }
    @Override public boolean cancel(boolean mayInterruptIfRunning) { return false; }
    @Override public boolean isCancelled() { return false; }
    @Override public boolean isDone() { return true; }

    @Override
    public V get() throws ExecutionException {
        if (error != null) throw new ExecutionException(error);
        return value;
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws ExecutionException {
        return get();
    }
}
