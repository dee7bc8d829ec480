/*
 * Stand-in for an obfuscated Google Play services / ML Kit class that no registry serves (the app names it
 * b.c.b.c.a_2): an event published to the handlers of its type.
 */
package b.c.b.c;

public class a_2<T> {
    public final Class<T> type;
    public final T payload;

    public a_2(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }
}
