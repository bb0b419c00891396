/*
 * Keeps the app's dynamic launcher shortcuts matched to a static list shared by all instances.
 * addShortcut builds a ShortcutInfo, then either replaces the entry with the same id or appends
 * it, and pushes the list to ShortcutManager. removeShortcut and removeAllShortcuts change both
 * the list and the manager. Every public method returns at once below API 25 (N_MR1) or when the
 * context is null.
 */
package com.valtevel.brasarex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;


public class ShortcutHelper {

    private final Context context;

    /**
     * Static, so every instance edits the same list. It starts empty in each process and only
     * knows shortcuts added since then.
     */
    private static final ArrayList shortcuts = new ArrayList();

    public ShortcutHelper(Context context) { this.context = context; }

    private boolean hasShortcut(String id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return false;

        boolean result = false;
        for (ShortcutInfo shortcut : (ArrayList<ShortcutInfo>) shortcuts) {
            // Scans the whole list without stopping early; a match on any entry makes the result
            // true.
            if (shortcut.getId().equals(id)) result = true;
        }

        return result;
    }

    public void addShortcut(String id, String shortLabel,
                            String longLabel, int image, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1
                || context == null) return;

        ShortcutInfo shortcut = new ShortcutInfo.Builder(context, id)
                .setShortLabel(shortLabel)
                .setLongLabel(longLabel)
                .setIcon(Icon.createWithResource(context, image))
                .setIntent(intent)
                .build();

        ShortcutManager manager =
                context.getSystemService(ShortcutManager.class);

        if (hasShortcut(id)) {
            // Replaces the entry in place, keeping its position in the list.
            shortcuts.replaceAll(s -> s instanceof ShortcutInfo
                    && ((ShortcutInfo) s).getId().equals(id) ? shortcut : s);
            manager.updateShortcuts(shortcuts);
            return;
        }

        shortcuts.add(shortcut);
        // setDynamicShortcuts replaces the whole published set with this list; ShortcutManager
        // rejects a list larger than its per-activity maximum.
        manager.setDynamicShortcuts(shortcuts);
    }

    public void removeShortcut(String id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1
                || context == null) return;

        ShortcutManager manager =
                context.getSystemService(ShortcutManager.class);

        shortcuts.removeIf(shortcut -> {
            if (shortcut instanceof ShortcutInfo) return ((ShortcutInfo) shortcut).getId().equals(id);
            else return false;
        });

        manager.removeDynamicShortcuts(Arrays.asList(id));
    }

    public void removeAllShortcuts() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1
                || context == null) return;

        ShortcutManager manager =
                context.getSystemService(ShortcutManager.class);

        shortcuts.clear();
        manager.removeAllDynamicShortcuts();
    }

}
