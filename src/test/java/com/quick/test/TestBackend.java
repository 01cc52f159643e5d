package com.quick.test;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;

import cn.i9i9.vo.Resource;
import cn.i9i9.vo.Status;

import com.quick.stub.server.StubServer;

import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the backend stand-in, started once in-process on a free loopback port, with the
 * app's hosts pointed at it by its setting before the network layer first loads; and a wait for a
 * LiveData Resource to leave the loading state while the main looper runs.
 */
public final class TestBackend {
    private static StubServer server;

    private TestBackend() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("qymotor.backend", server.baseUrl());
        }
        return server;
    }

    /** Observes until a non-loading Resource arrives (or 10 s pass), running the main looper meanwhile. */
    public static <T> Resource<T> await(LiveData<Resource<T>> live) {
        AtomicReference<Resource<T>> last = new AtomicReference<>();
        Observer<Resource<T>> observer = r -> {
            if (r != null && r.getStatus() != Status.LOADING) last.set(r);
        };
        live.observeForever(observer);
        idleUntil(() -> last.get() != null);
        live.removeObserver(observer);
        return last.get();
    }

    /** What a picture URL serves, as the app's image loader would fetch it. */
    public static byte[] fetch(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Runs the main looper until the condition holds or 10 s pass. */
    public static void idleUntil(java.util.function.BooleanSupplier done) {
        idleUntil(done, 10_000);
    }

    /** Runs the main looper until the condition holds or the given milliseconds pass. */
    public static void idleUntil(java.util.function.BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
