/*
 * Base for reading tables in a ByteBuffer through a vtable of field offsets. init must be called
 * first: it records the table position and locates the vtable. offset then gives a field's offset
 * relative to tablePos, and indirect, vectorStart and readIndirectInt follow int offsets that are
 * relative to where they are stored.
 */
package app.table;

import java.nio.ByteBuffer;

public abstract class TableBase {

    protected int tablePos;
    protected ByteBuffer buffer;
    DefaultsHolder defaults = DefaultsHolder.getInstance();

    protected int indirect(int pos) {
        return pos + buffer.getInt(pos);
    }

    private int vtableStart;
    private int vtableLength;

    // Field offset from the vtable, or 0 when the field is absent
    protected int offset(int pos) {
        if (pos < vtableLength) {
            // A field slot at or beyond the vtable length reads as absent, so vtableLength of 0
            // makes every field absent.
            return buffer.getShort(vtableStart + pos);
        }
        return 0;
    }

    protected void init(int chunkPos, ByteBuffer buf) {
        buffer = buf;
        if (buf != null) {
            tablePos = chunkPos;
            // The int at the table start is a signed distance back to its vtable, whose first
            // short is the vtable length in bytes.
            vtableStart = tablePos - buffer.getInt(tablePos);
            vtableLength = buffer.getShort(vtableStart);
        } else {
            tablePos = 0;
            vtableStart = 0;
            vtableLength = 0;
        }
    }


    protected int vectorStart(int pos) {
        final int chunkOffset = pos + tablePos;
        final int vectorOffset = chunkOffset + buffer.getInt(chunkOffset);
        // Skips the 4-byte length prefix, which readIndirectInt reads, so the result points at the
        // first element.
        return vectorOffset + 4;
    }


    protected int readIndirectInt(int offset) {
        final int readOffset = offset + tablePos;
        final int vectorOffset = readOffset + buffer.getInt(readOffset);
        return buffer.getInt(vectorOffset);
    }

}
