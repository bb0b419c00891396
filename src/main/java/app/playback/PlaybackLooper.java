/*
 * Hands out one Looper shared by reference count: a Looper given to the constructor is returned as
 * is, otherwise the first acquire starts a HandlerThread at audio priority. Each acquireLooper
 * call must be balanced by one release, and both lock the same object.
 */
package app.playback;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.Nullable;

import androidx.media3.common.util.Assertions;

public final class PlaybackLooper {

    private final Object lock = new Object();
    private @Nullable Looper looper;
    private @Nullable HandlerThread thread;
    private int refCount;

    public PlaybackLooper() {
        this(null);
    }
    public PlaybackLooper(@Nullable Looper looper) {
        this.looper = looper;
        this.thread = null;
        this.refCount = 0;
    }
    public Looper acquireLooper() {
        synchronized (lock) {
            if (looper == null) {
                // A null looper with a nonzero count or a live thread means the counting is out of
                // step, so this fails at once.
                Assertions.checkState(refCount == 0 && thread == null);
                thread = new HandlerThread("ExoPlayer:Playback", Process.THREAD_PRIORITY_AUDIO);
                thread.start();
                looper = thread.getLooper();
            }
            refCount++;
            return looper;
        }
    }
    public void release() {
        synchronized (lock) {
            Assertions.checkState(refCount > 0);
            // Only a thread created here is quit, so a constructor-supplied Looper is kept;
            // clearing looper lets a later acquire start a fresh thread.
            if (--refCount == 0 && thread != null) {
                thread.quit();
                thread = null;
                looper = null;
            }
        }
    }
}
