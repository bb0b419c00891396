/*
 * Supplies the single header row of an audio list: a sort-order button, an options button and,
 * when showExtras is set, a cover image with a title. The only state changed after construction is
 * the ascending flag, and setAscending rebinds row 0 to swap the order icon. Tapping options asks
 * DocumentsView for a PlaybackMenuState through showDocuments, then builds a fresh PopupMenu. That
 * menu's titles and icons reflect the received state, and its autoplay and loop items call back
 * into the same DocumentsView.
 */
package app.audio.list

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemAudioHeaderBinding
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.utils.CommonUtils
import com.valtevel.brasarex.utils.GlideUtils
import com.valtevel.brasarex.utils.SessionStore

/**
 * menuClickListener is attached only to the cover area. actionListener receives the header button
 * actions and the menu toggles.
 */
class PlaybackOptionsAdapter(
    private val showExtras: Boolean,
    private val coverUrl: String?,
    private val title: String?,
    private var menuClickListener: View.OnClickListener?,
    private var actionListener: DocumentsView
) : RecyclerView.Adapter<PlaybackOptionsAdapter.PlaybackOptionsViewHolder>() {

    /**
     * Starts false, so the first bind shows the descending icon.
     */
    private var ascending = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PlaybackOptionsViewHolder = PlaybackOptionsViewHolder(
        ItemAudioHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    /**
     * Rebinds row 0 even when the value is unchanged.
     */
    fun setAscending(value: Boolean) {
        ascending = value
        notifyItemChanged(0)
    }

    /**
     * The adapter always holds exactly one row, so position is always 0.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: PlaybackOptionsViewHolder, position: Int) {
        holder.bindContent(showExtras, coverUrl, title)
    }

    inner class PlaybackOptionsViewHolder(
        private val binding: ItemAudioHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Both ids are read once and used by findItem and by handleMenuItemClick, so titles, icons
         * and click handling all address the same entries.
         */
        private val autoPlayMenuId = R.id.menu_item_autoPlaying
        private val loopMenuId = R.id.menu_item_looping

        fun bindContent(showExtras: Boolean, coverUrl: String?, title: String?) {
            binding.order.setImageResource(
                if (ascending) R.drawable.podcast_order_ascend else R.drawable.podcast_order_descend
            )

            // SRC_ATOP paints the accent colour over the icon's opaque pixels only, keeping its
            // shape.
            binding.order.setColorFilter(
                CommonUtils.accentColor,
                PorterDuff.Mode.SRC_ATOP
            )

            binding.options.setColorFilter(
                CommonUtils.accentColor,
                PorterDuff.Mode.SRC_ATOP
            )

            binding.order.setOnClickListener(::onSortClick)
            binding.options.setOnClickListener(::onMenuClick)

            // When showExtras is false the cover area is hidden, and its listener, tint, title and
            // image are left unset.
            if (showExtras) {
                // A null menuClickListener leaves the cover area without a click handler.
                binding.layoutSubarea.setOnClickListener(menuClickListener)
                binding.layoutSubarea.visibility = View.VISIBLE
                binding.layoutImage.background.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        CommonUtils.accentColor,
                        BlendModeCompat.SRC_ATOP
                    )
                )
                binding.title.text = title
                GlideUtils.getRequestManager(binding.root.context)
                    .load(coverUrl)
                    .into(binding.subareaIcon)

            } else {
                binding.layoutSubarea.visibility = View.GONE
            }
        }

        private fun onSortClick(view: View) {
            actionListener.showEmptyState()
        }

        /**
         * The popup is built only inside the callback, after showDocuments supplies a
         * PlaybackMenuState. It anchors to menuAnchor rather than to the tapped button.
         */
        private fun onMenuClick(view: View) {
            actionListener.showDocuments { state ->
                showMenu(binding.menuAnchor, state, actionListener)
            }
        }


        /**
         * A new popup is built on every tap. Titles, icons and the click listener are all set
         * before show, so it opens fully configured.
         */
        private fun showMenu(
            anchor: View,
            state: PlaybackMenuState,
            callback: DocumentsView
        ) {
            val popup = PopupMenu(anchor.context, anchor, Gravity.END).apply {
                menuInflater.inflate(R.menu.menu_audio_list, menu)
            }

            updateMenuTitles(popup, state)
            bindMenuState(popup, state)
            attachMenuListener(popup, callback)

            popup.show()
        }

        /**
         * Each title names the action the tap will take: while autoplaying, the item offers
         * DONT_AUTOPLAY. If the menu resource lacks either id, the title assignment throws.
         */
        private fun updateMenuTitles(
            popup: PopupMenu,
            state: PlaybackMenuState
        ) {
            popup.menu.findItem(autoPlayMenuId).title =
                (if (state.isAutoPlaying)
                    SessionStore.getText("DONT_AUTOPLAY")
                else
                    SessionStore.getText("AUTOPLAY"))
                        .styledTitle(CommonUtils.accentColor, 0.875f)

            popup.menu.findItem(loopMenuId).title =
                (if (state.isLooping)
                    SessionStore.getText("DONT_PLAY_BUCLE")
                else
                    SessionStore.getText("PLAY_LOOP"))
                        .styledTitle(CommonUtils.accentColor, 0.875f)
        }

        private fun bindMenuState(
            popup: PopupMenu,
            state: PlaybackMenuState
        ) {
            setMenuCheckable(popup)
            updateAutoPlayItem(popup, state.isAutoPlaying)
            updateRepeatItem(popup, state.isLooping)
        }

        private fun attachMenuListener(
            popup: PopupMenu,
            callback: DocumentsView
        ) {
            popup.setOnMenuItemClickListener { item ->
                handleMenuItemClick(callback, item)
            }
        }

        /**
         * Makes the popup draw the item icons set below, which popup menus otherwise leave out.
         */
        private fun setMenuCheckable(popup: PopupMenu) {
            popup.setForceShowIcon(true)
        }

        /**
         * The icon mirrors the title. An active autoplay shows the inactive icon, matching the
         * offer to turn it off.
         */
        private fun updateAutoPlayItem(
            popup: PopupMenu,
            autoPlaying: Boolean
        ) {
            val item = popup.menu.findItem(autoPlayMenuId)
            val icon =
                if (autoPlaying)
                    R.drawable.core_presentation_designsystem_player_autoplay_inactive_icon
                else
                    R.drawable.core_presentation_designsystem_player_autoplay_active_icon

            setMenuItemIcon(item, icon)
        }

        private fun updateRepeatItem(
            popup: PopupMenu,
            looping: Boolean
        ) {
            val item = popup.menu.findItem(loopMenuId)
            val icon =
                if (looping)
                    R.drawable.core_presentation_designsystem_player_repeat_inactive_icon
                else
                    R.drawable.core_presentation_designsystem_player_repeat_active_icon

            setMenuItemIcon(item, icon)
        }

        /**
         * A single-colour ColorStateList tints the icon with the accent colour in every state.
         */
        private fun setMenuItemIcon(
            item: MenuItem,
            @DrawableRes iconRes: Int
        ) {
            item.icon = ContextCompat.getDrawable(binding.root.context, iconRes)
            item.icon?.setTintList(ColorStateList.valueOf(CommonUtils.accentColor))
        }

        /**
         * Returns true only for the two known ids, marking the click as handled. The open popup is
         * not updated; the next tap rebuilds it from fresh state.
         */
        private fun handleMenuItemClick(
            callback: DocumentsView,
            item: MenuItem
        ): Boolean = when (item.itemId) {
            autoPlayMenuId -> {
                callback.toggleAutoPlay(); true
            }
            loopMenuId -> {
                callback.toggleLoop(); true
            }
            else -> false
        }

        /**
         * Both spans cover the whole string. At scale 0.875 a 16 sp title is drawn at 14 sp, and
         * an empty string gets zero-length spans.
         */
        private fun String.styledTitle(
            color: Int,
            scale: Float
        ): SpannableString {
            return SpannableString(this).apply {
                setSpan(
                    ForegroundColorSpan(color),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    RelativeSizeSpan(scale),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}
