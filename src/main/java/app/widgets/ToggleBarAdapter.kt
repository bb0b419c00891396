package app.widgets

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One empty row of [heightDp] at the end of a list, shown while a bar (bottom bar, floating
 * button) covers the list's last rows, so they can still be scrolled into view.
 */
class ToggleBarAdapter(
    private val heightDp: Int,
    private val density: Float,
) : RecyclerView.Adapter<ToggleBarAdapter.SpaceHolder>() {

    class SpaceHolder(view: View) : RecyclerView.ViewHolder(view)

    private var visible = false

    fun setVisible(visible: Boolean) {
        if (this.visible == visible) return
        this.visible = visible
        if (visible) notifyItemInserted(0) else notifyItemRemoved(0)
    }

    override fun getItemCount(): Int = if (visible) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpaceHolder {
        val space = View(parent.context)
        space.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (heightDp * density).toInt(),
        )
        return SpaceHolder(space)
    }

    override fun onBindViewHolder(holder: SpaceHolder, position: Int) = Unit
}
