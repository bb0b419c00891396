package shortcuts

import shortcut.Shortcut

/**
 * Publishes the app's launcher shortcuts (DefaultShortcutsManager).
 */
interface ShortcutsManager {
    fun addShortCut(shortcut: Shortcut)
}
