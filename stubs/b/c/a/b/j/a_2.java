/*
 * Stand-in for an obfuscated Google Play services / ML Kit class that no registry serves (the app names it
 * b.c.a.b.j.a_2): the completer of a task: b(result) or a(exception) ends it, once.
 */
package b.c.a.b.j;

public class a_2<T> {
    public final d_2<T> a_5 = new d_2<T>();

    public synchronized void a(Exception e) {
        if (a_5.complete) throw new IllegalStateException("Task is already complete");
        a_5.exception = e;
        a_5.complete = true;
    }

    public synchronized void b(T result) {
        if (a_5.complete) throw new IllegalStateException("Task is already complete");
        a_5.result = result;
        a_5.complete = true;
    }
}
