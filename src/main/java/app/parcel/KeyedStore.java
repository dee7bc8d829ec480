package app.parcel;

import app.collection.CacheMap;

import java.lang.reflect.Method;

/**
 * A store of fields written and read by integer key; a sub-store shares the three caches of
 * reflected read and write methods and of classes.
 */
public abstract class KeyedStore {
    /**
     * The caches are passed in rather than created, so a store and the stores made from it can
     * share the same three. The fields are final, so the sharing holds for the store's life.
     */
    public final CacheMap<String, Method> readMethodCache;
    public final CacheMap<String, Method> writeMethodCache;
    public final CacheMap<String, Class> classCache;

    public KeyedStore(CacheMap<String, Method> readMethodCache,
                      CacheMap<String, Method> writeMethodCache,
                      CacheMap<String, Class> classCache) {
        this.readMethodCache = readMethodCache;
        this.writeMethodCache = writeMethodCache;
        this.classCache = classCache;
    }

    /** Starts the field with key k; what is written next belongs to it. */
    public abstract void beginField(int k);

    /** Ends the field being written. */
    public abstract void closeField();

    /** A store that writes on from the current position. */
    public abstract KeyedStore createSubStore();

    /** Moves the reading to the field with key k; false when there is none. */
    public abstract boolean seekField(int k);
}
