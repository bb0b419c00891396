/*
 * Reads a root table from a little-endian ByteBuffer laid out as offset-linked tables. The table
 * holds an int id in field 4 and a vector of entry offsets in field 6. Absent fields read as 0 or
 * null.
 */
package app.table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RootTable extends TableBase {

    public static RootTable getRootAs(ByteBuffer _bb) {
        return getRootAs(_bb, new RootTable());
    }

    public static RootTable getRootAs(ByteBuffer _bb, RootTable obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // Sets the caller's buffer to little-endian and follows the int at the current position as
        // a relative offset to the table start.
        return (obj.wrapAt(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public RootTable wrapAt(int _i, ByteBuffer _bb) {
        initAt(_i, _bb);
        return this;
    }

    public void initAt(int chunkPos, ByteBuffer buf) {
        init(chunkPos, buf);
    }


    public Entry getEntry(Entry rootEntry, int id) {
        final int offset = offset(6);
        // Each vector element is a 4-byte relative offset; indirect resolves element id to a table
        // position, which is passed with the buffer to rootEntry.wrapAt. id is not checked against
        // getCount.
        return offset != 0 ? rootEntry.wrapAt(indirect(vectorStart(offset) + (id * 4)), buffer) : null;
    }

    public int getCount() {
        final int o = offset(6);
        return o != 0 ? readIndirectInt(o) : 0;
    }

    /**
     * Reads the int stored at tablePos plus the field's offset; returns 0 when the field is
     * absent.
     */
    public int getId() {
        final int o = offset(4);
        return o != 0 ? buffer.getInt(o + tablePos) : 0;
    }
}
