/*
 * Declares a source of bandwidth samples whose listeners are called on their own Handler, plus a
 * clock. ListenerList keeps listener and handler pairs in a copy-on-write list, so notifying while
 * adding or removing iterates a stable snapshot. Adding a listener that is already registered
 * replaces its earlier handler. Removed holders are flagged released so later notifications skip
 * them.
 */
package app.media4;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

import app.timing.Clock;
import app.util.Assertions;

public interface EventDispatcher {

    interface Listener {

        final class ListenerList {

            private static final class ListenerHolder {

                private final Listener listener;
                private final Handler handler;

                /**
                 * Set on removal. A holder removed while a notification is iterating is still in
                 * that snapshot, and this flag stops new posts to it.
                 */
                private boolean released;

                public ListenerHolder(Handler handler, Listener listener) {
                    this.handler = handler;
                    this.listener = listener;
                }

                public void release() {
                    released = true;
                }

            }

            private final CopyOnWriteArrayList listeners;

            public ListenerList() {
                listeners = new CopyOnWriteArrayList<>();
            }

            public void add(final Handler handler, final Listener eventListener) {
                Assertions.checkNotNull(handler);
                Assertions.checkNotNull(eventListener);
                // Removing first keeps each listener, compared by identity, registered at most
                // once.
                remove(eventListener);
                listeners.add(new ListenerHolder(handler, eventListener));
            }

            public void remove(final Listener eventListener) {
                // The loop iterates a snapshot, so removing holders inside it does not disturb the
                // iteration.
                for (ListenerHolder listenerHolder : (CopyOnWriteArrayList<ListenerHolder>) listeners) {
                    if (listenerHolder.listener == eventListener) {
                        listenerHolder.release();
                        listeners.remove(listenerHolder);
                    }
                }
            }

            /**
             * Each callback is posted to the listener's own handler rather than run on the
             * caller's thread. The three values are forwarded by position to
             * onBandwidthSample(elapsedMs, bytesTransferred, bitrate).
             */
            public void notifyBandwidthSample(final int maxConcurrentStreams, final long bitrateEstimate, final long totalBandwidth) {
                for (ListenerHolder listenerHolder : (CopyOnWriteArrayList<ListenerHolder>) listeners) {
                    if (!listenerHolder.released) {
                        listenerHolder.handler.post(() -> listenerHolder.listener.onBandwidthSample(maxConcurrentStreams, bitrateEstimate, totalBandwidth));
                    }
                }
            }
            
        }

        void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrate);
    }

    void addListener(Handler handler, Listener eventListener);
    void removeListener(Listener eventListener);

    Clock getClock();

}
