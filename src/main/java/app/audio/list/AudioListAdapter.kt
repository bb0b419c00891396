/*
 * Shows audio documents as RecyclerView rows and turns row taps into calls on DocumentActions and
 * on the constructor callbacks. ListAdapter diffs each submitted list with AudioDiffCallback,
 * which ignores progress, isActive and playbackSpeed. Changes to those three fields reach the rows
 * through notifyPlayingChanged and notifyProgressChanged. Their string payloads make the
 * three-argument onBindViewHolder refresh only the play button, seek bar and speed control. A full
 * bind runs bindAudioItem, which resets every view and listener because holders are reused for
 * other items. Each holder keeps its own speed-container flag and width animator across binds.
 */
package app.audio.list

import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.AudioItemBinding
import app.audio.list.model.AudioItem
import app.player.speed.PlaybackSpeed
import app.theme.Dimens
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.utils.CommonUtils
import com.valtevel.brasarex.utils.GlideUtils
import kotlin.math.roundToInt
import org.koin.core.component.KoinComponent

/**
 * density is the display scale each holder uses to convert dp to pixels. The lambdas let the host
 * start playback from a URL, pause, open an item by id and apply a newly chosen speed.
 */
class AudioListAdapter(
    private val audioOptionListener: DocumentActions,
    private val density: Float,
    private val initializeAudioPlayer: (String) -> Unit,
    private val pausePlayer: () -> Unit,
    private val onExtendedClick: (String) -> Unit,
    private val onSpeedClick: (PlaybackSpeed) -> Unit,
) : ListAdapter<AudioItem, AudioListAdapter.AudioViewHolder>(AudioDiffCallback()), KoinComponent {

    companion object {
        const val ITEM_SPAN = 8
    }

    /* --------------------------- DiffUtil --------------------------- */

    fun findPositionById(id: String): Int =
        currentList.indexOfFirst { it.id == id }

    class AudioDiffCallback : DiffUtil.ItemCallback<AudioItem>() {
        /**
         * Identity rests on id alone, so an item whose id changes is diffed as a removal plus an
         * insertion.
         */
        override fun areItemsTheSame(oldItem: AudioItem, newItem: AudioItem): Boolean =
            oldItem.id == newItem.id

        // Progress, playing state and speed are refreshed through payloads instead
        override fun areContentsTheSame(oldItem: AudioItem, newItem: AudioItem): Boolean =
            oldItem.copy(progress = 0, isActive = false, playbackSpeed = PlaybackSpeed.SPEED_1) ==
                    newItem.copy(progress = 0, isActive = false, playbackSpeed = PlaybackSpeed.SPEED_1)
    }

    /* --------------------------- ViewHolder --------------------------- */

    inner class AudioViewHolder(
        private val binding: AudioItemBinding,
        private val density: Float
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Last active state applied to the speed container. It starts false, so the first bind of
         * an inactive item leaves the laid-out width untouched. It stays with the holder when the
         * holder is recycled to another item.
         */
        private var speedExpanded = false
        /**
         * Running width animation. It is cancelled before a new one starts, so two animators never
         * write the same layout width.
         */
        private var progressAnimator: ValueAnimator? = null

        /**
         * Full bind used when no payload applies. Every view state and click listener is set
         * again, because the holder may last have shown a different item.
         */
        fun bindAudioItem(audioItem: AudioItem, position: Int) {

            // ************************
            // AUDIO IMAGE
            // ************************
            if (!TextUtils.isEmpty(audioItem.image)) {
                // TextUtils.isEmpty treats both null and empty image values as absent, and either
                // one hides the image view.
                binding.audioImage.visibility = View.VISIBLE
                // The corner radius is paddingLarge truncated to whole pixels, so 12.7 becomes 12.
                GlideUtils.getRequestManager(binding.audioImage.context)
                    .load(audioItem.image)
                    .transform(RoundedCorners(Dimens.instance.paddingLarge.toInt()))
                    .placeholder(R.drawable.image_placeholder)
                    .into(binding.audioImage)
            } else {
                binding.audioImage.visibility = View.GONE
            }

            // ************************
            // TEXTS
            // ************************
            binding.title.text = audioItem.name
            binding.duration.text = audioItem.videoTime

            // ************************
            // SPEED BUTTON
            // ************************
            bindSpeedButton(audioItem)

            // ************************
            // PLAY BUTTON
            // ************************
            bindPlayButton(audioItem)

            // ************************
            // PROGRESS BAR
            // ************************
            bindSeekBarTint(binding.seekbarAudio, audioItem)

            // ************************
            // CHECKBOX
            // ************************
            updateCheckVisibility(audioItem)

            // ************************
            // OPTIONS MENU
            // ************************
            binding.optionsContainer.visibility =
                if (audioItem.isSelected) View.VISIBLE else View.GONE

                // A tap anywhere else on the row reports only the item id through onExtendedClick.
                binding.root.setOnClickListener {
                    onAudioIdClick(audioItem, it)
                }
            // ************************
            // ICONS
            // ************************
            bindIcons(audioItem)

            // ************************
            // CLICKS
            // ************************
            bindClickListeners(audioItem, position)

            // ************************
            // VISIBILITY STATES
            // ************************
            binding.iconDownload.visibility =
                if (audioItem.canDownload) View.VISIBLE else View.GONE

            binding.iconShare.visibility =
                if (audioItem.canSend) View.VISIBLE else View.GONE

            binding.iconEmail.visibility =
                if (audioItem.canSendByEmail) View.VISIBLE else View.GONE

            binding.iconDelete.visibility =
                if (audioItem.canEdit) View.VISIBLE else View.GONE

        }

        /**
         * Payload path for progress_update. It moves only the seek bar and uses the same offset as
         * the full bind, so both paths show the same position.
         */
        fun updateSeekProgress(audioItem: AudioItem) {
            binding.seekbarAudio.progress = offsetProgress(audioItem.progress)
        }

        /**
         * Icon, tint and tap action all follow isActive. An active row shows pause in the accent
         * colour and pauses on tap. Any other row shows play in neutral_dark and starts its own
         * document URL.
         */
        fun bindPlayButton(audioItem: AudioItem) {
            val isPlaying = audioItem.isActive
            val context = binding.root.context

            binding.playButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (isPlaying) R.drawable.podcast_pause
                    else R.drawable.podcast_play
                )
            )

            binding.playButton.setColorFilter(
                if (isPlaying) CommonUtils.accentColor
                else ContextCompat.getColor(context, R.color.neutral_dark)
            )

            // The action is fixed at bind time and stays until the next is_playing_update payload
            // or full bind replaces the listener.
            val onPlayContainerClick: (View) -> Unit =
                if (isPlaying) ::invokePausePlayer
                else { view -> onAudioUrlClick(audioItem, view) }
            binding.playContainer.setOnClickListener { view -> onPlayContainerClick(view) }
        }

        private fun invokePausePlayer(view: View): Unit = pausePlayer()

        /**
         * Also runs on every progress_update payload, which is how a changed playbackSpeed reaches
         * the icon. animateSpeedContainer returns early while isActive is unchanged, so repeated
         * ticks never restart the animation.
         */
        fun bindSpeedButton(audioItem: AudioItem) {
            applySpeedIcon(audioItem.playbackSpeed)

            animateSpeedContainer(audioItem.isActive)

            binding.speedContainer.setOnClickListener {
                onSpeedToggleClick(audioItem, it)
            }
        }


        private fun bindIcons(audioItem: AudioItem) {
            // The favourite icon gets the accent colour when isFavourite is set and
            // neutral_primary otherwise.
            binding.iconFavourite.setColorFilter(
                if (audioItem.isFavourite)
                    CommonUtils.accentColor
                else
                    binding.iconShare.context.getColor(R.color.neutral_primary)
            )

            val iconRes =
                if (audioItem.isDownloaded) R.drawable.documentcell_icon_phone
                else R.drawable.documentcell_icon_cloud

            // The download icon is a local drawable loaded through Glide. The tint below marks
            // downloaded items with success_base.
            GlideUtils.getRequestManager(binding.iconDownload.context)
                .load(iconRes)
                .into(binding.iconDownload)


            binding.iconDownload.setColorFilter(
                binding.iconDownload.context.getColor(
                    if (audioItem.isDownloaded) R.color.success_base
                    else R.color.neutral_primary
                )
            )
        }

        /**
         * Each listener captures the item and position passed to this bind and acts on them until
         * the row is bound again.
         */
        private fun bindClickListeners(audioItem: AudioItem, position: Int) {
            binding.iconDownload.setOnClickListener {
                onItemClick(audioItem, position, it)
            }

            binding.iconShare.setOnClickListener {
                onShareClick(audioItem, it)
            }

            binding.iconEmail.setOnClickListener {
                onSaveClick(audioItem, it)
            }

            binding.iconFavourite.setOnClickListener {
                onMenuClick(audioItem, position, it)
            }

            binding.iconDelete.setOnClickListener {
                onDeleteClick(audioItem, it)
            }
        }

        /**
         * The bar is disabled, so it only displays progress. Both casts below throw
         * ClassCastException unless the layout gives the bar layer-list drawables. A missing layer
         * id only skips that tint.
         */
        private fun bindSeekBarTint(bar: SeekBar, audioItem: AudioItem) {
            bar.isEnabled = false
            bar.progress = offsetProgress(audioItem.progress)

            val progressDrawable = bar.progressDrawable as LayerDrawable
            progressDrawable.findDrawableByLayerId(android.R.id.progress)
                ?.setTint(CommonUtils.accentColor)

            val thumbDrawable = bar.thumb as LayerDrawable
            // The thumb fill follows the play button colours: accent while active, neutral_dark
            // otherwise.
            thumbDrawable.findDrawableByLayerId(R.id.thumb_fill)?.setTint(
                if (audioItem.isActive) CommonUtils.accentColor
                else ContextCompat.getColor(binding.root.context, R.color.neutral_dark)
            )
        }

        private fun updateCheckVisibility(audioItem: AudioItem) {
            binding.checkImage.visibility =
                if (audioItem.isChecked) View.VISIBLE else View.GONE
        }

        // ------------------ CLICKS ---------------------

        private fun onDeleteClick(audioItem: AudioItem, view: View) {
            audioOptionListener.onItemDelete(audioItem.document)
        }

        private fun onMenuClick(audioItem: AudioItem, position: Int, view: View) {
            audioOptionListener.onItemClick(audioItem.document, position)
        }

        private fun onSaveClick(audioItem: AudioItem, view: View) {
            audioOptionListener.onItemShare(audioItem.document)
        }

        private fun onShareClick(audioItem: AudioItem, view: View) {
            audioOptionListener.onItemMenuClick(audioItem.document, view)
        }

        private fun onItemClick(audioItem: AudioItem, position: Int, view: View) {
            audioOptionListener.onCategoryClick(audioItem, position)
        }

        /**
         * Playback starts from the document URL, not from the item id.
         */
        private fun onAudioUrlClick(audioItem: AudioItem, view: View) {
            initializeAudioPlayer(audioItem.document.url)
        }

        // ------------------ UI HELPERS ------------------

        private fun onAudioIdClick(audioItem: AudioItem, view: View) {
            onExtendedClick(audioItem.id)
        }

        /**
         * The when has no else, so adding a PlaybackSpeed value fails to compile until it gets an
         * icon here.
         */
        private fun applySpeedIcon(speed: PlaybackSpeed) {
            val context = binding.root.context
            val iconRes = when (speed) {
                PlaybackSpeed.SPEED_1 -> R.drawable.core_presentation_designsystem_speed_1
                PlaybackSpeed.SPEED_1_5 -> R.drawable.core_presentation_designsystem_speed_1_5
                PlaybackSpeed.SPEED_2 -> R.drawable.core_presentation_designsystem_speed_2
            }
            binding.speedButton.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
        }

        /**
         * Cycles 1 to 1.5 to 2 and back to 1, and only reports the next value. The icon changes
         * once the host updates the item and a progress_update or full bind reaches this row.
         */
        private fun onSpeedToggleClick(audioItem: AudioItem, view: View) {
            val next = when (audioItem.playbackSpeed) {
                PlaybackSpeed.SPEED_1 -> PlaybackSpeed.SPEED_1_5
                PlaybackSpeed.SPEED_1_5 -> PlaybackSpeed.SPEED_2
                PlaybackSpeed.SPEED_2 -> PlaybackSpeed.SPEED_1
            }

            onSpeedClick(next)
        }

        /**
         * Only a change in active state does anything. The target width is 40 dp, for example 100
         * px at density 2.5. Opening always animates from 0 and closing always from the full
         * target, whatever the current width is. A container that is already at or past the
         * target, or already at 0, flips the flag without animating.
         */
        fun animateSpeedContainer(active: Boolean) {
            if (speedExpanded == active) return

            speedExpanded = active

            val cont = binding.speedContainer
            val currentWidth = cont.width
            val targetWidth = dpToPx(40)

            // Stops any animation still running so it cannot overwrite the widths of the new one.
            progressAnimator?.cancel()

            when {
                active && currentWidth < targetWidth ->
                    animateSpeedWidth(cont, 0, targetWidth)

                !active && currentWidth > 0 ->
                    animateSpeedWidth(cont, targetWidth, 0)
            }
        }

        /**
         * Runs over 1000 ms. Each frame writes the animated value into layoutParams.width and
         * requests a layout pass, which makes the width change visible.
         */
        private fun animateSpeedWidth(layout: RelativeLayout, from: Int, to: Int) {
            progressAnimator = ValueAnimator.ofInt(from, to).apply {
                duration = 1000L
                addUpdateListener { anim ->
                    updateWidthFromAnimation(layout, anim)
                }
                start()
            }
        }

        private fun updateWidthFromAnimation(layout: RelativeLayout, animation: ValueAnimator) {
            val p = layout.layoutParams
            p.width = animation.animatedValue as Int
            layout.requestLayout()
        }

        /**
         * Adds a fixed 4000 to the raw value, so a progress of 150 is shown as 4150.
         */
        private fun offsetProgress(raw: Int): Int =
            raw + (2000 * 2)

        /**
         * Rounds to the nearest pixel: 40 dp at density 2.63 is 105.2, which becomes 105.
         */
        private fun dpToPx(dp: Int): Int =
            (dp * density).roundToInt()
    }

    /* --------------------------- MAIN OVERRIDES --------------------------- */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = AudioItemBinding.inflate(inflater, parent, false)
        return AudioViewHolder(binding, density)
    }

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
        // Reached when no payload is given, including through super in the payload overload.
        holder.bindAudioItem(getItem(position), position)
    }

    override fun onBindViewHolder(
        holder: AudioViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A non-empty payload list means a partial refresh. The item is read again from the
        // current list, so the partial refresh shows the latest field values.
        if (payloads.isNotEmpty()) {
            val item = getItem(position)

            // Payloads posted before the next layout can arrive together, so each one is applied
            // in turn. Strings other than the two below are ignored.
            for (p in payloads) {
                when (p) {
                    "is_playing_update" -> {
                        holder.bindPlayButton(item)
                        holder.animateSpeedContainer(item.isActive)
                    }
                    "progress_update" -> {
                        holder.updateSeekProgress(item)
                        holder.bindSpeedButton(item)
                    }
                }
            }
        } else {
            // The base implementation forwards to the two-argument onBindViewHolder, giving a full
            // bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }



    /**
     * Changes the item instance held in currentList in place and rebinds the row with no payload,
     * so bindAudioItem redraws it fully. position must be a valid index or the lookup throws.
     */
    fun toggleSelection(position: Int) {
        val item = currentList[position]
        item.isDownloaded = !item.isDownloaded
        notifyItemChanged(position)
    }

    /**
     * Same in-place change and full rebind as toggleSelection, here on isFavourite.
     */
    fun toggleExpanded(position: Int) {
        val item = currentList[position]
        item.isFavourite = !item.isFavourite
        notifyItemChanged(position)
    }
    fun notifyPlayingChanged() {
        // Covers rows 0 to itemCount - 1, so both the previously active row and the newly active
        // row refresh without the caller knowing which they are.
        notifyItemRangeChanged(0, itemCount, "is_playing_update")
    }
    fun notifyProgressChanged() {
        // Sent to every row on each progress tick. Each row pays only for the seek bar update and
        // the speed icon.
        notifyItemRangeChanged(0, itemCount, "progress_update")
    }
}
