/*
 * Stand-in for an obfuscated Google Play services / ML Kit class that no registry serves (the app names it
 * b.c.b.a.i): the component registry. It holds the components given and those of each registrar,
 * each behind a lazy instance (a_5), and gives the instance of a type (a), building its
 * dependencies through itself.
 */
package b.c.b.a;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class i implements a_2 {
    public final Map<c_2<?>, r<?>> a_5 = new LinkedHashMap<c_2<?>, r<?>>();
    public final q d;

    public i(Executor executor, List<ComponentRegistrar> registrars, c_2<?>... components) {
        d = new q(executor);
        List<c_2<?>> all = new ArrayList<c_2<?>>();
        for (c_2<?> c : components) all.add(c);
        for (ComponentRegistrar registrar : registrars) all.addAll(registrar.getComponents());
        for (c_2<?> c : all) a_5.put(c, new r<Object>(c.factory, this));
    }

    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> type) {
        for (Map.Entry<c_2<?>, r<?>> e : a_5.entrySet()) {
            if (e.getKey().type == type) return (T) e.getValue().get();
        }
        return null;
    }
}
