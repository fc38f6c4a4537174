package com.cyribex.mobile_controller.utils;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Base of the DB helpers: every executor of one helper runs under that helper's lock, so the UI
 * thread, the JNI callback thread and the FCM worker never use its database at the same time.
 * Exceptions thrown by an executor are passed on to the caller.
 */
public abstract class LockExecutorTemplate {

    private final ReentrantLock lock = new ReentrantLock();

    protected interface Executor<T> {
        T execute();
    }

    protected <T> T execute(Executor<T> executor) {
        lock.lock();
        try {
            return executor.execute();
        } finally {
            lock.unlock();
        }
    }
}
