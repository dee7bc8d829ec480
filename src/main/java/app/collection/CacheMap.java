package app.collection;

import java.util.HashMap;

/**
 * A map that keeps looked-up values (reflected methods and classes) by name, so each is found
 * only once.
 */
public class CacheMap<K, V> extends HashMap<K, V> {
}
