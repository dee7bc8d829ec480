/*
 * Stand-in for an obfuscated Google Play services / ML Kit class that no registry serves (the app names it
 * b.c.b.a.q): the event bus: handlers with their executors by event type (a), and the events
 * queued until the registry is ready (b, null once delivered).
 */
package b.c.b.a;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;

public class q {
    public final Map<Object, Map<Object, Executor>> a = new HashMap<Object, Map<Object, Executor>>();
    public Queue<b.c.b.c.a_2<?>> b = new ArrayDeque<b.c.b.c.a_2<?>>();
    public final Executor executor;

    public q(Executor executor) {
        this.executor = executor;
    }
}
