/*
 * Shorthand visibility setters; hide uses GONE, so the view gives up its layout space.
 */
package cameraui

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
