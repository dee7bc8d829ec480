package app.parcel;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Fields written by key into a parcel and found again. */
@RunWith(RobolectricTestRunner.class)
public class ParcelKeyWriterTest {
    @Test
    public void fieldsAreFoundByKeyInWrittenOrder() {
        Parcel parcel = Parcel.obtain();
        ParcelKeyWriter writer = new ParcelKeyWriter(parcel);
        // Beginning field 2 also closes field 1, which is why field 1 has a length without a
        // closeField call.
        writer.beginField(1);
        parcel.writeInt(42);
        writer.beginField(2);
        parcel.writeInt(7);
        parcel.writeInt(8);
        // The last field has no successor, so it needs an explicit closeField to get its length.
        writer.closeField();
        // [length][key][data]: one int of data makes a length of 12.
        assertEquals(12, readLength(parcel, 0));
        // Field 2 starts at offset 12 and holds two ints: 4 + 4 + 8 = 16.
        assertEquals(16, readLength(parcel, 12));

        parcel.setDataPosition(0);
        // The parcel is rewound to 0 first, so the search starts at the first field.
        ParcelKeyWriter reader = new ParcelKeyWriter(parcel);
        assertTrue(reader.seekField(2));
        assertEquals(7, parcel.readInt());
        // Keys are passed in order: once past 2, key 1 is not found again.
        assertFalse(reader.seekField(1));
        parcel.recycle();
    }

    static int readLength(Parcel parcel, int offset) {
        // The data position is restored, so this peek does not disturb the reads and writes around
        // it.
        int pos = parcel.dataPosition();
        parcel.setDataPosition(offset);
        int length = parcel.readInt();
        parcel.setDataPosition(pos);
        return length;
    }
}
