/*
 * Stand-in for an obfuscated Google Play services / ML Kit class that no registry serves (the app names it
 * b.c.b.a.r): a lazy instance, made by its factory on the first get().
 */
package b.c.b.a;

public class r<T> implements b.c.b.d.a_2<T> {
    public final d_2 factory;
    public final a_2 container;
    public volatile Object instance;

    public r(d_2 factory, a_2 container) {
        this.factory = factory;
        this.container = container;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) instance = factory.a(container);
            }
        }
        return (T) instance;
    }
}
