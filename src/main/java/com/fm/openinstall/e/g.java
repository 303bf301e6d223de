/*
 * Thread factory that keeps the object it was built with and an atomic counter, and wraps each
 * submitted task in a plain new Thread.
 */
package com.fm.openinstall.e;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class g implements ThreadFactory {
    final f b;
    AtomicInteger a;

    g(f host) {
        this.b = host;
        this.a = new AtomicInteger();
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r);
    }
}
