/*
 * Stand-in for an obfuscated Google Play services / ML Kit class that no registry serves (the app names it
 * b.c.a.b.j.d_2): a task, which its completer (a_2) ends with a result or an exception.
 */
package b.c.a.b.j;

public class d_2<T> {
    public volatile boolean complete;
    public T result;
    public Exception exception;
}
