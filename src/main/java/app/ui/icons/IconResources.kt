package app.ui.icons

import com.lacasadelascarcasas.casebook.R

/** Drawables the Compose profile screens name: the personal card shortcut and a row's trailing arrow. */
object IconResources {
    val Card: Int = R.drawable.profile_dashboard_card
    val trailingIcon: Int = R.drawable.ic_arrow
}
