/*
 * A single shared RxJava Consumer of Boolean values that ignores every value.
 */
package app.common;

import io.reactivex.functions.Consumer;

public final class NoOpConsumer implements Consumer<Boolean> {
    public static final NoOpConsumer instance = new NoOpConsumer();

    private NoOpConsumer() {
    }

    @Override
    public void accept(Boolean aBoolean) {
    }
}
