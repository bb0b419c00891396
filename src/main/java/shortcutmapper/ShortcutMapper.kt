package shortcutmapper

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.RequiresApi
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity
import shortcut.Shortcut

/**
 * The system shortcut of a Shortcut: its type's id, labels and icon, opening its route in the
 * Compose screens.
 */
@RequiresApi(Build.VERSION_CODES.N_MR1)
fun Shortcut.toShortcutInfo(context: Context): ShortcutInfo {
    val intent = ComposeEntryActivity.createIntent(context, route).setAction(Intent.ACTION_VIEW)
    return ShortcutInfo.Builder(context, shortcutType.id)
        .setShortLabel(shortLabel)
        .setLongLabel(longLabel)
        .setIcon(Icon.createWithResource(context, icon))
        .setIntent(intent)
        .build()
}
