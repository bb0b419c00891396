/*
 * Pools fixed-size Allocation buffers. allocate pops a spare from a stack array or creates a new
 * byte array, release and releaseAll push buffers back, and trim discards spares beyond what the
 * target byte size needs. An optional initial block is cut into equal slices up front, and trim
 * keeps those slices in preference to separately created buffers. allocatedCount counts buffers
 * handed out and availableCount counts spares in the array; every method that touches them is
 * synchronized on the pool.
 */
package app.media4;

import java.util.Arrays;

import app.util.Assertions;
import app.util.ByteUtil;

public final class BufferPool implements Allocator {

    /**
     * When true, reset drops the target size to zero, which frees every spare except initial-block
     * slices.
     */
    private final boolean alwaysTrim;
    private final int individualAllocationSize;
    private final byte[] initialAllocationBlock;

    public BufferPool(boolean alwaysTrim, int individualAllocationSize) {
        this(alwaysTrim, individualAllocationSize, 0);
    }

    public BufferPool(boolean alwaysTrim, int individualAllocationSize, int initialAllocationCount) {
        Assertions.checkArgument(individualAllocationSize > 0);
        Assertions.checkArgument(initialAllocationCount >= 0);
        this.alwaysTrim = alwaysTrim;
        this.individualAllocationSize = individualAllocationSize;
        availableCount = initialAllocationCount;
        // The spare array gets 100 slots beyond the initial slices. allocate doubles it once
        // buffers in use exceed its length, so it can hold every buffer when all are returned.
        availableAllocations = new Allocation[initialAllocationCount + 100];
        if (initialAllocationCount > 0) {
            // Example: 4 slices of 1024 bytes share one 4096-byte array, at offsets 0, 1024, 2048
            // and 3072.
            initialAllocationBlock = new byte[initialAllocationCount * individualAllocationSize];
            for (int i = 0; i < initialAllocationCount; i++) {
                int allocationOffset = i * individualAllocationSize;
                availableAllocations[i] = new Allocation(initialAllocationBlock, allocationOffset);
            }
        } else {
            initialAllocationBlock = null;
        }
    }

    @Override
    public synchronized void trim() {
        // The target count is ByteUtil.ceilDivide of the target bytes by the slice size. Spares
        // worth keeping are that count minus buffers in use, floored at 0. For example, a target
        // of 3 with 1 in use keeps 2 spares.
        int targetAllocationCount = ByteUtil.ceilDivide(targetBufferSize, individualAllocationSize);
        int targetAvailableAllocationCount = Math.max(0, targetAllocationCount - allocatedCount);
        int currentAvailableAllocationCount = availableCount;
        // Nothing is freed when the spares already number at or below the target.
        if (targetAvailableAllocationCount >= currentAvailableAllocationCount) {
            return;
        }
        if (initialAllocationBlock != null) {
            // Move allocations backed by the initial block to the front so they are kept.
            int lowIndex = 0;
            int highIndex = currentAvailableAllocationCount - 1;
            // A two-pointer partition that moves initial-block slices to the front and counts them
            // in lowIndex. For example, spares [X, I, Y, I] swap X with the last I, giving [I, I,
            // Y, X] and lowIndex 2.
            while (lowIndex <= highIndex) {
                Allocation lowAllocation = Assertions.checkNotNull(availableAllocations[lowIndex]);
                if (lowAllocation.data == initialAllocationBlock) {
                    lowIndex++;
                } else {
                    Allocation highAllocation = Assertions.checkNotNull(availableAllocations[highIndex]);
                    if (highAllocation.data != initialAllocationBlock) {
                        highIndex--;
                    } else {
                        availableAllocations[lowIndex] = highAllocation;
                        availableAllocations[highIndex] = lowAllocation;
                        highIndex--;
                        lowIndex++;
                    }
                }
            }
            // The target is raised so no initial-block slice is dropped, since those slices share
            // one array and cannot be freed one by one.
            targetAvailableAllocationCount = Math.max(targetAvailableAllocationCount, lowIndex);
            if (targetAvailableAllocationCount >= availableCount) {
                return;
            }
        }
        // Nulling the tail slots lets the discarded buffers be garbage-collected; the front spares
        // are the ones kept.
        Arrays.fill(availableAllocations, targetAvailableAllocationCount, availableCount, null);
        availableCount = targetAvailableAllocationCount;
    }

    @Override
    public synchronized void release(Allocation allocation) {
        // Pushes onto the spare stack; notifyAll wakes any thread waiting on this pool's monitor.
        availableAllocations[availableCount++] = allocation;
        allocatedCount--;
        notifyAll();
    }

    @Override
    public synchronized Allocation allocate() {
        Allocation allocation;
        // Counted before the branch so the growth check below includes the buffer being handed
        // out.
        allocatedCount++;
        if (availableCount > 0) {
            // Takes the most recently returned spare (LIFO) and clears its slot so the stack holds
            // no stale reference.
            allocation = Assertions.checkNotNull(availableAllocations[--availableCount]);
            availableAllocations[availableCount] = null;
        } else {
            allocation = new Allocation(new byte[individualAllocationSize], 0);
            // Growth is needed only when a new buffer was created and buffers in use now exceed
            // the array length.
            if (allocatedCount > availableAllocations.length) {
                availableAllocations = Arrays.copyOf(availableAllocations, availableAllocations.length * 2);
            }
        }
        return allocation;
    }

    @Override
    public synchronized void releaseAll(Allocator.AllocationNode allocationNode) {
        // Walks the chain until next() returns null, returning each node's allocation, and wakes
        // waiters once at the end.
        while (allocationNode != null) {
            availableAllocations[availableCount++] = allocationNode.getAllocation();
            allocatedCount--;
            allocationNode = allocationNode.next();
        }
        notifyAll();
    }

    @Override
    public int getIndividualAllocationLength() {
        return individualAllocationSize;
    }

    public synchronized int getTotalBytesAllocated() {
        // Counts bytes in buffers handed out only; pooled spares are not included.
        return allocatedCount * individualAllocationSize;
    }

    public synchronized void reset() {
        if (alwaysTrim) {
            setTargetBufferSize(0);
        }
    }

    public synchronized void setTargetBufferSize(final int targetBufferSize) {
        // Only a decrease triggers trim; a larger target is just recorded, and spares build up as
        // buffers are released.
        final boolean targetSizeDecreased = targetBufferSize < this.targetBufferSize;
        this.targetBufferSize = targetBufferSize;
        if (targetSizeDecreased) {
            trim();
        }
    }

    /**
     * Starts at 0, so raising the target never trims.
     */
    private int targetBufferSize;
    private int allocatedCount;
    private int availableCount;
    private Allocation[] availableAllocations;

}
