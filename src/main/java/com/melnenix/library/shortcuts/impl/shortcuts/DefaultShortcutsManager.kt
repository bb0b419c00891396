/*
 * Keeps an in-memory map of dynamic launcher shortcuts keyed by id and mirrors each change into
 * the system ShortcutManager. Below API 25 the manager stays null, so add and remove do nothing
 * there and reset only clears the map.
 */
package com.melnenix.library.shortcuts.impl.shortcuts

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import org.koin.core.annotation.Single
import shortcutmapper.toShortcutInfo
import shortcut.Shortcut
import shortcuts.ShortcutsManager

@Single
class DefaultShortcutsManager(
    private val context: Context
): ShortcutsManager {
    /**
     * Insertion-ordered, and re-adding an existing id keeps its slot, so the full list pushed to
     * the system keeps a stable order.
     */
    private val shortcutsList = mutableMapOf<String, ShortcutInfo>()
    private var shortcutManager: ShortcutManager? = null

    init {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            shortcutManager = context.getSystemService(ShortcutManager::class.java)
        }
    }

    override fun addShortCut(shortcut: Shortcut) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            // For a known id, the entry is replaced and updated in place. For a new id, such as c
            // added to a map holding a and b, the code calls setDynamicShortcuts([a, b, c]), which
            // replaces the whole dynamic set.
            shortcut.toShortcutInfo(context).also { shortcutInfo ->
                if (shortcutsList.any { it.key == shortcutInfo.id }) {
                    shortcutsList[shortcutInfo.id] = shortcutInfo
                    shortcutManager?.updateShortcuts(shortcutsList.toList().map { it.second })
                } else {
                    shortcutsList[shortcutInfo.id] = shortcutInfo
                    shortcutManager?.setDynamicShortcuts(shortcutsList.toList().map { it.second })
                }
            }
        }
    }

    fun removeShortcut(id: String) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            shortcutsList.remove(id)
            shortcutManager?.removeDynamicShortcuts(listOf(id))
        }
    }

    fun resetShortcuts() {
        shortcutsList.clear()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            shortcutManager?.removeAllDynamicShortcuts()
        }
    }
}
