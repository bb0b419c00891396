/*
 * Stores distinct long keys in an open-addressed table. elements holds the keys and metadata holds
 * one control byte per slot: 128 for empty, 254 for deleted, 255 for the end sentinel, and a 7-bit
 * hash fragment for a full slot. Lookups split the key's hash into a start position and that
 * fragment, then scan eight control bytes at a time with word arithmetic, jumping to farther
 * groups until a group shows an empty slot. Insertions use up growthLeft, and when it reaches zero
 * rehashIfNeeded either clears tombstones in place or resizes. Removals only leave tombstones.
 */
package app.cache2;

import arrays.ArrayCopy;
import checks.ArgumentChecks;
import unsigned.UnsignedValue;

// Open-addressing set of longs; eight one-byte control entries are packed into each metadata long
public final class LongHashSet extends HashSetBase {

    // Slots that can still be filled before the table has to be rehashed
    private int growthLeft;

    /**
     * Negative capacities are passed to ArgumentChecks.fail, and zero is accepted.
     * HashCommon.capacityForSize converts the requested element count before initSlots sizes the
     * arrays.
     */
    public LongHashSet(int initialCapacity) {
        super(null);
        if (!(initialCapacity >= 0)) {
            ArgumentChecks.fail("Capacity must be a positive value.");
        }

        int newSlotCount = HashCommon.capacityForSize(initialCapacity);

        initSlots(newSlotCount);
    }

    /**
     * Returns the slot already holding key, or claims a slot for it and returns that one; the
     * caller writes the key into elements.
     */
    private final int findOrInsert(long key) {
        // Spread the hash: h1 picks the start group, h2 is stored in the control byte
        int hash = Long.hashCode(key) * -862048943;
        // Folding the low half into the high half lets h1 (all bits above the lowest seven) depend
        // on the low product bits as well. h2 ranges over 0 to 127, so a full slot's byte always
        // has its high bit clear.
        int spread = hash ^ hash << 16;
        int h1 = spread >>> 7;
        int h2 = spread & 127;

        int capacity = this.capacity;
        int index = h1 & capacity;

        int probe_idx = 0;

        while (true) {
            long[] metadata = this.metadata;
            int wordIndex = index >> 3;
            int shift = (index & 7) << 3;
            long controlBytes0 = metadata[wordIndex] >>> shift;
            // Reads the eight control bytes starting at index, even when they straddle two words.
            // Java masks long shift counts to six bits, so when shift is 0 the term << 64 would
            // act as << 0. The mask -(long)shift >> 63 is all ones only for a nonzero shift and
            // zeroes that term otherwise.
            long controlBytes1 = metadata[wordIndex + 1] << 64 - shift & -(long) shift >> 63 | controlBytes0;

            long match_0 = h2;
            // Multiplying by 0x0101010101010101 copies h2 into all eight byte lanes, so each lane
            // equal to h2 becomes a zero byte after the XOR.
            long match_1 = controlBytes1 ^ match_0 * 72340172838076673L;

            // The zero-byte test sets the high bit of each lane that matched. It can also flag
            // extra lanes, which is why every candidate's key is compared. Clearing the lowest set
            // bit each round visits candidates in slot order.
            for (long matchbits = ~match_1 & match_1 - 72340172838076673L & 0x8080808080808080L; matchbits != 0L; matchbits &= matchbits - 1L) {
                int ctrlIndex = (Long.numberOfTrailingZeros(matchbits) >> 3) + index & capacity;
                if (this.elements[ctrlIndex] == key) {
                    return ctrlIndex;
                }
            }

            // A lane with the high bit set and bit 1 clear is exactly an empty byte (128), not
            // deleted (254) or the sentinel (255). An empty slot in the group means the key cannot
            // sit further along, so it is absent and gets inserted.
            if ((~controlBytes1 << 6 & controlBytes1 & 0x8080808080808080L) != 0L) {
                int insertIndex = findEmptySlot(h1);

                // Reusing a deleted slot needs no growth room. Only a claim on an empty slot while
                // growthLeft is zero forces rehashIfNeeded, after which the slot is searched again
                // in the new layout.
                if (this.growthLeft == 0 && (this.metadata[insertIndex >> 3] >> ((insertIndex & 7) << 3) & 255L) != 254L) {
                    rehashIfNeeded();
                    insertIndex = findEmptySlot(h1);
                }

                this.size++;
                int growthLeft = this.growthLeft;
                long[] currentMetadata = this.metadata;
                int insertWord = insertIndex >> 3;
                long word = currentMetadata[insertWord];
                int insertShift = (insertIndex & 7) << 3;
                // growthLeft drops only when the claimed byte was empty; taking over a tombstone
                // leaves it unchanged.
                this.growthLeft = growthLeft - ((word >> insertShift & 255L) == 128L ? 1 : 0);

                int currentCapacity = this.capacity;
                // The updated word is written twice: at its own index and at the clone position,
                // which repeats the first group after the sentinel so that reads running past the
                // end still see slot 0 onward. With capacity 15, slot 2 maps to (2-7&15)+7>>3 = 2,
                // so word 2 receives word 0. Slot 10 maps to 10>>3 = 1, its own word.
                currentMetadata[(insertIndex - 7 & currentCapacity) + (currentCapacity & 7) >> 3] =
                        currentMetadata[insertWord] = ~(255L << insertShift) & word | match_0 << insertShift;

                return insertIndex;
            }
            // The jump grows by eight each round. With capacity 31, a probe starting at 3 reads
            // groups at 3, 11 and 27, then at 51&31 = 19.
            probe_idx += 8;
            index = index + probe_idx & capacity;
        }
    }

    /**
     * Returns the first slot on the same probe sequence as findOrInsert whose byte is empty or
     * deleted. The mask keeps lanes with the high bit set and bit 0 clear, which excludes the 255
     * sentinel. The loop only ends on such a slot, so callers depend on growthLeft keeping one
     * free.
     */
    private final int findEmptySlot(int h) {
        int capacity = this.capacity;
        int index = h & capacity;
        int probe_idx = 0;

        while (true) {
            long[] metadata = this.metadata;
            int wordIndex = index >> 3;
            int shift = (index & 7) << 3;
            long controlbytes0 = metadata[wordIndex] >>> shift;
            long controlbytes1 = metadata[wordIndex + 1] << 64 - shift & -(long) shift >> 63 | controlbytes0;

            long tmp = controlbytes1 & ~controlbytes1 << 7 & 0x8080808080808080L;

            if (tmp != 0L) {
                return index + (Long.numberOfTrailingZeros(tmp) >> 3) & capacity;
            }

            probe_idx += 8;
            index = index + probe_idx & capacity;
        }
    }

    /**
     * Growth room is the maximum load for the current capacity minus the entries already stored,
     * so this must run after size and capacity are settled.
     */
    private final void resetGrowthLeft() {
        this.growthLeft = HashCommon.maxSizeForCapacity(getCapacity()) - this.size;
    }


    /**
     * Metadata gets capacity plus eight bytes, rounded down to whole words: capacity 7 gives
     * (7+15&~7)>>3 = 2 words and capacity 15 gives 3. The byte at position capacity is then set to
     * 255, marking where the real slots end.
     */
    private final void initControlBytes(int requestedSlots) {
        long[] metadata;
        if (requestedSlots == 0) {
            metadata = HashCommon.EMPTY_METADATA;
        } else {
            metadata = new long[(requestedSlots + 15 & ~7) >> 3];
            ArrayCopy.fill(metadata, -9187201950435737472L, 0, 0, 6, (Object) null);
        }
        this.metadata = metadata;

        int lastIndex = requestedSlots >> 3;
        long sentinel = 255L << ((requestedSlots & 7) << 3);
        metadata[lastIndex] = metadata[lastIndex] & ~sentinel | sentinel;
        resetGrowthLeft();
    }

    private final void initSlots(int requestedSlots) {
        // Nonzero requests are normalized by HashCommon and raised to at least 7, while zero keeps
        // a slotless table. capacity is assigned before initControlBytes because its
        // resetGrowthLeft reads it.
        int newCapacity = requestedSlots > 0 ? Math.max(7, HashCommon.normalizeCapacity(requestedSlots)) : 0;

        this.capacity = newCapacity;
        this.initControlBytes(newCapacity);
        this.elements = new long[newCapacity];
    }

    /**
     * Writes 254 into the slot's byte and its clone word but leaves growthLeft alone, so
     * tombstones keep counting against growth until a rehash.
     */
    private final void markDeleted(int index) {
        this.size--;
        long[] metadata = this.metadata;
        int capacity = this.capacity;
        int mirrorIndex = ((index - 7) & capacity) + (capacity & 7) >> 3;
        metadata[mirrorIndex] = metadata[index >> 3] = metadata[index >> 3] & ~(255L << ((index & 7) << 3)) | 254L << ((index & 7) << 3);
    }

    public final void rehashIfNeeded() {
        // With few live entries the deleted slots are reclaimed in place, otherwise the table grows
        if (this.capacity > 8 && Long.compareUnsigned(UnsignedValue.of(UnsignedValue.of(this.size) * 32L), UnsignedValue.of(UnsignedValue.of(this.capacity) * 25L)) <= 0) {
            rehashInPlace();
        } else {
            resizeTo(HashCommon.nextCapacity(this.capacity));
        }
    }

    /**
     * Reclaims tombstones without growing. Every full byte becomes 254 to mark it for reinsertion,
     * every empty or deleted byte becomes 128, and then each marked slot is moved to the first
     * free slot of its own probe sequence.
     */
    public final void rehashInPlace() {
        long[] metadata = this.metadata;
        int capacity = this.capacity;
        long[] elements = this.elements;
        int wordCount = capacity + 7 >> 3;
        for (int word = 0; word < wordCount; word++) {
            long highBits = metadata[word] & 0x8080808080808080L;
            // Per byte, a set high bit yields 0x7F+1 = 0x80 (empty), and a clear one yields 0xFF+0
            // masked to 0xFE (deleted). No lane carries into the next.
            metadata[word] = 0xfefefefefefefefeL & ~highBits + (highBits >>> 7);
        }

        int limit = ArrayCopy.lastIndex(metadata);
        int lastIndex = limit - 1;
        // The conversion overwrote the 255 sentinel and the clone word, so both are restored
        // before any probing.
        metadata[lastIndex] = metadata[lastIndex] & 0xffffffffffffffL | 0xff00000000000000L;
        metadata[limit] = metadata[0];

        int bucket = 0;

        while (bucket != capacity) {
            int ctrlWordIndex = bucket >> 3;
            long ctrlWord = metadata[ctrlWordIndex];
            int bit = (bucket & 7) << 3;
            long slotCtrl = ctrlWord >> bit & 0xffL;
            // Only bytes equal to 254 are processed, since those are the entries still awaiting
            // placement; empty, sentinel and already placed bytes are skipped.
            if (slotCtrl == 128L || slotCtrl != 254L) {
                bucket++;
                continue;
            }

            int hash = Long.hashCode(elements[bucket]) * -862048943;
            int spread = hash ^ hash << 16;
            int h1 = spread >>> 7;
            int lookupIndex = findEmptySlot(h1);
            int bucketRem = h1 & capacity;

            // If the free slot lies in the same group as the current slot, both counted from the
            // start position h1 & capacity, the key is already reachable where it is and only gets
            // its h2 byte back.
            if ((lookupIndex - bucketRem & capacity) / 8 == (bucket - bucketRem & capacity) / 8) {
                metadata[ctrlWordIndex] = (long) (spread & 0x7f) << bit | ~(255L << bit) & metadata[ctrlWordIndex];
                metadata[ArrayCopy.lastIndex(metadata)] = metadata[0] & 0xffffffffffffffL | 0x8000000000000000L;
                bucket++;
                continue;
            }

            int slotCtrlWordIndex = lookupIndex >> 3;
            long slotCtrlWord = metadata[slotCtrlWordIndex];
            int slotBit = (lookupIndex & 7) << 3;
            // An empty target takes the key and frees the old slot. A target still marked 254
            // holds another unplaced key, which is swapped in and handled next by stepping bucket
            // back one.
            if ((slotCtrlWord >> slotBit & 0xffL) == 128L) {
                metadata[slotCtrlWordIndex] = (long) (spread & 0x7f) << slotBit | slotCtrlWord & ~(255L << slotBit);
                metadata[ctrlWordIndex] = metadata[ctrlWordIndex] & ~(255L << bit) | 128L << bit;
                elements[lookupIndex] = elements[bucket];
                elements[bucket] = 0L;
            } else {
                metadata[slotCtrlWordIndex] = (long) (spread & 0x7f) << slotBit | slotCtrlWord & ~(255L << slotBit);
                long tmp = elements[lookupIndex];
                elements[lookupIndex] = elements[bucket];
                elements[bucket] = tmp;
                bucket--;
            }

            // Each write may touch the first group, so the clone word is refreshed from word 0
            // with its top byte forced to 128.
            metadata[ArrayCopy.lastIndex(metadata)] = metadata[0] & 0xffffffffffffffL | 0x8000000000000000L;
            bucket++;
        }

        // Tombstones are gone now, so growth room is recomputed from size.
        this.resetGrowthLeft();
    }

    /**
     * An existing key gets its own slot back, so inserting a duplicate only rewrites the same
     * value.
     */
    public final void insert(long key) {
        int index = findOrInsert(key);
        this.elements[index] = key;
    }

    /**
     * Probes the same way as findOrInsert but stops with false at the first group holding an empty
     * byte. A match is tombstoned rather than emptied, so later keys on the same probe chain stay
     * reachable.
     */
    public final boolean remove(long key) {
        int hash = Long.hashCode(key) * -862048943;
        int spread = hash ^ hash << 16;
        int h2 = spread & 127;
        int capacity = this.capacity;
        int index = spread >>> 7 & capacity;

        int probe_idx = 0;

        while (true) {
            long[] metadata = this.metadata;
            int wordIndex = index >> 3;
            int shift = (index & 7) << 3;
            long controlBytes0 = metadata[wordIndex] >>> shift;
            long controlBytes1 = metadata[wordIndex + 1] << 64 - shift & -(long) shift >> 63 | controlBytes0;

            long tmp_1 = h2 * 72340172838076673L ^ controlBytes1;

            int removedIndex = -1;
            for (long matchbits = ~tmp_1 & tmp_1 - 72340172838076673L & 0x8080808080808080L; matchbits != 0L; matchbits &= matchbits - 1L) {
                int matchIndex = (Long.numberOfTrailingZeros(matchbits) >> 3) + index & capacity;
                if (this.elements[matchIndex] == key) {
                    removedIndex = matchIndex;
                    break;
                }
            }

            if (removedIndex >= 0) {
                markDeleted(removedIndex);
                return true;
            }

            if ((controlBytes1 & ~controlBytes1 << 6 & 0x8080808080808080L) != 0L) {
                return false;
            }

            probe_idx += 8;
            index = index + probe_idx & capacity;
        }
    }

    /**
     * The old arrays are captured before initSlots replaces them. Each full slot (a byte below
     * 128) is placed with findEmptySlot alone, because the keys are already distinct. size is
     * unchanged, so the growthLeft set during initSlots already accounts for the moved entries.
     */
    public final void resizeTo(int newRequiredCapacity) {
        long[] oldControlBytes = this.metadata;
        long[] oldSlots = this.elements;
        int oldcap = this.capacity;
        initSlots(newRequiredCapacity);
        long[] newControlBytes = this.metadata;
        long[] newSlots = this.elements;
        int newcap = this.capacity;

        for (int oldIndex = 0; oldIndex < oldcap; ++oldIndex) {
            if ((oldControlBytes[oldIndex >> 3] >> ((oldIndex & 7) << 3) & 255L) < 128L) {
                long oldKey = oldSlots[oldIndex];
                int hash = Long.hashCode(oldKey) * -862048943;
                int spread = hash ^ hash << 16;
                int newIndex = findEmptySlot(spread >>> 7);
                int newWord = newIndex >> 3;
                int newShift = (newIndex & 7) << 3;
                newControlBytes[(newIndex - 7 & newcap) + (newcap & 7) >> 3] =
                        newControlBytes[newWord] =
                                newControlBytes[newWord] & ~(255L << newShift) | (long) (spread & 0x7f) << newShift;
                newSlots[newIndex] = oldKey;
            }
        }
    }
}
