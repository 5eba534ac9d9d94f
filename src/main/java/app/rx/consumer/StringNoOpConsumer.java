/*
 * An RxJava string Consumer that ignores every value it gets; share the single INSTANCE.
 */
package app.rx.consumer;

import io.reactivex.functions.Consumer;

public final class StringNoOpConsumer implements Consumer<String> {
    public static final StringNoOpConsumer INSTANCE = new StringNoOpConsumer();

    private StringNoOpConsumer() {
    }

    @Override
    public void accept(String s) {
    }
}
