package decoder2;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;
import androidx.media3.decoder.DecoderException;
import androidx.media3.decoder.DecoderInputBuffer;

import java.util.ArrayDeque;

import androidx.media3.common.util.Assertions;

/**
 * Pooled decoder driven by a single thread started in the constructor. The player thread dequeues
 * and queues buffers, while decodeNextBuffer moves input to output under lock.
 */
public abstract class SimpleDecoder implements Decoder {

  private final Thread decodeThread;

  private final Object lock;
  @GuardedBy("lock")
  private final ArrayDeque<DecoderInputBuffer> queuedInputBuffers;
  @GuardedBy("lock")
  private final ArrayDeque<OutputBuffer> queuedOutputBuffers;
  private final DecoderInputBuffer[] availableInputBuffers;
  private final OutputBuffer[] availableOutputBuffers;
  @GuardedBy("lock")
  private int availableInputBufferCount;
  @GuardedBy("lock")
  private int availableOutputBufferCount;
  @GuardedBy("lock")
  private DecoderInputBuffer dequeuedInputBuffer;
  @GuardedBy("lock")
  @Nullable
  private DecoderException exception;
  @GuardedBy("lock")
  private boolean flushed;
  @GuardedBy("lock")
  private boolean released;
  @GuardedBy("lock")
  private int skippedOutputBufferCount;
  @GuardedBy("lock")
  private long outputStartTimeUs;

  /**
   * @param inputBuffers An array of nulls that will be used to store references to input buffers.
   * @param outputBuffers An array of nulls that will be used to store references to output
   *     buffers.
   */
  protected SimpleDecoder(DecoderInputBuffer[] inputBuffers, OutputBuffer[] outputBuffers) {
    lock = new Object(); // lock变量主要锁定的就是availableInputBuffers、queuedInputBuffers、dequeuedInputBuffer
    // This sentinel means there is no start time, so isAtLeastOutputStartTime accepts every
    // timestamp.
    outputStartTimeUs = -9223372036854775807L;
    queuedInputBuffers = new ArrayDeque<>();
    queuedOutputBuffers = new ArrayDeque<>();
    availableInputBuffers = inputBuffers;
    availableInputBufferCount = inputBuffers.length;
    // The create methods run from this constructor, before any subclass field initializers. The
    // passed arrays are overwritten in place and fix the pool sizes.
    for (int i = 0; i < availableInputBufferCount; i++) {
      availableInputBuffers[i] = createInputBuffer();
    }
    availableOutputBuffers = outputBuffers;
    availableOutputBufferCount = outputBuffers.length;
    for (int i = 0; i < availableOutputBufferCount; i++) {
      availableOutputBuffers[i] = createOutputBuffer();
    }
    decodeThread =
            new Thread("ExoPlayer:SimpleDecoder") {
              @Override
              public void run() {
                runDecodeLoop();
              }
            };
    // Started last so both pools are full before runDecodeLoop reads them.
    decodeThread.start();
  }

  /**
   * Sets the initial size of the input buffers.
   *
   * <p>This method may only be called while all input buffers are available.
   *
   * @param size The initial size of the input buffers, passed to {@link
   *     DecoderInputBuffer#r(int)}.
   */
  protected final void setInitialInputBufferSize(int size) {
    // Fails if any input buffer is dequeued or queued.
    Assertions.checkState(availableInputBufferCount == availableInputBuffers.length);
    for (DecoderInputBuffer inputBuffer : availableInputBuffers) {
      inputBuffer.r(size);
    }
  }

  @Override
  public final void setOutputStartTimeUs(long outputStartTimeUs) {
    synchronized (lock) {
      // Requires every input buffer to be back in the pool, unless a flush has happened.
      assertCorrectBufferCounts();
      this.outputStartTimeUs = outputStartTimeUs;
    }
  }

  /**
   * Submits an input buffer for decoding.
   *
   * @param inputBuffer The buffer to submit.
   * @throws Exception If an exception occurs submitting the buffer.
   */
  public final void submitInputBuffer(DecoderInputBuffer inputBuffer) { // 添加DecoderInputBuffer到queuedInputBuffers
    synchronized (lock) {
      maybeThrowException();
      // Only the buffer handed out by dequeueInputBuffer may be submitted.
      Assertions.checkArgument(inputBuffer == dequeuedInputBuffer);
      queuedInputBuffers.addLast(inputBuffer);
      maybeNotifyDecodeLoop();
      dequeuedInputBuffer = null;
    }
  }

  @Override
  public final void flush() {
    synchronized (lock) {
      // Makes the decode thread drop the output of any buffer in flight and pass reset=true to the
      // next decode.
      flushed = true;
      skippedOutputBufferCount = 0;
      if (dequeuedInputBuffer != null) {
        recycleInputBuffer(dequeuedInputBuffer);
        dequeuedInputBuffer = null;
      }
      while (!queuedInputBuffers.isEmpty()) {
        recycleInputBuffer(queuedInputBuffers.removeFirst());
      }
      while (!queuedOutputBuffers.isEmpty()) {
        queuedOutputBuffers.removeFirst().release();
      }
    }
  }

  @Override
  public void queueInputBuffer(Object buffer) {
    this.submitInputBuffer((DecoderInputBuffer) buffer);
  }

  @Override
  public final DecoderInputBuffer dequeueInputBuffer() {
    synchronized (lock) {
      maybeThrowException();
      Assertions.checkState(dequeuedInputBuffer == null);
      // Returns null while the pool is empty. The caller retries after output has been consumed.
      if (availableInputBufferCount == 0) {
        return null;
      }
      // The pool is used as a stack, so the most recently recycled buffer is handed out first.
      dequeuedInputBuffer = availableInputBuffers[--availableInputBufferCount];
      return dequeuedInputBuffer;
    }
  }

  @Override
  public final OutputBuffer dequeueOutputBuffer() { // 从queuedOutputBuffers获取出OutputBuffer
    synchronized (lock) {
      maybeThrowException();
      if (queuedOutputBuffers.isEmpty()) {
        return null;
      }
      return queuedOutputBuffers.removeFirst();
    }
  }

  @Override
  public void release() {
    // The lock is released before join so the decode thread can wake, see released and return.
    synchronized (lock) {
      released = true;
      lock.notify();
    }
    try {
      decodeThread.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt(); // Retain the interrupted status.
    }
  }

  /**
   * Creates a new input buffer.
   */
  protected abstract DecoderInputBuffer createInputBuffer();

  /**
   * Creates a new output buffer.
   */
  protected abstract OutputBuffer createOutputBuffer();

  /**
   * Creates a new exception for the given error.
   *
   * <p>This method is called when the decoding thread encounters an unexpected error. The exception
   * returned by this method is rethrown by the next call to {@link #submitInputBuffer},
   * {@link #dequeueInputBuffer()} or {@link #dequeueOutputBuffer()}.
   *
   * @param error The error.
   * @return The exception.
   */
  protected abstract DecoderException createUnexpectedDecodeException(Throwable error);

  /**
   * Decodes the {@code inputBuffer} and stores any decoded output in {@code outputBuffer}.
   *
   * @param inputBuffer The buffer to decode.
   * @param outputBuffer The output buffer, which must be used to store any decoded output.
   * @param reset Indicates whether the decoder is required to reset before decoding.
   * @return A decoder exception if decoding failed, or null otherwise.
   */
  @Nullable
  protected abstract DecoderException decode(
      DecoderInputBuffer inputBuffer, OutputBuffer outputBuffer, boolean reset);

  private boolean canDecode() {
    return !queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0;
  }

  private boolean decodeNextBuffer() throws InterruptedException {
    DecoderInputBuffer inputBuffer;
    OutputBuffer outputBuffer;
    boolean resetDecoder;
    synchronized (lock) {
      // Looping guards against spurious wakeups. The thread sleeps until there is input and a free
      // output buffer, or until release.
      while (!released && !canDecode()) {
        lock.wait();
      }
      if (released) {
        return false;
      }
      inputBuffer = queuedInputBuffers.removeFirst();
      outputBuffer = availableOutputBuffers[--availableOutputBufferCount];
      // Reading and clearing flushed under one lock means each flush resets the decoder exactly
      // once.
      resetDecoder = flushed;
      this.flushed = false;
    }

    // When j() is true, decode is not called and the output only gets flag 4, the value
    // isEndOfStream checks.
    if (inputBuffer.j()) {
      outputBuffer.addFlags(4);
    } else {
      outputBuffer.timeUs = inputBuffer.p;
      if (inputBuffer.k()) {
        outputBuffer.addFlags(134217728); // 这里添加标志位
      }
      // The skip mark is set before decode, so decode can already see it.
      if (!isAtLeastOutputStartTime(inputBuffer.p)) {
        outputBuffer.shouldBeSkipped = true;
      }
      DecoderException decoderException;
      try {
        // Runs outside the lock so the player thread can queue and dequeue while a buffer decodes.
        decoderException = decode(inputBuffer, outputBuffer, resetDecoder); // 重要
      } catch (RuntimeException e) {
        decoderException = createUnexpectedDecodeException(e); // 有异常时调用
      } catch (OutOfMemoryError e) {
        decoderException = createUnexpectedDecodeException(e);
      }
      // A decode error stops the loop for good. The stored exception is rethrown by every later
      // submit or dequeue call.
      if (decoderException != null) {
        synchronized (lock) {
          exception = decoderException;
        }
        return false;
      }
    }

    synchronized (lock) {
      // A flush during decode makes this output stale, so it is released instead of queued.
      if (flushed) {
        outputBuffer.release();
      } else if (outputBuffer.shouldBeSkipped) {
        // Skips accumulate and are handed to the next queued buffer. For example, two skipped
        // buffers followed by one kept buffer give the kept one a count of 2.
        skippedOutputBufferCount++;
        outputBuffer.release();
      } else {
        outputBuffer.skippedOutputBufferCount = skippedOutputBufferCount;
        skippedOutputBufferCount = 0;
        queuedOutputBuffers.addLast(outputBuffer);
      }
      recycleInputBuffer(inputBuffer);
    }

    return true;
  }

  /**
   * The caller must hold lock, since notify requires the monitor.
   */
  private void maybeNotifyDecodeLoop() {
    if (canDecode()) {
      lock.notify();
    }
  }

  private void runDecodeLoop() {
    try {
      while (decodeNextBuffer()) {
        // Keep decoding until released or an error occurs.
      }
    } catch (InterruptedException e) {
      // Interrupting the decode thread ends it with IllegalStateException.
      throw new IllegalStateException(e);
    }
  }

  private void maybeThrowException() { // 如果有异常则会抛出
    DecoderException exception = this.exception;
    if (exception != null) {
      // Lets the checked DecoderException escape without a throws clause. Because the field is
      // never cleared, every later call throws again.
      throw sneakyThrow(exception);
    }
  }

  /** Throws the given checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  private void recycleInputBuffer(DecoderInputBuffer inputBuffer) { // 放换到availableInputBuffers中
    // The caller must hold lock. The count is only bounded because each buffer comes from this
    // pool.
    inputBuffer.g();
    availableInputBuffers[availableInputBufferCount++] = inputBuffer;
  }

  /**
   * Notifies the decoder that the output buffer has been released, and that it can be used to store
   * new output frames.
   *
   * @param outputBuffer The released buffer.
   */
  protected void releaseOutputBuffer(OutputBuffer outputBuffer) {
    // Resets the buffer, returns it to the pool and wakes the decode loop if queued input was
    // waiting for an output slot.
    synchronized (lock) {
      recycleOutputBuffer(outputBuffer);
      maybeNotifyDecodeLoop();
    }
  }

  private void recycleOutputBuffer(OutputBuffer outputBuffer) {
    outputBuffer.reset();
    availableOutputBuffers[availableOutputBufferCount++] = outputBuffer;
  }

  /** Returns whether the given output buffer timestamp is at least the output start time. */
  protected final boolean isAtLeastOutputStartTime(long outputBufferTimeUs) {
    synchronized (lock) {
      return outputStartTimeUs == -9223372036854775807L || outputBufferTimeUs >= outputStartTimeUs;
    }
  }

  @GuardedBy("lock")
  private void assertCorrectBufferCounts() {
    Assertions.checkState(availableInputBufferCount == availableInputBuffers.length || flushed);
  }

}
