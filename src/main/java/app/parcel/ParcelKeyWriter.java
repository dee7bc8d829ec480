/*
 * Writes keyed fields into a Parcel and seeks them again by key. beginField closes any open field,
 * records the field's start offset and writes a length placeholder and the key. closeField jumps
 * back to patch that length, then restores the position. seekField walks those length-prefixed
 * headers forward from readOffset within [startOffset, endOffset). createSubStore starts a nested
 * store at the current position that shares the three reflection caches.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import app.collection.CacheMap;
import app.util.StringUtils;

import java.lang.reflect.Method;

/** A {@link KeyedStore} that uses a {@link Parcel} as internal storage. */
public class ParcelKeyWriter extends KeyedStore {

    public final int startOffset;
    public final int endOffset;
    /**
     * Maps each key to the position of its length placeholder. A repeated key overwrites the
     * earlier offset.
     */
    public final SparseIntArray keyOffsets = new SparseIntArray();
    public final Parcel parcel;
    public final String tag;

    /**
     * The value -1 means no field is open, so the first closeField does nothing.
     */
    public int currentKey = -1;
    public int readOffset = 0;
    /**
     * Key from the last header that seekField read; it stays -1 until one is read.
     */
    public int currentKeyValue = -1;

    public ParcelKeyWriter(Parcel parcel) {
        // Scans from the current position to the end of the data, with an empty tag and fresh
        // caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new CacheMap<String, Method>(),
                new CacheMap<String, Method>(),
                new CacheMap<String, Class>());
    }

    public ParcelKeyWriter(Parcel p, int parcelStartOffset, int parcelEndOffset, String tag,
           CacheMap<String, Method> readParcelableCreators,
           CacheMap<String, Method> writeParcelableCreators,
           CacheMap<String, Class> parcelableClassGlobalCache) {
        super(readParcelableCreators, writeParcelableCreators, parcelableClassGlobalCache);
        parcel = p;
        startOffset = parcelStartOffset;
        endOffset = parcelEndOffset;
        readOffset = startOffset;
        this.tag = tag;
    }

    @Override
    public void beginField(int k) {
        // The previous field must be patched before its new header moves the write position.
        closeField();
        currentKey = k;
        keyOffsets.put(k, parcel.dataPosition());
        parcel.writeInt(0); // Length placeholder, filled in by closeField()
        parcel.writeInt(k);
    }

    /** Writes the length of the current field at its start. */
    @Override
    public void closeField() {
        if (currentKey >= 0) {
            int msgStart = keyOffsets.get(currentKey);
            int pos = parcel.dataPosition();
            parcel.setDataPosition(msgStart);
            // The length runs from the placeholder to the current position and includes the 4-byte
            // length and the 4-byte key. For example, a header at 100 followed by one int gives a
            // position of 112 and a length of 12. seekField adds exactly this to land on the next
            // header.
            int dataLength = pos - msgStart;
            parcel.writeInt(dataLength);
            parcel.setDataPosition(pos);
        }
    }

    @Override
    public KeyedStore createSubStore() {
        ParcelKeyWriter result = new ParcelKeyWriter(parcel,
                /* parcelStartOffset= */ parcel.dataPosition(),
                /* parcelEndOffset= */ readOffset == startOffset ? endOffset : readOffset,
                /* tag= */ StringUtils.concat(new StringBuilder(), tag, "  "),
                /* readParcelableCreators= */ readMethodCache,
                /* writeParcelableCreators= */ writeMethodCache,
                /* parcelableClassGlobalCache= */ classCache);
        return result;
    }

    @Override
    public boolean seekField(int k) {
        while (true) {
            if (readOffset >= endOffset) {
                // At the end, the result is a match only if the last header read carried k.
                return (currentKeyValue == k);
            }
            if (currentKeyValue == k) {
                return true;
            } else if (String.valueOf(currentKeyValue).compareTo(String.valueOf(k)) > 0) {
                return false;
            }
            // On return, the parcel sits just after the key, at the start of that field's data.
            parcel.setDataPosition(readOffset);
            int sz = parcel.readInt();
            currentKeyValue = parcel.readInt();
            readOffset += sz;
        }
    }
}
