/*
 * Hosts the downloads screen. Once the view exists, it hands the binding, the injected density and
 * IO dispatcher, the AudioPlayerViewModel, its lifecycleScope and any DownloadActions to a
 * TrackPlayerController. It then starts that controller and has the view model begin observing.
 * Lifecycle callbacks report visibility to the view model as PlayerAction.ScreenVisibility: true
 * on resume, false on pause and on view destruction.
 */
package app.downloads.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.melnenix.core.media.audioplayer.presentation.service.AudioPlayerService
import kn.AudioPlayerViewModel
import kn.PlayerAction
import databinding.DownloadsBinding
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import audioproviders.DownloadActions

class DownloadFragment: Fragment() {

    /**
     * A new controller is created in each onViewCreated, so this must not be read before the view
     * exists.
     */
    private lateinit var presenter: TrackPlayerController

    private val viewModel by viewModel<AudioPlayerViewModel>()
    private val ioDispatcher by inject<CoroutineDispatcher>(named("ioDispatcher"))
    private lateinit var binding: DownloadsBinding
    private val density by inject<Float>(named("density"))
    /**
     * Stays null unless the fragment was built through newInstance, and is passed to the
     * controller as is, null included.
     */
    private var downloadActions: DownloadActions? = null

    companion object {
        fun newInstance(downloadActions: DownloadActions): DownloadFragment {
            val fragment = DownloadFragment()
            fragment.downloadActions = downloadActions
            return fragment
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DownloadsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Visibility is set false when the fragment pauses and when the view is destroyed, while
        // onResume sets it true every time.
        viewModel.dispatch(PlayerAction.ScreenVisibility(false))
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.dispatch(PlayerAction.ScreenVisibility(true))
    }

    override fun onPause() {
        viewModel.dispatch(PlayerAction.ScreenVisibility(false))
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The trailing lambda lets the controller call startAudioService.
        presenter =
            TrackPlayerController(
                binding,
                density,
                viewModel,
                ioDispatcher,
                lifecycleScope,
                this,
                downloadActions
            ) { startAudioService() }
        presenter.start()
        // Called after presenter.start, so the controller is set up before the view model starts
        // observing.
        viewModel.startObserving()
    }

    private fun startAudioService() {
        // requireActivity throws if the fragment is not attached when the controller invokes this.
        requireActivity().startService(AudioPlayerService.createStopIntent(requireActivity()))
    }
}
