package reorder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;

import mediautil.Assertions;
import mediautil.ByteUtil;
import mediautil.ParsableBuffer;

/**
 * Delays caller-provided buffers and outputs them in timestamp order. This class <b>does not
 * retain</b> the provided buffers, but makes copies where necessary. The caller-provided buffers can
 * be safely released (or reused after having been consumed completely).
 *
 * <p>Buffers are free to arrive out of timestamp order and will be output in order.
 */
public final class ReorderBuffer {

  /** Timestamp of a batch that has not been started. */
  private static final long TIME_UNSET = -9223372036854775807L;

  /** Limit value meaning that the batch queue is unbounded. */
  private static final int LENGTH_UNSET = -1;

  /** An output of buffers in the right order. */
  public interface Output {

    /** Receives a buffer. */
    void onOutput(long timeUs, ParsableBuffer buffer);
  }

  /** Batch of frames that share the same timestamp. */
  private static final class Batch implements Comparable<Batch> {
    /** Timestamp associated with the batch. */
    public long timeUs;

    /** The buffers. */
    public final List<ParsableBuffer> samples;

    /**
     * A new batch starts unset and empty, which is the state start() requires.
     */
    public Batch() {
      timeUs = TIME_UNSET;

      samples = new ArrayList<>();
    }

    public int compareTime(Batch other) {
      return Long.compare(timeUs, other.timeUs);
    }

    /**
     * Starts batch with given timestamp and first buffer.
     */
    public void start(long timeUs, ParsableBuffer buffer) {
      // TIME_UNSET marks a batch that has not been started, so it cannot be used as a real
      // timestamp.
      Assertions.checkArgument(timeUs != TIME_UNSET);
      // Batch must be reset.
      Assertions.checkState(samples.isEmpty());
      this.timeUs = timeUs;
      samples.add(buffer);
    }

    /**
     * Orders the queue by timestamp, so poll() returns the oldest batch. Batches with equal
     * timestamps come out in no fixed order.
     */
    @Override
    public int compareTo(Batch other) {
      return compareTime(other);
    }
  }

  /** Output where to release buffers in the expected order. */
  private final Output output;

  /** Maximum number of batches kept, or {@link #LENGTH_UNSET} for no limit. */
  private int limit;

  /** Free buffers that can be reused. */
  private final ArrayDeque<ParsableBuffer> freeBuffers;

  /** Free batches that can be reused. */
  private final ArrayDeque<Batch> freeBatches;

  /** Stored batches from the oldest to the newest. */
  private final PriorityQueue<Batch> batches;

  /** Current batch being built. */
  private Batch currentBatch;

  /**
   * Creates new instance.
   *
   * @param output The {@link Output} of ordered buffers.
   */
  public ReorderBuffer(Output output) {
    this.output = output;
    freeBuffers = new ArrayDeque<>();
    freeBatches = new ArrayDeque<>();
    batches = new PriorityQueue<>();
    limit = LENGTH_UNSET;
  }

  /**
   * Adds a new timestamped buffer.
   *
   * <p>If size limit is 0, then the buffer is always output. Mind the order of calls otherwise.
   */
  public void add(long timeUs, ParsableBuffer buffer) {
    // When limit is 0 buffers are always removed.
    if (limit == 0
        || (limit != LENGTH_UNSET
            && batches.size() >= limit
            && timeUs < ByteUtil.castNonNull(batches.peek()).timeUs)) {
      // Once the queue is full, a buffer older than every stored batch would be output first
      // anyway, so it goes out at once and is not copied. Example: with limit 2 and batches at 100
      // and 200, a buffer at 50 is output immediately.
      output.onOutput(timeUs, buffer);
      return;
    }

    // The caller may reuse its buffer after this call, so only a copy is stored.
    ParsableBuffer copy = copyToPooledBuffer(buffer);

    // Only the most recently started batch is joined. A timestamp equal to an older stored batch
    // starts a separate batch.
    if (currentBatch != null && timeUs == currentBatch.timeUs) {
      currentBatch.samples.add(copy);
      return;
    }

    Batch batch =
        freeBatches.isEmpty() ? new Batch() : freeBatches.pop();

    batch.start(timeUs, copy);
    batches.add(batch);
    currentBatch = batch;

    if (limit != LENGTH_UNSET) {
      // A new batch can put the queue one over the limit, and the oldest batch is then output.
      trimTo(limit);
    }
  }

  /**
   * Discards all pending batches without outputting them.
   */
  public void clear() {
    batches.clear();
    currentBatch = null;
  }

  /** Releases all buffers. */
  public void flush() {
    // Outputs every stored batch, oldest first.
    trimTo(0);
  }

  /** Get size limit of the batch queue. */
  public int getLimit() {
    return limit;
  }


  /** Set size limit of the batch queue. Forces flush of the oldest values on shrinkage. */
  public void setLimit(int limit) {
    // Only non-negative limits are accepted, so LENGTH_UNSET cannot be restored through this
    // method.
    Assertions.checkState(limit >= 0);
    this.limit = limit;
    // Shrinking below the stored count outputs the oldest batches right away.
    trimTo(limit);
  }

  private ParsableBuffer copyToPooledBuffer(ParsableBuffer buffer) {
    ParsableBuffer copy =
        freeBuffers.isEmpty() ? new ParsableBuffer() : freeBuffers.pop();
    copy.reset(buffer.bytesLeft());
    // Only the unread bytes, from the source position onward, are copied to the start of the
    // pooled buffer.
    System.arraycopy(buffer.getData(), buffer.getPosition(), copy.getData(), 0, copy.bytesLeft());
    return copy;
  }

  private void trimTo(int size) {

    while (batches.size() > size) {
      Batch batch = ByteUtil.castNonNull(batches.poll());

      // Assuming all values have the same time. Output them back.
      for (int i = 0; i < batch.samples.size(); i++) {
        // The buffer goes back to the pool right after this call, so Output must not keep it.
        output.onOutput(batch.timeUs, batch.samples.get(i));
        // Recycle.
        freeBuffers.push(batch.samples.get(i));
      }
      batch.samples.clear();

      // Clear this batch if it is the current one.
      if (currentBatch != null && currentBatch.timeUs == batch.timeUs) {
        // Dropping the reference stops later adds with this timestamp from joining a batch that is
        // no longer queued.
        currentBatch = null;
      }

      // The emptied batch can be reused.
      freeBatches.push(batch);
    }
  }
}
