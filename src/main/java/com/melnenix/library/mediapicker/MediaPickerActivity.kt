package com.melnenix.library.mediapicker

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.appcompat.app.AppCompatActivity
import logging.Logger
import com.lacasadelascarcasas.casebook.R

class MediaPickerActivity : AppCompatActivity() {
    private lateinit var mediaPicker: ActivityResultLauncher<PickVisualMediaRequest>

    /**
     * Crea la configuración de Photo Picker según los parámetros recibidos.
     *
     * Las combinaciones posibles son:
     * - Solo imágenes -> [PickVisualMedia.ImageOnly]
     * - Solo vídeos -> [PickVisualMedia.VideoOnly]
     * - Imágenes y vídeos -> [PickVisualMedia.ImageAndVideo]
     */
    private fun createPickerConfig(): PickVisualMediaRequest {
        // With neither flag set, this falls back to images only, matching getMaxSelection and
        // getRequestCode.
        val mediaType = when {
            isShowImages() && isShowVideos() -> PickVisualMedia.ImageAndVideo
            isShowVideos() -> PickVisualMedia.VideoOnly
            else -> PickVisualMedia.ImageOnly
        }

        return PickVisualMediaRequest(mediaType)
    }

    /**
     * Obtiene el límite de ítems según el tipo de contenido módificado desde la invocación de [createIntent].
     */
    private fun getMaxSelection(): Int = when {
        // Mixing images and videos always limits the selection to one item, whatever max_images or
        // max_videos say.
        isShowImages() && isShowVideos() -> 1
        isShowVideos() -> intent.getIntExtra("max_videos", 1)
        else -> intent.getIntExtra("max_images", 1)
    }

    /**
     * Devuelve el código de resultado esperado por el llamador al finalizar la activity.
     */
    private fun getRequestCode(): Int = when {
        isShowImages() && isShowVideos() -> 999
        isShowVideos() -> 133
        else -> 126
    }

    /**
     * Solicita permiso persistente para los URIs seleccionados cuando la plataforma lo permite.
     *
     * Si el proveedor ya no otorga permisos persistibles, registra el fallo y continúa.
     */
    private fun persistUriPermissions(uris: List<Uri>) {
        uris.forEach { uri ->
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                try {
                    contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                } catch (securityException: SecurityException) {
                    Logger.logError("MediaPicker", "Unable to persist URI permission for $uri", securityException)
                }
            }
        }
    }

    /**
     * Centraliza la respuesta del picker sea multiselección o selección única.
     */
    private fun onUrisPicked(uris: List<Uri>) {
        // On cancel or an empty selection, the activity finishes without setting a result, so the
        // caller gets RESULT_CANCELED.
        if (uris.isNotEmpty()) {
            persistUriPermissions(uris)
            setResultUris(uris)
        } else {
            finish()
        }
    }

    /**
     * Registra el launcher de Photo Picker apropiado para el número máximo de selecciones.
     */
    private fun registerPicker(isMultipleSelection: Boolean, maxItems: Int) {
        mediaPicker = if (isMultipleSelection) {
            registerForActivityResult(PickMultipleVisualMedia(maxItems)) { uris ->
                onUrisPicked(uris)
            }
        } else {
            // The single picker returns null on cancel; listOfNotNull turns that into an empty
            // list.
            registerForActivityResult(PickVisualMedia()) { uri ->
                onUrisPicked(listOfNotNull(uri))
            }
        }
    }

    private fun isShowImages(): Boolean = intent.getBooleanExtra("show_images", false)

    private fun isShowVideos(): Boolean = intent.getBooleanExtra("show_videos", false)

    /**
     * Devuelve los URIs seleccionados al llamador y finaliza la actividad.
     */
    private fun setResultUris(uris: List<Uri>) {
        val resultIntent = Intent().apply {
            // URIs are returned as strings under "uris", in the order the picker gave them.
            putStringArrayListExtra("uris", ArrayList(uris.map { it.toString() }))
        }
        setResult(getRequestCode(), resultIntent)
        finish()
    }

    /**
     * Configura el fondo de la ventana de la activity y el dibujado de las barras del sistema.
     */
    private fun makeWindowTransparent() {
        with(window) {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setBackgroundResource(android.R.color.transparent)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    /**
     * The picker is registered here, before the activity is started, because result launchers may
     * only be registered at that point.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_picker)
        // This runs after setContentView, so the decor view background set here is not overridden.
        makeWindowTransparent()

        val maxSelection = getMaxSelection()
        // Multiple selection is used only above one item, because PickMultipleVisualMedia rejects
        // a maximum of 1 or less; with 1, the single picker is used.
        registerPicker(maxSelection > 1, maxSelection)
        mediaPicker.launch(createPickerConfig())
    }

    companion object {
        /**
         * Crea el `Intent` necesario para invocar esta activity con la configucación requerida.
         */
        fun createIntent(
            context: Context,
            maxImages: Int,
            maxVideos: Int,
            showImages: Boolean,
            showVideos: Boolean
        ): Intent {
            return Intent(context, MediaPickerActivity::class.java).apply {
                putExtra("max_images", maxImages)
                putExtra("max_videos", maxVideos)
                putExtra("show_images", showImages)
                putExtra("show_videos", showVideos)
            }
        }
    }
}
