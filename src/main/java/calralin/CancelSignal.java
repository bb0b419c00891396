package calralin;

/**
 * Helper for implementing an operation which can be cancelled.
 */
public final class CancelSignal {
  /**
   * The platform CancellationSignal, created lazily in getCancellationSignal and held as Object.
   */
  private Object cancellationSignal;

  private boolean canceled;
  private OnCancelListener listener;
  private boolean cancelInProgress;

  /**
   * Listener that is called when a {@link CancelSignal} is canceled.
   */
  public interface OnCancelListener {
    /**
     * Called when {@link CancelSignal#cancel} is invoked.
     * Invoked immediately if already canceled.
     */
    void onCancel();
  }

  /**
   * Creates a cancellation signal, initially not canceled.
   */
  public CancelSignal() {
  }

  /**
   * The caller must hold the monitor. This blocks until a running cancel has finished its
   * callbacks. Interrupts are swallowed and the wait continues.
   */
  private void waitForCancel() {
    while (cancelInProgress) {
      try {
        wait();
      } catch (InterruptedException e) {
      }
    }
  }

  /**
   * Cancels the operation and signals the cancellation listener.
   */
  public void cancel() {
    OnCancelListener listenerToInvoke;
    Object signal;
    // Only the first call proceeds. State and targets are captured under the lock.
    synchronized (this) {
      if (canceled) {
        return;
      }
      canceled = true;
      cancelInProgress = true;
      listenerToInvoke = listener;
      signal = cancellationSignal;
    }
    // Callbacks run outside the lock, so they can call back into this object. The finally block
    // wakes waiters even if a callback throws.
    try {
      if (listenerToInvoke != null) {
        listenerToInvoke.onCancel();
      }
      if (signal != null) {
        ((android.os.CancellationSignal) signal).cancel();
      }
    } finally {
      synchronized (this) {
        cancelInProgress = false;
        notifyAll();
      }
    }
  }


  /**
   * Gets the CancellationSignal instance associated with this object, creating it on first use.
   *
   * @return The {@link android.os.CancellationSignal} instance.
   */
  public Object getCancellationSignal() {
    synchronized (this) {
      if (cancellationSignal == null) {
        cancellationSignal = new android.os.CancellationSignal();
        // A signal created after cancel is canceled at once so it matches this object's state.
        if (canceled) {
          ((android.os.CancellationSignal) cancellationSignal).cancel();
        }
      }
      return cancellationSignal;
    }
  }

  /**
   * Sets the cancel listener.
   * <p>
   * If {@link CancelSignal#cancel} has already been called, then the provided
   * listener is invoked immediately.
   */
  public void setOnCancelListener(OnCancelListener listener) {
    synchronized (this) {
      // Waits, so a new listener is not installed while cancel is still invoking the old one.
      waitForCancel();

      if (this.listener == listener) {
        return;
      }
      this.listener = listener;
      if (!canceled || listener == null) {
        return;
      }
    }
    // Invoked outside the lock, as in cancel.
    listener.onCancel();
  }
}
