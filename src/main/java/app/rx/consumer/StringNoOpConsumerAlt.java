/*
 * Another stateless RxJava string Consumer whose accept does nothing, reached through its one
 * shared INSTANCE.
 */
package app.rx.consumer;

import io.reactivex.functions.Consumer;

public final class StringNoOpConsumerAlt implements Consumer<String> {
    public static final StringNoOpConsumerAlt INSTANCE = new StringNoOpConsumerAlt();

    private StringNoOpConsumerAlt() {
    }

    @Override
    public void accept(String s0) {
    }

}
