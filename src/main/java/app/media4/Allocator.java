/*
 * Contract for a pool of fixed-length allocations, released singly or as a chain of nodes, with
 * trimming.
 */
package app.media4;

public interface Allocator {
    Allocation allocate();
    void release(Allocation allocation);
    void releaseAll(Allocator.AllocationNode node);
    void trim();
    int getIndividualAllocationLength();

    public interface AllocationNode {
        Allocation getAllocation();
        Allocator.AllocationNode next();
    }
}
