/*
 * Stand-in for an obfuscated Google Play services / ML Kit class that no registry serves (the app names it
 * b.c.b.a.p): hands one event to one handler (a java.util.function.Consumer of the event).
 */
package b.c.b.a;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class p implements Runnable {
    public final Map.Entry<?, Executor> handler;
    public final b.c.b.c.a_2<?> event;

    public p(Map.Entry<?, Executor> handler, b.c.b.c.a_2<?> event) {
        this.handler = handler;
        this.event = event;
    }

    @SuppressWarnings("unchecked")
    public void run() {
        ((Consumer<Object>) handler.getKey()).accept(event);
    }
}
