/*
 * Opens the PDF named by the saved-state argument and exposes it as viewer state. downloadIfRemote
 * downloads an http or https resource into a randomly named file in private downloads storage
 * before opening it, and opens any other value directly. Navigating up deletes that copy and then
 * emits NavigateUp, and clearing the view model closes the page loader.
 */
package app.pdfviewer

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import storage.FileManager
import storage.StorageDirectory
import storage.StorageLocation
import app.pdf.PdfLoader
import app.locale.keys.StringResources
import app.locale.keys.MessageKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import base.BaseViewModel
import downloaddomain.DownloadManager
import kotlinx.collections.immutable.toImmutableList
import result.Result
import java.util.UUID

class PdfViewModel(
  strings: StringResources,
  savedStateHandle: SavedStateHandle,
  private val pdfRender: PdfLoader,
  private val fileManagerFactory: (StorageLocation, StorageDirectory) -> FileManager,
  private val downloadManager: DownloadManager,
  private val dispatcher: CoroutineDispatcher
) : BaseViewModel<PDFViewerState>(
  initialState = PDFViewerState(),
  strings = strings
) {

  /**
   * Required argument: a missing value makes construction throw.
   */
  private val pdfResource: String = savedStateHandle.get<String>("pdfResource")
    ?: throw IllegalStateException("pdfResource parameter is required")

  /**
   * An empty token selects the plain URL downloader instead of the session one.
   */
  private val resourceToken: String = savedStateHandle.get<String>("resourceToken") ?: ""

  /**
   * Rendezvous channel: send suspends until the screen collects the action, so no action is
   * buffered.
   */
  private val events = Channel<ViewerAction>(Channel.RENDEZVOUS)
  val eventFlow: Flow<ViewerAction> = events.receiveAsFlow()

  // Created on first use
  private val fileManager: FileManager by lazy {
    // The location is fixed to external private downloads, so writing, URI lookup and deletion all
    // use the same place.
    createFileManager()
  }

  fun onEvent(event: ViewerEvent) {
    when (event) {
      ViewerEvent.OnNavigateUp -> {
        deleteAndNavigateUp()
      }
    }
  }

  private fun createFileManager(): FileManager = fileManagerFactory(
    StorageLocation.EXTERNAL_PRIVATE,
    StorageDirectory.DOWNLOADS
  )

  fun downloadIfRemote() {
    viewModelScope.launch(dispatcher) {
      // Only the scheme prefix decides, so a value such as a content or file URI skips downloading
      // and is opened as given.
      if (pdfResource.startsWith("https://") || pdfResource.startsWith("http://")) {
        startDownload(
          if (resourceToken.isEmpty())
            downloadManager.urlDownloader()(pdfResource)
          else
            downloadManager.sessionDownloader()(pdfResource, resourceToken)
        )
      } else {
        openPdf(pdfResource)
      }
    }
  }

  private fun startDownload(result: Result<Flow<ByteArray>>) {
    viewModelScope.launch(dispatcher) {
      // Loading is shown only for remote resources, and the error branch clears it again.
      state.value = state.value.copy(isLoading = true)

      when (result) {
        is Result.Error -> {
          state.value = state.value.copy(isLoading = false, error = result.error.message ?: state.value.strings[MessageKey.ERROR])
        }

        is Result.Success -> {
          // A fresh UUID name keeps each download from overwriting an earlier copy.
          val fileName = UUID.randomUUID().toString()
          fileManager.writer().write(fileName, "pdf", result.data)

          // The lookup adds ".pdf" to the name written above, and a null URI ends loading with the
          // generic error text.
          val uri = fileManager.uriProvider()(fileName + ".pdf")

          when (uri) {
            null -> state.value = state.value.copy(
              isLoading = false,
              error = state.value.strings[MessageKey.ERROR]
            )

            else -> openPdf(uri.toString())
          }
        }
      }
    }
  }

  private fun openPdf(path: String) {
    viewModelScope.launch {
      val uri = Uri.parse(path)
      // A null result from the loader becomes an empty page list, so renderedPages is then empty
      // rather than null.
      val pages = pdfRender.loadPages(uri) ?: emptyList()

      state.value = state.value.copy(
        isLoading = false,
        pdfUri = uri,
        renderedPages = pages.toImmutableList()
      )
    }
  }

  // Removes the local copy of the shown file before leaving the screen
  private fun deleteAndNavigateUp() {
    viewModelScope.launch(dispatcher) {
      // When no copy was downloaded, this only navigates.
      if (pdfResource.startsWith("https://") || pdfResource.startsWith("http://")) state.value.pdfUri?.let { uri ->
        fileManager.deleter()(uri.pathSegments.last())
      }

      events.send(ViewerAction.NavigateUp)
    }
  }

  override fun onCleared() {
    // Releases the page loader before the base class finishes clearing.
    pdfRender.close()
    super.onCleared()
  }
}
