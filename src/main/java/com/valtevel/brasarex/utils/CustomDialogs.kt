/*
 * A Koin singleton that shows two progress dialogs built on one layout: one prepares a document
 * and one downloads it, both through DalraVoKontroller. Each call gets its own SupervisorJob and
 * main-thread scope. The file work runs on IO. The dialog then swaps its spinner for a result
 * message, and the accept button becomes the way to hand the result to the callback. The dismiss
 * listener cancels the job. Because withContext checks for cancellation on return, the UI updates
 * after the IO step are skipped if the dialog was dismissed first.
 */
package com.valtevel.brasarex.utils

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.valtevel.brasarex.beans.Document
import com.valtevel.brasarex.ui.wall.dalraVo.base.DalraVoKontroller
import databinding.DialogDocumentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Single
import org.koin.core.component.KoinComponent

@Single
class CustomDialogs(eventHandler: DalraVoKontroller) : KoinComponent {
    private val kontroller = eventHandler

    @JvmOverloads
    fun prepareDocumentDialog(
        activity: Activity,
        document: Document,
        callback: PrepareCallback? = null
    ) {
        // A fresh job per dialog ties the coroutine to this dialog's lifetime, not to the
        // activity's.
        val supervisorJob = SupervisorJob()
        val uiScope = CoroutineScope(Dispatchers.Main + supervisorJob)

        val binding = DialogDocumentBinding.inflate(activity.layoutInflater)
        // setCancelable(false) stops back presses and outside taps from cancelling the dialog. The
        // cancel listener below then runs only if cancel() is called on the dialog.
        val dialog = AlertDialog.Builder(activity)
            .setView(binding.root)
            .setCancelable(false)
            .create()

        // A transparent window background leaves only the layout's own background visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        with(binding) {
            progressView.visibility = View.VISIBLE
            // The accept listener is a no-op until the IO step finishes and replaces it.
            acceptButton.isEnabled = false
            messageView.text = Localizer.getText("PREPARING_FILE")
            actionLabel.text = Localizer.getText("CANCEL")

            // This reports DISMISS before dismissing. The dismiss then cancels the job, so
            // pressing cancel mid-work never produces a second result.
            cancelButton.setOnClickListener {
                callback?.onResult(FilePreparationResult(DialogResult.DISMISS, null))
                dialog.dismiss()
            }

            acceptButton.setOnClickListener {}

            dialog.setOnCancelListener {
                callback?.onResult(FilePreparationResult(DialogResult.DISMISS, null))
            }

            dialog.setOnDismissListener {
                supervisorJob.cancel()
            }

            dialog.show()

            uiScope.launch {
                // If the file is already prepared, the result is EXISTS and prepareDocument is
                // skipped. Otherwise its boolean maps to SUCCESS or ERROR.
                val result = withContext(Dispatchers.IO) {
                    val fileAlreadyExists = kontroller.isFilePrepared(document.nameCache)
                    if (fileAlreadyExists) {
                        DialogResult.EXISTS
                    } else {
                        val success = kontroller.prepareDocument(document)
                        if (success) DialogResult.SUCCESS else DialogResult.ERROR
                    }
                }

                progressView.visibility = View.GONE
                acceptButton.isEnabled = true
                actionLabel.text = Localizer.getText("ACCEPT")

                // EXISTS and SUCCESS share one message. The IO step never yields DISMISS, so that
                // branch only makes the when exhaustive.
                val messageText = when (result) {
                    DialogResult.EXISTS,
                    DialogResult.SUCCESS -> Localizer.getText("PREPARING_FILE_SUCCESS")

                    DialogResult.ERROR -> Localizer.getText("PREPARING_FILE_ERROR")
                    DialogResult.DISMISS -> ""
                }

                messageView.text = messageText

                acceptButton.setOnClickListener {
                    // The result is paired with a Uri parsed from the path the kontroller returns
                    // for this document.
                    callback?.onResult(FilePreparationResult(result, Uri.parse(kontroller.obtainPreparedFile(document))))
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Same flow as prepareDocumentDialog, but it checks and fills the downloads location and
     * reports only a DialogResult, with no Uri.
     */
    @JvmOverloads
    fun showDocumentDownloadDialog(
        activity: Activity,
        document: Document,
        callback: DownloadCallback? = null
    ) {
        val supervisorJob = SupervisorJob()
        val uiScope = CoroutineScope(Dispatchers.Main + supervisorJob)

        val binding = DialogDocumentBinding.inflate(activity.layoutInflater)
        val dialog = AlertDialog.Builder(activity)
            .setView(binding.root)
            .setCancelable(false)
            .create()

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        with(binding) {
            progressView.visibility = View.VISIBLE
            acceptButton.isEnabled = false
            messageView.text = Localizer.getText("DOWNLOADING")
            actionLabel.text = Localizer.getText("CANCEL")

            cancelButton.setOnClickListener {
                callback?.onResult(DialogResult.DISMISS)
                dialog.dismiss()
            }

            acceptButton.setOnClickListener {}

            dialog.setOnCancelListener {
                callback?.onResult(DialogResult.DISMISS)
            }

            dialog.setOnDismissListener {
                supervisorJob.cancel()
            }

            dialog.show()

            uiScope.launch {
                val result = withContext(Dispatchers.IO) {
                    // This uses a different existence check from preparation, so a prepared file
                    // does not count as downloaded.
                    val fileAlreadyExists = kontroller.isFileOnDownloads(document.nameCache)
                    if (fileAlreadyExists) {
                        DialogResult.EXISTS
                    } else {
                        val success = kontroller.downloadDocument(document)
                        if (success) DialogResult.SUCCESS else DialogResult.ERROR
                    }
                }

                progressView.visibility = View.GONE
                acceptButton.isEnabled = true
                actionLabel.text = Localizer.getText("ACCEPT")

                val messageText = when (result) {
                    // Unlike preparation, an existing download gets its own message.
                    DialogResult.EXISTS -> Localizer.getText("SAVED_FILE_EXISTS")
                    DialogResult.SUCCESS -> Localizer.getText("SAVED_FILE_SUCCESS")
                    DialogResult.ERROR -> Localizer.getText("SAVED_FILE_ERROR")
                    DialogResult.DISMISS -> ""
                }

                messageView.text = messageText

                acceptButton.setOnClickListener {
                    callback?.onResult(result)
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * DISMISS comes only from the cancel paths. The other three come from the IO step.
     */
    enum class DialogResult {
        EXISTS, SUCCESS, ERROR, DISMISS
    }

    /**
     * uri is null whenever result is DISMISS.
     */
    data class FilePreparationResult(
        val result: DialogResult,
        val uri: Uri?
    )

    interface PrepareCallback {
        fun onResult(result: FilePreparationResult)
    }

    interface DownloadCallback {
        fun onResult(result: DialogResult)
    }

}
