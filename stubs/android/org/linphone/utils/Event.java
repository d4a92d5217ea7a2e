// A stand-in for the linphone-android app class org.linphone.utils.Event, not the real code: only
// the members that the app's org.linphone layer calls.
package org.linphone.utils;

import java.util.function.Consumer;

/**
 * A value sent once through LiveData: the first consume() hands it over, later ones (after a
 * configuration change, say) do nothing.
 */
public class Event<T> {
    private final T content;
    private boolean handled = false;

    public Event(T content) {
        this.content = content;
    }

    public void consume(Consumer<T> handler) {
        if (handled) return;
        handled = true;
        handler.accept(content);
    }
}
