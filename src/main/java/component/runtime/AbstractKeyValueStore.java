package component.runtime;

import java.util.HashMap;

/**
 * No state is kept; the constructor only allocates a throwaway map.
 */
public abstract class AbstractKeyValueStore<K, V> {
  public AbstractKeyValueStore() {
    // The map is allocated but not kept.
    new HashMap<>();
  }
}
