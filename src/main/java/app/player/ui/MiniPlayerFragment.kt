/*
 * Shows a compact player bar whose height, title, progress and play/pause icon follow the view
 * model's PlayerState flow. onViewCreated starts the title marquee and attaches four collectors to
 * the same flow. Each collector has its own equality test, so it redraws only when its own fields
 * change. It then wires the play button to dispatch PlayAction and asks the view model to start
 * observing. The collectors are scoped to the view lifecycle owner, and the bar's height animates
 * between zero and 44 dp as the running and expanded flags change.
 */
package app.player.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import databinding.MiniPlayerBinding
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.StateFlow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import kn.AudioPlayerViewModel
import kn.PlayerAction
import kn.PlayerIcons
import kn.PlayerState
import app.flow.StateCollector

/**
 * Fragment displaying the MiniPlayer UI.
 */
class MiniPlayerFragment : Fragment() {

    private val viewModel: AudioPlayerViewModel by viewModel()
    private val density: Float by inject(qualifier = named("density"))

    private lateinit var binding: MiniPlayerBinding

    companion object {
        fun newInstance(): MiniPlayerFragment = MiniPlayerFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so it must be assigned here before any bind method in onViewCreated
        // reads it.
        binding = MiniPlayerBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableMarquee()
        // The collectors and click listener are attached before startObserving, so they are
        // already in place when the view model begins observing.
        bindState(viewModel.uiState)
        bindAction(viewModel::dispatch)
        viewModel.startObserving()
    }

    private fun bindState(state: StateFlow<PlayerState>) {
        bindMiniPlayerHeight(binding, state)
        bindTitle(binding, state)
        bindProgress(binding, state)
        bindPlayPauseIcon(binding, state)
    }

    private fun enableMarquee() {
        // A TextView's marquee only scrolls while the view is selected.
        binding.title.isSelected = true
    }

    private fun bindMiniPlayerHeight(binding: MiniPlayerBinding, state: StateFlow<PlayerState>) {
        // The test compares only running and expanded, so changes to the title, progress or playback
        // state count as equal here.
        StateCollector.collectState(
            state,
            viewLifecycleOwner.lifecycleScope,
            viewLifecycleOwner,
            { old, new -> old.running == new.running && old.expanded == new.expanded }
        ) {
            // The bar shows only while running and not expanded, so running=true with
            // expanded=true collapses it.
            val shouldBeVisible = it.running && !it.expanded
            val fullHeightPx = dpToPx(44)

            when {
                // Checking the current height stops a fully shown bar from animating again. With
                // density 2, a bar already 88 px tall stays as it is.
                shouldBeVisible && binding.clMiniPlayer.height < fullHeightPx ->
                    animateHeight(binding.clMiniPlayer, 0, fullHeightPx)

                // Collapsing always starts from full height, even if an expansion was still in
                // progress.
                !shouldBeVisible && binding.clMiniPlayer.height > 0 ->
                    animateHeight(binding.clMiniPlayer, fullHeightPx, 0)
            }
        }
    }

    private fun bindTitle(binding: MiniPlayerBinding, state: StateFlow<PlayerState>) {
        StateCollector.collectState(
            state,
            viewLifecycleOwner.lifecycleScope,
            viewLifecycleOwner,
            { old, new -> old.trackItem?.title == new.trackItem?.title }
        ) {
            // When there is no track, the title is cleared instead of keeping the old text.
            binding.title.text = it.trackItem?.title ?: ""
        }
    }

    private fun bindProgress(binding: MiniPlayerBinding, state: StateFlow<PlayerState>) {
        StateCollector.collectState(
            state,
            viewLifecycleOwner.lifecycleScope,
            viewLifecycleOwner,
            { old, new -> old.trackItem?.progress == new.trackItem?.progress }
        ) {
            binding.progress.progress = it.trackItem?.progress ?: 0
        }
    }

    private fun bindPlayPauseIcon(binding: MiniPlayerBinding, state: StateFlow<PlayerState>) {
        StateCollector.collectState(
            state,
            viewLifecycleOwner.lifecycleScope,
            viewLifecycleOwner,
            { old, new -> old.playing == new.playing }
        ) {
            binding.btnMainPlay.setImageResource(
                if (it.playing) PlayerIcons.pause
                else PlayerIcons.play
            )
        }
    }

    private fun bindAction(action: (PlayerAction) -> Unit) {
        binding.btnMainPlay.setOnClickListener {
            action(PlayerAction.PlayAction)
        }
    }

    private fun animateHeight(layout: ConstraintLayout, startHeight: Int, endHeight: Int) {
        // On each frame the interpolated height is written into layoutParams and a layout pass is
        // requested, so the bar resizes over 500 ms.
        ValueAnimator.ofInt(startHeight, endHeight).apply {
            duration = 500L
            addUpdateListener { animation ->
                val newHeight = animation.animatedValue as Int
                layout.layoutParams.height = newHeight
                layout.requestLayout()
            }
            start()
        }
    }

    private fun dpToPx(dp: Int): Int {
        // With density 2.75, 44 dp becomes 121 px.
        return (dp * density).roundToInt()
    }
}
