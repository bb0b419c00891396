/*
 * Presents a category's audio documents in a RecyclerView and links them to a player view model
 * and a foreground audio service. A server response reaches showArea, is mapped to date-sorted
 * AudioItem rows and sent to PlayerViewModel as UpdateTracks. The view model's state flow is then
 * collected five times, each collector refreshing one part of the screen: list, header, progress,
 * bottom player or add button. One-off effects from the view model open download or delete dialogs
 * or start the player service. Item actions build session URLs and call network helpers, most of
 * them showing the area presenter's loading indicator until the callback returns.
 */
package app.audio.list

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.api.requests.BundleDtoService
import app.api.requests.RemoveFavouriteRequest
import app.audio.list.model.AudioItem
import app.audio.convert.AudioConverter
import app.binding.WallListFragmentBinding
import app.dialogs.DialogHelper
import app.dalravo.AreaPresenter
import app.dalravo.GalleryLayout
import app.documents.service.DocumentDeleter
import app.documents.service.FormSubmitter
import app.documents.service.ItemFetcherAlt
import app.flow.StateCollector
import wm.NotificationIntentInfo
import audioproviders.AudioPlayerFragmentProvider
import com.melnenix.core.media.audioplayer.presentation.provider.AudioServiceIntentProvider
import audioproviders.DownloadActions
import app.player.speed.PlaybackSpeed
import app.share.SharePopup
import app.widgets.ToggleBarAdapter
import com.melnenix.core.media.audioplayer.presentation.service.AudioPlayerService
import app.base.BaseActivity
import com.valtevel.brasarex.beans.Category
import com.valtevel.brasarex.beans.CompanyArea
import com.valtevel.brasarex.beans.Document
import com.valtevel.brasarex.dto.BaseDto
import com.valtevel.brasarex.dto.response.ResponseDalraVo
import com.valtevel.brasarex.dto.response.ResponseLogin
import com.valtevel.brasarex.ui.splash.SplashActivity
import com.valtevel.brasarex.ui.wall.dalraVo.base.DalraVoKontroller
import com.valtevel.brasarex.utils.ContextUtils
import com.valtevel.brasarex.utils.CustomDialogs
import com.valtevel.brasarex.utils.SessionStore
import com.valtevel.brasarex.utils.UrlBuilder
import com.valtevel.brasarex.utils.exceptions.HappyException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import java.util.Locale

class DalraVoPresenter(
    private var activity: Activity,
    private var fragment: Fragment,
    private var userData: ResponseLogin,
    private var category: Category,
    private var canEdit: Boolean,
    private var area: CompanyArea,
    private val binding: WallListFragmentBinding,
    private var areaPresenter: AreaPresenter,
) : GalleryLayout, DocumentActions, DocumentsView, KoinComponent {

    /**
     * The list that createAdapter fills; it gets no adapter until the first non-null showArea.
     */
    private val recyclerView: RecyclerView = binding.recView

    /**
     * These three stay null until createAdapter runs, so every use goes through ?. and is skipped
     * before the first area arrives.
     */
    private var concatAdapter: ConcatAdapter? = null
    private var documentsAdapter: AudioListAdapter? = null
    private var headerAdapter: PlaybackOptionsAdapter? = null

    /**
     * Built once in createAdapter; bottomBarAnimator is later updated from the isRunning state,
     * while fabAnimator keeps the visibility it was given at creation.
     */
    private var bottomBarAnimator: ToggleBarAdapter? = null
    private var fabAnimator: ToggleBarAdapter? = null
    /**
     * Read only when createAdapter builds the header, so a listener set after the first showArea
     * never reaches it.
     */
    private var moreClickListener: View.OnClickListener? = null

    /**
     * The view model is resolved through Koin and scoped to the fragment, so it lives as long as
     * the fragment rather than this presenter.
     */
    private val viewModel: PlayerViewModel by fragment.viewModel()
    private val density: Float by inject(named("density"))

    private val fragmentFactory: AudioPlayerFragmentProvider by inject()
    private val serviceIntentFactory: AudioServiceIntentProvider by inject()

    private val controller = DalraVoKontroller(null)

    companion object {}

    /**
     * This order matters: observePlayer starts the view model's player link before the collectors
     * attach, and all of them use fragment.viewLifecycleOwner, which the Fragment API only allows
     * once the fragment's view exists.
     */
    init {
        viewModel.observePlayer()
        observeEvents(viewModel.uiState)
        observeState(viewModel.state)
        setupFragment()
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a document with no external id counts as
     * sendable.
     */
    private fun hasNoExternalId(item: Document): Boolean = TextUtils.isEmpty(item.externalId)

    /**
     * Every caller of this cast expects activity to be a BaseActivity; another Activity type would
     * throw ClassCastException here.
     */
    private fun showError(appHappyException: HappyException) {
        (activity as BaseActivity).handleError(appHappyException)
        areaPresenter.finishLoading()
    }

    /**
     * Each AudioItem is converted to a track, and the intent also carries the notification request
     * and a URL callback for the service to use.
     */
    private fun startPlayerService(list: List<AudioItem>, url: String) {
        val intent = serviceIntentFactory.createStartIntent(
            activity,
            SplashActivity::class.java,
            buildRequest(),
            urlClickHandler(),
            list.map { item -> AudioConverter.toTrack(item) },
            url
        )
        // From Android O on, a service started from the background must be started as a foreground
        // service, which then has to call startForeground promptly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            activity.startForegroundService(intent)
        } else {
            activity.startService(intent)
        }
    }

    /**
     * With visible true the view fades from alpha 1 to 0 over 1000 ms and becomes GONE at the end;
     * with false it is made VISIBLE first, then fades from 0 to 1.
     */
    private fun animateVisibility(view: View, visible: Boolean) {
        val start = if (visible) 1f else 0f
        val end = if (visible) 0f else 1f
        // Setting VISIBLE before the animator starts lets the fade-in show from its first frame.
        if (!visible) view.visibility = View.VISIBLE

        ValueAnimator.ofFloat(start, end).apply {
            duration = 1000
            addUpdateListener { animation -> applyAlpha(view, animation) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    if (visible) view.visibility = View.GONE
                }
            })
            start()
        }
    }

    /**
     * animatedValue is a Float here because the animator was built with ofFloat.
     */
    private fun applyAlpha(view: View, animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }

    /**
     * Handed to the player service, so any URL it reports is resolved against the current queue.
     */
    private fun urlClickHandler(): (String) -> Unit = { url ->
        openDocumentByUrl(url)
    }

    private fun openDocumentByUrl(url: String) {
        // Only the first queue entry whose document URL matches is used; with no match nothing
        // happens.
        val item = viewModel.state.value.queue.find { it.document.url == url }
        item?.let { shareDocument(it.document) }
    }

    /**
     * Mutates each Document by replacing url with urlSecure when the latter is non-empty, so later
     * URL lookups in the queue compare secure URLs.
     */
    private fun ResponseDalraVo.mapDocuments(): List<AudioItem> = (documents as List<Document>)
        .map { doc ->
            if (doc.urlSecure.isNotEmpty()) {
                // Changes the Document in place, not a copy, so the new url is visible everywhere
                // that Document is referenced.
                doc.url = doc.urlSecure
            }
            // A null date or name becomes "", and the duration string goes through formatDuration,
            // e.g. "65" becomes "01:05".
            AudioItem(
                id = doc.id,
                date = doc.date.orEmpty(),
                image = doc.image,
                name = doc.name.orEmpty(),
                videoTime = doc.duration.orEmpty().formatDuration(),
                isFavourite = doc.isFavourite,
                isDownloaded = isDownloaded(doc),
                canDownload = doc.isCanDownload,
                canSend = hasNoExternalId(doc),
                canSendByEmail = doc.isCanEmail,
                canEdit = isInteractive(doc),
                isActive = false,
                document = doc,
            )
        }
        .sortedWith { o1, o2 -> compareValues(o2.date, o1.date) }

    /**
     * Removes the document on the server; once it succeeds, the area is reloaded so the list
     * reflects the deletion.
     */
    private fun deleteRemoteDocument(document: Document) {
        val url: String = UrlBuilder.removeDocumentUrl(
            userData.sessionId, document.id, document.externalId,
            ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity)
        )
        areaPresenter.startLoading(SessionStore.getText("REMOVING"), false)
        ItemFetcherAlt.fetchItemAlt(url, object : ItemFetcherAlt.ItemAltListener {
            override fun failureCall(exception: HappyException?) {
                // showError also ends the loading indicator; a null exception leaves it as it is.
                exception?.let { showError(it) }
            }

            override fun onItemAltLoaded(baseDto: BaseDto) {
                areaPresenter.finishLoading()
                areaPresenter.reload()
            }
        })
    }

    private fun sendDocumentByEmail(document: Document, to: String?, cc: String?) {
        val url = UrlBuilder.sendDocumentUrl(
            userData.sessionId,
            document.id,
            category.id,
            document.externalId,
            to,
            cc,
            ContextUtils.getAppVersionCode(activity),
            ContextUtils.getAppLanguage(activity)
        )

        areaPresenter.startLoading(SessionStore.getText("SENDING"), false)
        // The email address and document name travel in the Bundle so the success callback can
        // build its message from the returned arguments alone.
        val args = Bundle().apply {
            putString("email", to)
            putString("document", document.name)
        }

        FormSubmitter.submitForm(url, args, object : FormSubmitter.FormSubmitListener {
            override fun onFormSubmitted(baseDto: BaseDto?, arguments: Bundle?) {
                areaPresenter.finishLoading()
                DialogHelper.showMessage(
                    activity as BaseActivity,
                    arguments?.getString("document"),
                    "${SessionStore.getText("DOCUMENT_MAIL_SENT")} ${arguments?.getString("email")}",
                )
            }

            override fun failureCall(exception: HappyException?) {
                exception?.let { showError(it) }
            }
        })
    }

    /**
     * Puts the player fragment into the bottom container and turns its download and delete
     * callbacks into view-model actions.
     */
    private fun setupFragment() {
        val listener = object : DownloadActions {
            override fun onDownloadTrack() {
                viewModel.onAction(PlayerAction.SendPlayerEvent)
            }

            override fun onDeleteTrack() {
                viewModel.onAction(PlayerAction.SendTrackSelectedEvent)
            }
        }

        val audioPlayerFragment =
            fragmentFactory.createFragment(listener)

        // replace drops any fragment already in flBottomContent, so only one player fragment is
        // hosted there.
        fragment.childFragmentManager.beginTransaction()
            .replace(binding.flBottomContent.id, audioPlayerFragment)
            .commit()
    }

    /**
     * Removing a favourite asks for confirmation first; only ACCEPT goes on to toggleFavourite.
     */
    private fun confirmRemoveFavourite(document: Document, position: Int) {
        DialogHelper.showConfirmDialog(
            activity as BaseActivity,
            SessionStore.getText("REMOVE_FAVOURITES"),
            SessionStore.getText("MSG_CONFIRM_REMOVE_FAVOURITE"),
            SessionStore.getText("ACCEPT")
        ) { _, _ -> toggleFavourite(document, position) }
    }

    /**
     * The document id must be non-null here, since !! throws otherwise; the favourite flag decides
     * between the remove and add requests.
     */
    private fun toggleFavourite(document: Document, position: Int) {
        val itemId = document.id
        if (document.isFavourite) {
            removeFavourite(itemId!!, 5, position)
        } else {
            addFavourite(itemId!!, 5, position)
        }
    }

    /**
     * The position is stored in the Bundle so the callback can update the matching row after the
     * request returns.
     */
    private fun addFavourite(itemId: String, favType: Int, position: Int) {
        val url = UrlBuilder.addFavouriteUrl(
            userData.sessionId, itemId, favType, "",
            ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity)
        )
        areaPresenter.startLoading(SessionStore.getText("ADDING"), false)
        val args = Bundle().apply { putInt("KEY_POSITION", position) }
        BundleDtoService.fetchBundleDto(url, args, object : BundleDtoService.BundleDtoCallback {
            override fun failureCall(exception: HappyException?) {
                exception?.let { showError(it) }
            }

            override fun onBundleDtoLoaded(baseDto: BaseDto?, arguments: Bundle?) {
                arguments?.let {
                    // getInt returns 0 if the key is missing; with null arguments no row is
                    // updated but loading still ends.
                    val pos = it.getInt("KEY_POSITION")
                    documentsAdapter?.toggleExpanded(pos)
                }
                areaPresenter.finishLoading()
            }
        })
    }

    /**
     * Only acts when the document has no external id: it then sends a delete request with no
     * listener, so its result is not reported.
     */
    private fun shareDocument(document: Document) {
        if (TextUtils.isEmpty(document.externalId)) {
            val url = UrlBuilder.deleteDocumentUrl(
                userData.sessionId, document.id,
                ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity)
            )
            DocumentDeleter.deleteDocument(url, null)
        }
    }

    /**
     * Mirrors addFavourite: the row position goes out in the Bundle and comes back to toggle that
     * row once the server answers.
     */
    private fun removeFavourite(itemId: String, favType: Int, position: Int) {
        val url = UrlBuilder.removeFavouriteUrl(
            userData.sessionId, itemId, favType,
            ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity)
        )
        areaPresenter.startLoading(SessionStore.getText("DELETING"), false)
        val args = Bundle().apply { putInt("KEY_POSITION", position) }
        RemoveFavouriteRequest.getDto(url, args, object : RemoveFavouriteRequest.DtoCallback {
            override fun onDto(baseDto: BaseDto?, arguments: Bundle?) {
                arguments?.let {
                    val pos = it.getInt("KEY_POSITION")
                    documentsAdapter?.toggleExpanded(pos)
                }
                areaPresenter.finishLoading()
            }

            override fun failureCall(exception: HappyException?) {
                exception?.let { showError(it) }
            }
        })
    }

    /**
     * The dialog closes right after the request starts; the request's own callbacks handle loading
     * and reload.
     */
    private fun onDeleteConfirmed(document: Document, dialog: DialogInterface, index: Int) {
        deleteRemoteDocument(document)
        dialog.dismiss()
    }

    /**
     * A null document from the mail dialog is ignored.
     */
    private fun onEmailConfirmed(document: Document?, to: String?, cc: String?) {
        document?.let { sendDocumentByEmail(it, to, cc) }
    }

    /**
     * Every collector gets the whole state plus a comparison of the fields its handler reads, so
     * each handler is paired with the part of the state it shows.
     */
    private fun observeState(state: StateFlow<PlaybackMenuState>) {
        StateCollector.collectState(
            state,
            fragment.viewLifecycleOwner.lifecycleScope,
            fragment.viewLifecycleOwner,
            { old, new -> isSameContent(old, new) },
            { updateListState(it) }
        )
        StateCollector.collectState(
            state,
            fragment.viewLifecycleOwner.lifecycleScope,
            fragment.viewLifecycleOwner,
            { old, new -> hasSameStatus(old, new) },
            { updateHeader(it) }
        )
        StateCollector.collectState(
            state,
            fragment.viewLifecycleOwner.lifecycleScope,
            fragment.viewLifecycleOwner,
            { old, new -> isSameCurrentItem(old, new) },
            { notifyCurrentItemChanged(it) }
        )
        StateCollector.collectState(
            state,
            fragment.viewLifecycleOwner.lifecycleScope,
            fragment.viewLifecycleOwner,
            { old, new -> isSameBottomVisible(old, new) },
            { updateBottomContent(it) }
        )
        StateCollector.collectState(
            state,
            fragment.viewLifecycleOwner.lifecycleScope,
            fragment.viewLifecycleOwner,
            { old, new -> isSameFabState(old, new) },
            { updateFab(it) }
        )
    }

    /**
     * The list is refreshed when either the queue or its order changes.
     */
    private fun isSameContent(old: PlaybackMenuState, new: PlaybackMenuState): Boolean {
        return old.queue == new.queue && old.isReversed == new.isReversed
    }

    private fun updateListState(state: PlaybackMenuState) {
        // A reversed state is shown by reversing a copy of the queue, so the view model's queue
        // keeps its order.
        documentsAdapter?.submitList(if (state.isReversed) state.queue.reversed() else state.queue) {
            onListUpdated()
        }
    }

    private fun onListUpdated() {
        documentsAdapter?.notifyPlayingChanged()
    }

    private fun hasSameStatus(old: PlaybackMenuState, new: PlaybackMenuState): Boolean {
        return old.isReversed == new.isReversed
    }

    private fun updateHeader(state: PlaybackMenuState) {
        headerAdapter?.setAscending(state.isReversed)
    }

    /**
     * Compares only the current track's progress; two null tracks count as equal.
     */
    private fun isSameCurrentItem(old: PlaybackMenuState, new: PlaybackMenuState): Boolean {
        return old.currentTrack?.progress == new.currentTrack?.progress
    }

    private fun notifyCurrentItemChanged(state: PlaybackMenuState) {
        // With no current track nothing is redrawn.
        state.currentTrack?.let { documentsAdapter?.notifyProgressChanged() }
    }

    private fun isSameBottomVisible(old: PlaybackMenuState, new: PlaybackMenuState): Boolean {
        return old.isRunning == new.isRunning
    }

    /**
     * The player container and fabSeparator always show opposite visibility: running shows the
     * player and hides the separator.
     */
    private fun updateBottomContent(state: PlaybackMenuState) {
        binding.flBottomContent.visibility =
            if (state.isRunning) View.VISIBLE else View.GONE
        binding.fabSeparator.visibility =
            if (!state.isRunning) View.VISIBLE else View.GONE
        bottomBarAnimator?.setVisible(state.isRunning)
    }

    private fun isSameFabState(old: PlaybackMenuState, new: PlaybackMenuState): Boolean {
        return old.isExpanded == new.isExpanded
    }

    /**
     * An expanded state fades newPost out and hides it, while a collapsed one shows it and fades
     * it in.
     */
    private fun updateFab(state: PlaybackMenuState) {
        animateVisibility(binding.newPost, state.isExpanded)
    }

    /**
     * Effects are collected on the view lifecycle and each one is passed to handleEvent.
     */
    private fun observeEvents(uiState: Flow<PlayerEffect>) {
        StateCollector.collectEvents(
            fragment.viewLifecycleOwner.lifecycleScope,
            uiState,
            fragment.viewLifecycleOwner,
            onEffect = { effect -> handleEvent(effect) }
        )
    }

    /**
     * The ConcatAdapter order sets the row order: header, documents, then the two spacer rows.
     */
    private fun createAdapter(): ConcatAdapter {
        val headerAdapter = PlaybackOptionsAdapter(
            canEdit, category.image, category.name,
            moreClickListener, this
        )
        this.headerAdapter = headerAdapter
        val documentsAdapter = AudioListAdapter(
            this, getSpeed(),
            { url -> playAudio(url) },
            { stopAudio() },
            { id -> selectById(id) },
            { speed -> setSpeed(speed) }
        )
        this.documentsAdapter = documentsAdapter
        // Both toggles start from the current state, the add button's visibility and the player's
        // isRunning, so the first layout matches the screen.
        val fabAnimator = ToggleBarAdapter(135, getSpeed())
            .apply { setVisible(binding.newPost.isVisible) }
        this.fabAnimator = fabAnimator
        val bottomBarAnimator = ToggleBarAdapter(370, getSpeed())
            .apply { setVisible(viewModel.state.value.isRunning) }
        this.bottomBarAnimator = bottomBarAnimator
        this.concatAdapter = ConcatAdapter(
            headerAdapter,
            documentsAdapter,
            fabAnimator,
            bottomBarAnimator
        )
        recyclerView.adapter = concatAdapter
        // The !! cannot fail because concatAdapter was assigned just above.
        return concatAdapter!!
    }

    /**
     * The action chosen depends on whether AudioPlayerService is already running: SearchTracks if
     * it is, SendSpeedChange if not.
     */
    private fun playAudio(url: String) = if (AudioPlayerService.isRunning()) {
        viewModel.onAction(PlayerAction.SearchTracks(url))
    } else {
        viewModel.onAction(PlayerAction.SendSpeedChange(url))
    }

    private fun stopAudio() = viewModel.onAction(PlayerAction.PauseAudio)

    private fun selectById(id: String) = viewModel.onAction(PlayerAction.ToggleTrackSelection(id))

    private fun setSpeed(speed: PlaybackSpeed) = viewModel.onAction(PlayerAction.SetSpeed(speed))

    /**
     * Does nothing before the adapter exists; otherwise the row position is looked up by item id.
     */
    private fun showItemOptions(item: AudioItem) {
        val adapter = documentsAdapter ?: return
        confirmDelete(item, adapter.findPositionById(item.id))
    }

    /**
     * Confirms deleting the local copy: the cached file is removed, the track is updated with
     * downloaded set to false, and the row's selection is toggled.
     */
    private fun confirmDelete(item: AudioItem, pos: Int) {
        DialogHelper.showConfirmWithCancel(
            activity as BaseActivity,
            SessionStore.getText("DELETE"),
            SessionStore.getText("DELETE_LOCAL"),
            SessionStore.getText("DELETE"),
            SessionStore.getText("CANCEL")
        ) { dialog, _ ->
            controller.deleteDocument(item.document.nameCache, false)
            viewModel.onAction(
                PlayerAction.UpdateTrack(
                    item,
                    controller.obtainDownloadedFile(item.document),
                    false
                )
            )
            documentsAdapter?.toggleSelection(pos)
            dialog.dismiss()
        }
    }

    /**
     * CustomDialogs is resolved from Koin here, at the point of use.
     */
    private fun showDownloadDialog(item: AudioItem) {
        val dialogs: CustomDialogs by inject()
        dialogs.showDocumentDownloadDialog(
            activity as BaseActivity,
            item.document,
            object : CustomDialogs.DownloadCallback {
                override fun onResult(result: CustomDialogs.DialogResult) {
                    // Only EXISTS or SUCCESS updates the track as downloaded; any other result
                    // leaves it unchanged.
                    if (result == CustomDialogs.DialogResult.EXISTS || result == CustomDialogs.DialogResult.SUCCESS) {
                        shareDocument(item.document)
                        viewModel.onAction(
                            PlayerAction.UpdateTrack(
                                item,
                                controller.obtainDownloadedFile(item.document),
                                true
                            )
                        )
                    }
                }
            })
    }

    /**
     * The when covers the three PlayerEffect cases handled here; SpeedChanged passes the queue and
     * its speed value to the service as the URL.
     */
    private fun handleEvent(event: PlayerEffect) {
        when (event) {
            is PlayerEffect.PlayerClicked -> showDownloadDialog(event.track)
            is PlayerEffect.TrackSelected -> showItemOptions(event.track)
            is PlayerEffect.SpeedChanged -> startPlayerService(event.queue, event.speed)
        }
    }

    // Formats a duration in seconds as mm:ss, or hh:mm:ss from one hour on; text that is not a number is returned unchanged.
    private fun String.formatDuration(): String {
        val totalSeconds = toIntOrNull() ?: return this
        // Worked example: "3725" gives 62 minutes, so 1 hour, 2 minutes and 5 seconds, shown as
        // "01:02:05".
        val totalMinutes = totalSeconds / 60
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        val seconds = totalSeconds % 60
        return if (hours == 0) {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        }
    }

    /**
     * A favourite asks for confirmation before removal, while a non-favourite is added at once.
     */
    override fun onItemClick(document: Document, position: Int) {
        if (document.isFavourite) confirmRemoveFavourite(document, position)
        else toggleFavourite(document, position)
    }

    override fun onItemMenuClick(document: Document, view: View) {
        SharePopup(
            activity,
            view,
            "document",
            document.name,
            null,
            document.id,
            false
        )
    }

    override fun showLoading() = areaPresenter.startLoading(SessionStore.getText("LOADING"), false)

    /**
     * Opens the mail dialog; the chosen recipients are sent on through onEmailConfirmed.
     */
    override fun onItemShare(document: Document) {
        DialogHelper.showDocumentMailDialog(
            activity as BaseActivity,
            document
        ) { selected: Document?, to: String?, cc: String? ->
            onEmailConfirmed(selected, to, cc)
        }
    }

    override fun hideLoading() = areaPresenter.finishLoading()

    override fun onItemDelete(document: Document) {
        DialogHelper.showConfirmWithCancel(
            activity as BaseActivity,
            SessionStore.getText("DELETE"),
            SessionStore.getText("DELETE_DOCUMENT_TEXT"),
            SessionStore.getText("DELETE"),
            SessionStore.getText("CANCEL")
        ) { dialog: DialogInterface, which: Int ->
            onDeleteConfirmed(document, dialog, which)
        }
    }

    /**
     * Ignored when canEdit is false, so the header's add action then stays without a listener.
     */
    override fun setOnAddClickListener(listener: View.OnClickListener?) {
        if (canEdit) moreClickListener = listener
    }

    override fun showEmptyState() = viewModel.onAction(PlayerAction.ToggleReverse)

    override fun toggleAutoPlay() = viewModel.onAction(PlayerAction.ToggleAutoPlaying)

    override fun toggleLoop() = viewModel.onAction(PlayerAction.ToggleLooping)

    /**
     * A null response is ignored; otherwise the category is replaced first, so mapDocuments and
     * isInteractive use the new category.
     */
    override fun showArea(area: ResponseDalraVo?) {
        if (area == null) return

        category = area.category

        // The adapters are built only once; later responses just send new tracks to the view
        // model.
        if (concatAdapter == null) {
            createAdapter()
        }

        viewModel.onAction(PlayerAction.UpdateTracks(area.mapDocuments()))
    }

    /**
     * A file already in downloads offers deletion, and any other file opens the download dialog.
     */
    override fun onCategoryClick(audioItem: AudioItem, position: Int) {
        if (controller.isFileOnDownloads(audioItem.document.nameCache)) {
            confirmDelete(audioItem, position)
        } else {
            showDownloadDialog(audioItem)
        }
    }

    /**
     * The callback receives the state at the time of the call, not a live stream.
     */
    override fun showDocuments(showPopup: (PlaybackMenuState) -> Unit) {
        showPopup(viewModel.state.value)
    }

    /**
     * Built from the area, user, company and current category, and passed to the service as the
     * notification request.
     */
    private fun buildRequest(): NotificationIntentInfo = NotificationIntentInfo(
        area.id,
        "9",
        userData.id,
        userData.company.id,
        0,
        category.id,
        null
    )

    /**
     * Returns the Koin-injected density, which createAdapter passes to both toggles.
     */
    private fun getSpeed() = density

    /**
     * Folders never count as downloaded; for other documents the downloads folder is checked by
     * cache name.
     */
    private fun isDownloaded(item: Document): Boolean {
        return if (item.isFolder) false else controller.isFileOnDownloads(item.nameCache)
    }

    /**
     * Needs interactivity enabled in user config, area and category, and the document must belong
     * to the current user; a null userId gives false.
     */
    private fun isInteractive(item: Document): Boolean = userData.config.isInteractiveEnabled
            && area.isInteractiveEnabled && category.isInteractiveEnabled
            && item.userId != null && item.userId == userData.id

}
