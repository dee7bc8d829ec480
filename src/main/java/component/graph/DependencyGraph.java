/*
 * Maps types to providers; the constructor walks the component set, throwing NullPointerException
 * on a null element and putting a null key with a null value for each other one.
 */
package component.graph;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DependencyGraph {
  public final Map<Class<?>, b.c.b.d.a_2<?>> providersByType = new HashMap<>();

  public DependencyGraph(Set<Component> components) {
    for (Component component : components) {
      if (component == null) {
        throw null;
      }
      // Every component only adds a null placeholder entry.
      providersByType.put(null, null);
    }
  }
  public static class Component {}
}
