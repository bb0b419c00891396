/*
 * Package-private abstract BroadcastReceiver that adds no members of its own.
 */
package app.receiver;

import android.content.BroadcastReceiver;

abstract class ReceiverBase extends BroadcastReceiver {
}
