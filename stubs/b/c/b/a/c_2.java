/*
 * Stand-in for an obfuscated Google Play services / ML Kit class that no registry serves (the app names it
 * b.c.b.a.c_2): a component, the type it provides, its dependencies (m) and its factory (d_2);
 * c is how it is made: 0 lazily, 1 or 2 at once.
 */
package b.c.b.a;

import java.util.HashSet;
import java.util.Set;

public final class c_2<T> {
    public final Class<T> type;
    public final Set<m> dependencies;
    public final d_2 factory;
    public final int c;

    c_2(Class<T> type, Set<m> dependencies, d_2 factory, int c) {
        this.type = type;
        this.dependencies = dependencies;
        this.factory = factory;
        this.c = c;
    }

    /** A component whose instance is ready. */
    public static <T> c_2<T> c(final T instance, Class<T> type) {
        return new c_2<T>(type, new HashSet<m>(), new d_2() {
            public Object a(a_2 container) {
                return instance;
            }
        }, 0);
    }

    public static <T> Builder<T> a(Class<T> type) {
        return new Builder<T>(type);
    }

    public static final class Builder<T> {
        final Class<T> type;
        final Set<m> dependencies = new HashSet<m>();
        d_2 factory;

        Builder(Class<T> type) {
            this.type = type;
        }

        /** Adds a dependency. */
        public Builder<T> a(m dependency) {
            if (dependency.anInterface == type) throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
            dependencies.add(dependency);
            return this;
        }

        /** Sets the factory. */
        public Builder<T> c(d_2 factory) {
            this.factory = factory;
            return this;
        }

        public c_2<T> b() {
            if (factory == null) throw new IllegalStateException("Missing required property: factory.");
            return new c_2<T>(type, dependencies, factory, 0);
        }
    }
}
