/*
 * Holds the host weakly; accept reads it, asks didAccept, and only on true calls onAccept with the
 * host and the value.
 */
package com.talmerex.base.consumer;

import com.talmerex.base.interfaces.Consumer;

import java.lang.ref.WeakReference;

/**
 * 安全的 Consumer
 * 通过 WeakReference 持有对象, 避免泄漏
 */
public abstract class SafeConsumer<S, T> implements Consumer<T> {
    public final WeakReference<S> handlerWeakRef;

    public S get(){
        return handlerWeakRef.get();
    }

    public SafeConsumer(S host) {
        handlerWeakRef = new WeakReference<>(host);
    }

    @Override
    public void accept(T t) {
        S handler = handlerWeakRef.get();
        if (didAccept(handler)) {
            onAccept(handler, t);
        }
    }

    /**
     * Subclasses call this first and chain with &&, so the null check runs before any host method.
     */
    public boolean didAccept(S s){
        return s != null;
    }

    public abstract void onAccept(S s, T t);
}
