/*
 * Drives a collapsible audio-player panel from an AudioPlayerViewModel. start() subscribes to the
 * view model's one-shot events, then opens one StateCollector subscription per area of the panel
 * on the shared uiState. Each subscription has its own equality function, so only a change in its
 * PlayerState fields reaches its update method. User clicks and seek-bar gestures go back to the
 * view model as PlayerAction values. Update methods run on scope and resize views with
 * ValueAnimator helpers that share the cover, description-animation and title-height fields.
 */
package app.downloads.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.lifecycle.LifecycleOwner
import app.flow.StateCollector
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import databinding.DownloadsBinding
import audioproviders.DownloadActions
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.player.speed.PlaybackSpeed
import kn.AudioPlayerViewModel
import kn.PlayerAction
import kn.PlayerIcons
import kn.PlayerState
import kn.ReaderEvent
import com.melnenix.core.media.audioplayer.domain.model.TrackPosition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kn.TrackItem

/**
 * scale converts layout sizes to pixels in Int.scale(). When listener is null, the download and
 * delete buttons stay hidden and the matching events do nothing. stopPlayerService runs on the
 * Closed event.
 */
class TrackPlayerController(
    private val binding: DownloadsBinding,
    private val scale: Float,
    private val viewModel: AudioPlayerViewModel,
    private val dispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
    private val lifecycleOwner: LifecycleOwner,
    private val listener: DownloadActions?,
    private val stopPlayerService: () -> Unit,
) {

    /**
     * Holds only the expanding description animation from updateDescription. It is cancelled
     * before a new one starts, so two expansions never write the same layout height at once.
     */
    private var animator: Animator? = null
    /**
     * Glide target of the latest cover request. It is cleared before each new load so that a
     * slower earlier load cannot replace the newer cover.
     */
    private var coverTarget: CustomTarget<Bitmap>? = null
    /**
     * Title height captured on the first animateTitleHeight call that measures a non-zero height;
     * 0 means not yet captured. It is the fallback target when remeasuring gives no usable height.
     */
    private var cachedTitleHeight = 0

    /**
     * Subscribes to events first, then to state, then installs click listeners that forward every
     * action to viewModel.dispatch.
     */
    fun start() {

        bindEvents(viewModel.eventFlow)
        bindPlayerState(viewModel.uiState)
        bindClickListeners(
            onAction = ::dispatchAction
        )
    }

    /**
     * Splits uiState into independent subscriptions, so for example a progress tick redraws only
     * the seek bar and never restarts the title, expand or description animations.
     */
    private fun bindPlayerState(collector: StateFlow<PlayerState>) {

        val b = binding

        bindExpandState(b, collector)
        bindTitle(b, collector)
        bindCoverImage(collector)
        bindDescription(b, collector)
        bindSpeedIcon(b, collector)
        bindActionButtons(b, collector)
        bindProgress(b, collector)
        bindDuration(b, collector)
        bindCurrentTime(b, collector)
        bindPlayIcon(b, collector)
        bindNavigation(b, collector)
    }

    /**
     * Reacts only to imageUrl changes. A later expand or collapse does not reload the cover, so
     * the animateSize flag reflects the expanded state when the URL last changed.
     */
    private fun bindCoverImage(collector: StateFlow<PlayerState>) {

        StateCollector.collectState(
            collector,
            scope + dispatcher,
            lifecycleOwner,
            ::sameImage
        ) { state ->
            updateCoverImage(state)
        }
    }

    private fun bindDescription(
        b: DownloadsBinding,
        collector: StateFlow<PlayerState>
    ) {

        StateCollector.collectState(
            collector,
            scope + dispatcher,
            lifecycleOwner,
            ::sameDescription
        ) { state ->
            updateDescription(b, state)
        }
    }

    private fun bindProgress(
        b: DownloadsBinding,
        collector: StateFlow<PlayerState>
    ) {

        StateCollector.collectState(
            collector,
            scope + dispatcher,
            lifecycleOwner,
            ::sameProgress
        ) { state ->
            updateProgressBar(b, state)
        }
    }

    private fun bindCurrentTime(
        b: DownloadsBinding,
        collector: StateFlow<PlayerState>
    ) {

        StateCollector.collectState(
            collector,
            scope + dispatcher,
            lifecycleOwner,
            ::sameCurrentTime
        ) { state ->
            updateCurrentTime(b, state)
        }
    }

    private fun bindDuration(
        b: DownloadsBinding,
        collector: StateFlow<PlayerState>
    ) {

        StateCollector.collectState(
            collector,
            scope + dispatcher,
            lifecycleOwner,
            ::sameDurationText
        ) { state ->
            updateDuration(b, state)
        }
    }

    private fun bindPlayIcon(
        b: DownloadsBinding,
        collector: StateFlow<PlayerState>
    ) {

        StateCollector.collectState(
            collector,
            scope + dispatcher,
            lifecycleOwner,
            ::samePlaying
        ) { state ->
            updatePlayIcon(b, state)
        }
    }

    private fun bindSpeedIcon(
        b: DownloadsBinding,
        collector: StateFlow<PlayerState>
    ) {

        StateCollector.collectState(
            collector,
            scope + dispatcher,
            lifecycleOwner,
            ::sameSpeed
        ) { state ->
            updateSpeedIcon(b, state)
        }
    }

    private fun bindActionButtons(
        b: DownloadsBinding,
        collector: StateFlow<PlayerState>
    ) {

        StateCollector.collectState(
            collector,
            scope + dispatcher,
            lifecycleOwner,
            ::sameFlags
        ) { state ->
            updateActionButtons(b, state)
        }
    }

    private fun bindNavigation(
        b: DownloadsBinding,
        collector: StateFlow<PlayerState>
    ) {

        StateCollector.collectState(
            collector,
            scope + dispatcher,
            lifecycleOwner,
            ::sameNavigation
        ) { state ->
            updateNavigationAlpha(b, state)
        }
    }

    /**
     * The equality functions below choose which changes reach each update method. They compare
     * through trackItem, so a track appearing or disappearing also counts as a change.
     */
    private fun sameTitle(
        p: PlayerState,
        c: PlayerState
    ) = p.trackItem?.title == c.trackItem?.title

    private fun sameSpeed(
        p: PlayerState,
        c: PlayerState
    ) = p.speed == c.speed

    /**
     * Both fields are compared because updateNavigationAlpha depends on looping as well as
     * position.
     */
    private fun sameNavigation(
        p: PlayerState,
        c: PlayerState
    ) = p.looping == c.looping && p.position == c.position

    private fun bindExpandState(
        b: DownloadsBinding,
        collector: StateFlow<PlayerState>
    ) {
        StateCollector.collectState(
            collector,
            scope + dispatcher,
            lifecycleOwner,
            ::sameExpanded
        ) { state ->
            updateExpandState(b, state)
        }
    }

    private fun sameExpanded(
        p: PlayerState,
        c: PlayerState
    ) = p.expanded == c.expanded

    /**
     * Compares exactly the TrackItem fields that canDownload and canDelete read. The listener
     * takes no part here because it is fixed at construction.
     */
    private fun sameFlags(
        p: PlayerState,
        c: PlayerState
    ) = p.trackItem?.audioUrl == c.trackItem?.audioUrl
            && p.trackItem?.isDownloadable == c.trackItem?.isDownloadable
            && p.trackItem?.isDownloaded == c.trackItem?.isDownloaded

    private fun sameProgress(
        p: PlayerState,
        c: PlayerState
    ) = p.trackItem?.progress == c.trackItem?.progress

    private fun sameImage(
        p: PlayerState,
        c: PlayerState
    ) = p.trackItem?.imageUrl == c.trackItem?.imageUrl

    private fun sameDurationText(
        p: PlayerState,
        c: PlayerState
    ) = p.trackItem?.durationText == c.trackItem?.durationText

    private fun samePlaying(
        p: PlayerState,
        c: PlayerState
    ) = p.playing == c.playing

    private fun sameCurrentTime(
        p: PlayerState,
        c: PlayerState
    ) = p.trackItem?.currentTimeText == c.trackItem?.currentTimeText

    private fun sameDescription(
        p: PlayerState,
        c: PlayerState
    ) = p.trackItem?.description == c.trackItem?.description

    /**
     * The when is used as an expression and has no else branch, so it compiles only because these
     * three branches cover every PlaybackSpeed value. A new speed needs a branch here.
     */
    private fun updateSpeedIcon(
        b: DownloadsBinding,
        state: PlayerState
    ) {
        scope.launch {
            b.btTrackSpeed.setImageResource(
                when (state.speed) {
                    PlaybackSpeed.SPEED_1 -> PlayerIcons.speed1
                    PlaybackSpeed.SPEED_1_5 -> PlayerIcons.speed15
                    PlaybackSpeed.SPEED_2 -> PlayerIcons.speed2
                }
            )
        }
    }

    /**
     * Alpha only dims the buttons; their click listeners still dispatch. Both buttons are reset to
     * 1 first so an earlier dimming is cleared. For example, not looping at FIRST dims only
     * previous, and looping leaves both at 1.
     */
    private fun updateNavigationAlpha(
        b: DownloadsBinding,
        state: PlayerState
    ) {
        scope.launch {
            b.btTrackNext.alpha = 1f
            b.btTrackPrevious.alpha = 1f
            when {
                !state.looping && state.position == TrackPosition.FIRST -> {
                    b.btTrackPrevious.alpha = 0.5f
                }

                !state.looping && state.position == TrackPosition.LAST -> {
                    b.btTrackNext.alpha = 0.5f
                }
            }
        }
    }

    /**
     * Event collection uses scope without the dispatcher that the state collectors add. Events
     * other than the three below are ignored.
     */
    private fun bindEvents(events: Flow<ReaderEvent>) {

        StateCollector.collectEvents(
            scope,
            events,
            lifecycleOwner
        ) { event ->

            when (event) {

                ReaderEvent.FirstTrack ->
                    listener?.onDownloadTrack()

                ReaderEvent.SecondTrack ->
                    listener?.onDeleteTrack()

                ReaderEvent.Closed ->
                    stopPlayerService()

                else -> Unit
            }
        }
    }

    private fun bindTitle(
        b: DownloadsBinding,
        collector: StateFlow<PlayerState>
    ) {
        StateCollector.collectState(
            collector,
            scope + dispatcher,
            lifecycleOwner,
            ::sameTitle
        ) { state ->
            updateTitle(b, state)
        }
    }

    /**
     * Title changes can coincide with a new track and its image, so this also keeps the close view
     * and image margin in step. A view is animated only when its current visibility, judged by a
     * non-zero height, differs from the target. For example, when showImage is true and
     * vTrackClose is 30 px high, true != false, so it collapses.
     */
    private fun updateTitle(b: DownloadsBinding, state: PlayerState) {
        scope.launch {
            b.tvTrackTitle.text = state.trackItem?.title ?: ""
            val showImage = state.trackItem?.imageUrl != null && state.expanded && isTall()
            if ((b.vTrackClose.height != 0) != !showImage) {
                b.vTrackClose.animateViewSize(
                    show = !showImage,
                    width = 30,
                    height = 30
                )
            }
            if ((b.vMarginIvTrack.height != 0) != showImage) {
                b.vMarginIvTrack.animateViewSize(
                    show = showImage,
                    height = 10
                )
            }
        }
    }

    /**
     * The header and the expand button send the same ExpandPlayer action.
     */
    private fun bindClickListeners(
        onAction: (PlayerAction) -> Unit
    ) {
        val b = binding
        b.btTrackExpand.setOnClickListener { onAction(PlayerAction.ExpandPlayer) }
        b.vTrackHeader.setOnClickListener { onAction(PlayerAction.ExpandPlayer) }
        b.btTrackClose.setOnClickListener { onAction(PlayerAction.ClosePlayer) }
        b.btTrackSpeed.setOnClickListener { onAction(PlayerAction.CycleSpeed) }
        b.btTrackDownload.setOnClickListener { onAction(PlayerAction.FirstTrackEvent) }
        b.btTrackDelete.setOnClickListener { onAction(PlayerAction.SecondTrackEvent) }
        b.sbTrackProgress.setOnSeekBarChangeListener(
            createSeekBarListener(onAction)
        )
        b.btTrackPlay.setOnClickListener { onAction(PlayerAction.PlayAction) }
        b.btTrackNext.setOnClickListener { onAction(PlayerAction.NextTrack) }
        b.btTrackPrevious.setOnClickListener { onAction(PlayerAction.PreviousTrack) }
        b.btTrackForward.setOnClickListener { onAction(PlayerAction.Forward) }
        b.btTrackRewind.setOnClickListener { onAction(PlayerAction.Rewind) }
    }

    /**
     * One drag sends PauseTrack, then SeekTo for each user-made move, then SeekAndPlay.
     */
    private fun createSeekBarListener(
        onAction: (PlayerAction) -> Unit
    ) =
        object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only changes made by the user are dispatched, so progress written by
                // updateProgressBar does not loop back as a seek.
                if (fromUser) {
                    onAction(
                        PlayerAction.SeekTo(progress)
                    )
                }
            }

            override fun onStartTrackingTouch(
                seekBar: SeekBar?
            ) {
                onAction(
                    PlayerAction.PauseTrack
                )
            }

            override fun onStopTrackingTouch(
                seekBar: SeekBar?
            ) {
                onAction(
                    PlayerAction.SeekAndPlay
                )
            }
        }

    private fun dispatchAction(action: PlayerAction) {
        viewModel.dispatch(action)
    }

    /**
     * The arrow turns in 500 ms, while the size animations run for 1000 ms. Sizes are in layout
     * units: image 150, close 30x30, buttons 30, margins 12 and 10. The description opens only
     * when it has text and the panel is expanded.
     */
    private fun updateExpandState(
        b: DownloadsBinding,
        state: PlayerState
    ) {
        scope.launch {
            b.ivTrackArrow.animate()
                .rotation(if (state.expanded) 180F else 0F)
                .setDuration(500)
                .start()
            // The title animates its height between one line and up to three lines.
            b.tvTrackTitle.setTitleExpanded(state.expanded)
            val showImage = state.trackItem?.imageUrl != null && state.expanded && isTall()
            if ((b.ivTrackImage.height != 0) != showImage) {
                b.ivTrackImage.animateViewSize(
                    show = showImage,
                    height = 150
                )
            }
            if ((b.vTrackClose.height != 0) != !showImage) {
                b.vTrackClose.animateViewSize(
                    show = !showImage,
                    width = 30,
                    height = 30
                )
            }
            val showDescription = state.trackItem?.description?.isNotEmpty() == true && state.expanded
            // The description's height target is its measured text height, capped by
            // clampDescriptionHeight.
            if ((b.svTrackDescription.height != 0) != showDescription) {
                b.svTrackDescription.animateViewSize(
                    show = showDescription,
                    height = clampDescriptionHeight(b.tvTrackDescription.measuredHeight)
                )
            }
            if ((b.buttonContainer.height != 0) != state.expanded) {
                b.buttonContainer.animateViewSize(
                    show = state.expanded,
                    height = 30
                )
            }
            if ((b.vButtonMarginTop.height != 0) != state.expanded) {
                b.vButtonMarginTop.animateViewSize(
                    show = state.expanded,
                    height = 12
                )
            }
            if ((b.vMarginIvTrack.height != 0) != showImage) {
                b.vMarginIvTrack.animateViewSize(
                    show = showImage,
                    height = 10
                )
            }
        }
    }

    private fun updateProgressBar(b: DownloadsBinding, state: PlayerState) {
        scope.launch {
            // With no track, the seek bar goes back to 0.
            b.sbTrackProgress.progress = state.trackItem?.progress ?: 0
        }
    }

    private fun updateDuration(b: DownloadsBinding, state: PlayerState) {
        scope.launch {
            // With no track or duration text, "00:00" is shown.
            b.tvTrackDuration.text = state.trackItem?.durationText ?: "00:00"
        }
    }

    private fun updateCoverImage(state: PlayerState) {
        scope.launch {
            // With no track, nothing is loaded and the previous cover stays.
            state.trackItem?.let {
                setCoverImage(it, state.expanded && isTall())
            }
        }
    }

    private fun updateCurrentTime(b: DownloadsBinding, state: PlayerState) {
        scope.launch {
            b.tvTrackCurrentTime.text = state.trackItem?.currentTimeText ?: "00:00"
        }
    }

    private fun updatePlayIcon(b: DownloadsBinding, state: PlayerState) {
        scope.launch {
            b.btTrackPlay.setImageResource(
                if (state.playing) PlayerIcons.pause else PlayerIcons.play
            )
        }
    }

    /**
     * When collapsed, only the text is swapped. The container is not resized here, so its height
     * follows updateExpandState.
     */
    private fun updateDescription(
        b: DownloadsBinding,
        state: PlayerState
    ) {
        scope.launch {
            val desc = state.trackItem?.description
            if (state.expanded) {
                // Collapse the old text, swap it, then expand again once the new text is measured
                b.svTrackDescription.animateViewSize(
                    show = false,
                    height = if (!b.tvTrackDescription.text.isNullOrEmpty())
                        clampDescriptionHeight(b.tvTrackDescription.measuredHeight) else 0
                ) {
                    b.tvTrackDescription.text = desc
                    // Posting defers measuring until the new text has been laid out, so
                    // measuredHeight reflects the new text rather than the old.
                    b.tvTrackDescription.post {
                        // Android calls onAnimationEnd after cancel as well, but this animation's
                        // onEnd is empty, so cancelling only stops its size updates.
                        animator?.cancel()
                        animator = b.svTrackDescription.animateViewSize(
                            show = true,
                            height = if (!desc.isNullOrEmpty())
                                clampDescriptionHeight(b.tvTrackDescription.measuredHeight) else 0
                        )
                    }
                }
            } else {
                b.tvTrackDescription.text = desc
            }
        }
    }

    private fun updateActionButtons(b: DownloadsBinding, state: PlayerState) {
        scope.launch {
            // At most one of the two buttons is visible, because canDownload needs !isDownloaded
            // and canDelete needs isDownloaded.
            b.btTrackDownload.visibility =
                if (state.trackItem.canDownload()) View.VISIBLE else View.GONE
            b.btTrackDelete.visibility =
                if (state.trackItem.canDelete()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Needs a track with a non-empty audioUrl, isDownloadable, already downloaded, and a listener
     * to receive the delete event.
     */
    private fun TrackItem?.canDelete(): Boolean {
        return this != null && audioUrl?.isNotEmpty() == true && isDownloadable && isDownloaded && listener != null
    }

    /**
     * Same conditions as canDelete, except the track must not be downloaded yet.
     */
    private fun TrackItem?.canDownload(): Boolean {
        return this != null && audioUrl?.isNotEmpty() == true && isDownloadable && !isDownloaded && listener != null
    }

    /**
     * The bitmap is cropped with RoundedCorners(64), then wrapped in a RoundedBitmapDrawable with
     * radius 20 before it is shown. onLoadStarted is empty, so the previous cover stays visible
     * until the new one arrives or fails.
     */
    private fun setCoverImage(track: TrackItem, animateSize: Boolean) {
        binding.run {
            val placeholderImage = PlayerIcons.trackPlaceholder
            // Clearing the old target stops its pending load from delivering a stale bitmap after
            // the new request starts.
            Glide.with(ivTrackImage).clear(coverTarget)
            coverTarget = Glide.with(ivTrackImage)
                .asBitmap()
                .load(track.imageUrl)
                .apply(
                    RequestOptions.bitmapTransform(RoundedCorners(64))
                )
                .placeholder(placeholderImage)
                .error(placeholderImage)
                .into(object : CustomTarget<Bitmap>() {

                    override fun onLoadFailed(
                        errorDrawable: Drawable?
                    ) {
                        // If the image is shown and may resize, it collapses first and then takes
                        // the error drawable. Otherwise it takes the error drawable only when
                        // there was a URL; with a null URL the image is cleared.
                        if (animateSize && ivTrackImage.measuredHeight != 0) ivTrackImage.animateViewSize(
                            show = false,
                            height = 150
                        ) {
                            ivTrackImage.setImageDrawable(errorDrawable)
                        } else ivTrackImage.setImageDrawable(errorDrawable.takeIf { track.imageUrl != null })
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        ivTrackImage.setImageDrawable(placeholder)
                    }
                    override fun onLoadStarted(placeholder: Drawable?) {}
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val drawable = RoundedBitmapDrawableFactory.create(
                            ivTrackImage.resources,
                            resource
                        )
                        drawable.cornerRadius = 20F
                        ivTrackImage.setImageDrawable(drawable)
                        // The image expands from 0 to 150 only when it was collapsed, so an
                        // already-visible cover is just replaced.
                        if (animateSize && ivTrackImage.measuredHeight == 0) ivTrackImage.animateViewSize(
                            show = true,
                            height = 150
                        )
                    }
                })
        }
    }

    /**
     * Measures at the view's exact width, with unbounded height and expandToMaxLines, to find the
     * target height. It then animates layoutParams.height from the current height. At the end it
     * applies collapseToMaxLines and WRAP_CONTENT. For example, collapsing from three lines
     * remeasures with three lines, gets the same height, and so falls back to cachedTitleHeight,
     * which is the one-line height if that was the first state measured.
     */
    private fun TextView.animateTitleHeight(
        expandToMaxLines: Int,
        collapseToMaxLines: Int,
        duration: Long,
        onEnd: () -> Unit = {}
    ) {
        if (cachedTitleHeight == 0)
            cachedTitleHeight = this.measuredHeight
        val current = this.measuredHeight
        this.maxLines = expandToMaxLines
        this.measure(
            View.MeasureSpec.makeMeasureSpec(this.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        var targetHeight = this.measuredHeight
        // Both an unchanged height and a zero height, such as a view not laid out yet, give no
        // usable target.
        if (targetHeight == current || targetHeight == 0) {
            targetHeight = cachedTitleHeight // fallback
        }

        val valueAnimator = ValueAnimator.ofInt(current, targetHeight)
        valueAnimator.duration = duration
        valueAnimator.addUpdateListener { animation ->
            this.layoutParams.height = animation.animatedValue as Int
            this.requestLayout()
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // WRAP_CONTENT replaces the fixed animated height, so later text changes resize
                // the title normally.
                this@animateTitleHeight.maxLines = collapseToMaxLines
                this@animateTitleHeight.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                onEnd()
                this@animateTitleHeight.requestLayout()
            }

            override fun onAnimationCancel(animation: Animator) {}
        })
        valueAnimator.start()
    }

    /**
     * Screen height in dp taken from the system display metrics. For example, 2400 px at density
     * 2.75 is about 873 dp, which counts as tall because it is above 780.
     */
    private fun isTall() = Resources.getSystem()
        .displayMetrics
        .run {
            heightPixels / density
        } > 780F

    // Caps the description height depending on the screen height
    private fun clampDescriptionHeight(height: Int): Int {
        // For example, 200 becomes 120 on a tall screen and 80 otherwise, while 60 stays 60.
        if (isTall() && height >= 120) {
            return 120
        }
        if (!isTall() && height >= 80) {
            return 80
        }
        return height
    }

    /* ======================================================
       UI HELPERS
       ====================================================== */

    // Converts a size in the layout's units to pixels using the given scale
    private fun Int.scale(): Int = (this * scale).roundToInt()

    /**
     * A shown view always animates from 0 to its target and a hidden one from its target to 0,
     * whatever its current size. When both sizes are given, height drives the animation. It
     * returns null if neither size is given.
     */
    private fun View.animateViewSize(
        show: Boolean,
        width: Int? = null,
        height: Int? = null,
        onEnd: () -> Unit = {}
    ): Animator? {

        // Width follows height in proportion, using integer division. For the 30x30 close view, a
        // value of 15 gives a width of 15 * 30 / 30 = 15 before scaling.
        fun applySize(
            value: Int,
            target: Int
        ) {
            layoutParams.height = value.scale()
            if (width != null)
                layoutParams.width =
                    (value * width / target).scale()
        }

        fun applyWidth(value: Int) {
            layoutParams.width = value.scale()
        }

        return if (show) {

            when {
                height != null ->
                    animateValue(0, height, onEnd) {
                        applySize(it, height)
                    }

                width != null ->
                    animateValue(0, width, onEnd, ::applyWidth)

                else -> null
            }

        } else {

            when {
                height != null ->
                    animateValue(height, 0, onEnd) {
                        applySize(it, height)
                    }

                width != null ->
                    animateValue(width, 0, onEnd, ::applyWidth)

                else -> null
            }
        }
    }

    /**
     * Starts at once and runs for 1000 ms. onEnd also runs after a cancel, because Android calls
     * onAnimationEnd after onAnimationCancel.
     */
    private fun View.animateValue(
        startValue: Int,
        endValue: Int,
        onEnd: () -> Unit,
        action: (Int) -> Unit
    ) = ValueAnimator.ofInt(
        startValue,
        endValue
    ).apply {

        duration = 1000L

        addUpdateListener {

            action(it.animatedValue as Int)

            // The layout params change on each frame, so a layout pass must be requested for each
            // new size to show.
            this@animateValue.requestLayout()
        }

        addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}
        })

    }.also { it.start() }

    /**
     * Expanding allows several lines and clears selection, and both apply before the animation.
     * Collapsing waits until the height animation ends, then restores single-line and selection,
     * so the text is not cut to one line while still shrinking.
     */
    private fun TextView.setTitleExpanded(expanded: Boolean) {

        if (expanded) {

            setSingleLine(false)
            isSelected = false
            animateTitleHeight(3, 3, 1000L)

            return
        }

        animateTitleHeight(3, 1, 1000L) {
            setSingleLine(true)
            isSelected = true
        }
    }

    companion object
}
