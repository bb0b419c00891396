package com.valtevel.brasarex.customviews.url

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.cache4.CacheKeys
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.valtevel.brasarex.dto.response.ResponsePreview
import com.valtevel.brasarex.utils.ContextUtils
import com.valtevel.brasarex.utils.GlideUtils
import com.valtevel.brasarex.utils.TopRoundedCornersTransformation
import com.valtevel.brasarex.utils.UrlBuilder
import com.valtevel.brasarex.utils.exceptions.HappyException
import app.binding.UrlPreviewFullBinding
import androidx.core.text.HtmlCompat
import com.bumptech.glide.request.RequestOptions
import previewloader.PreviewLoader
import app.share.ShareCallback
import app.share.SharePreview
import app.theme.Spacing

/**
 * UI component that shows a preview of a link.
 *
 * Binds the preview given with the share data or, when there is none, loads it for the link.
 */
class URLPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout.
     */
    private val binding: UrlPreviewFullBinding =
        UrlPreviewFullBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Replaced on every bindShareData call; when null, no share text is reported.
     */
    private var shareListener: ShareCallback? = null

    /**
     * Incremented on every bindShareData call; replies to earlier requests are ignored.
     */
    private var bindGeneration = 0

    /**
     * Requests the preview for the link; on failure the whole component is hidden.
     */
    private fun loadPreview(
        sessionID: String,
        link: String
    ) {
        // endpoint creation
        val finalEndPoint = UrlBuilder.buildPreviewUrl(
            sessionID,
            link,
            ContextUtils.getAppVersionCode(context),
            ContextUtils.getAppLanguage(context)
        )
        // Hides the preview while loading; both callbacks switch the loading state off first.
        showLoading(true)
        val generation = bindGeneration

        // result will be passed to arguments
        val bundle = Bundle()
        // The link travels in the bundle and is read back in the callback; if it is missing there,
        // nothing is bound.
        bundle.putString("key_url", link)

        PreviewLoader.load(finalEndPoint, bundle, object : PreviewLoader.Callback {
            override fun onPreviewLoaded(previewResult: ResponsePreview?, arguments: Bundle?, publicationText: String?) {
                if (generation != bindGeneration) return
                showLoading(false)

                // retrieve url
                val mUrl: String = arguments?.getString("key_url")
                    ?: return // bail out

                // A null result still binds, using a placeholder preview built from the link.
                val response: ResponsePreview = previewResult ?: ResponsePreview("", "", mUrl)

                // An empty url falls back to the link's scheme and host.
                if (TextUtils.isEmpty(response.url)) {
                    response.url = extractOrigin(mUrl)
                }

                // Call listener to share published text
                shareListener?.onShareTextChosen(publicationText, CacheKeys.urlMetasKey(mUrl))

                // Finally bind to views
                bindPreview(response, false)
            }

            override fun failureCall(apiError: HappyException?) {
                if (generation != bindGeneration) return
                showLoading(false)
                // Hides the whole component, not just the preview area.
                this@URLPreview.visibility = View.GONE
            }
        })
    }

    /**
     * Binds the preview data to the views.
     *
     * @param result preview data to show
     * @param isForceSmallImage shows the small image even when the preview has an image size
     */
    private fun bindPreview(result: ResponsePreview, isForceSmallImage: Boolean) {
        binding.detailFull.visibility = View.VISIBLE
        binding.preview.visibility = View.VISIBLE
        if (result.image.isNullOrEmpty()) {
            binding.bigImage.visibility = View.GONE
            binding.smallImage.visibility = View.GONE
        }

        // The big image is used only when the preview has an image size and a small one is not forced
        if (result.imageSize != 0 && !isForceSmallImage) {
            if (!result.image.isNullOrEmpty()) {
                binding.smallImage.visibility = View.GONE
                binding.bigImage.visibility = View.VISIBLE
                // The big image rounds only its top corners; the small one rounds all four.
                GlideUtils.getRequestManager(context)
                    .load(result.image)
                    .apply(
                        RequestOptions()
                        .transform(
                            CenterCrop(),
                            TopRoundedCornersTransformation(context, Spacing.spaceSmall.value)
                        )
                    )
                    .into(binding.bigImage)
            }
        } else {
            if (!result.image.isNullOrEmpty()) {
                binding.bigImage.visibility = View.GONE
                binding.smallImage.visibility = View.VISIBLE
                GlideUtils.getRequestManager(context)
                    .load(result.image)
                    .apply(
                        RequestOptions()
                            .transform(
                                CenterCrop(),
                                RoundedCorners(ContextUtils.dpToPx(Spacing.spaceXSmall.value.toInt()))
                            )
                    )
                    .into(binding.smallImage)
            }
        }
        if (!result.url.isNullOrEmpty()) {
            binding.url.visibility = View.VISIBLE
            binding.url.text = result.url
        } else {
            binding.url.visibility = View.GONE
        }
        if (!result.title.isNullOrEmpty()) {
            binding.title.visibility = View.VISIBLE
            binding.title.text = result.title
        } else {
            binding.title.visibility = View.GONE
        }
        if (!result.description.isNullOrEmpty()) {
            binding.description.visibility = View.VISIBLE
            // The description holds HTML and is rendered as formatted text.
            binding.description.text = HtmlCompat.fromHtml(result.description, 0)
        } else {
            binding.description.visibility = View.GONE
        }
    }

    /**
     * Returns the scheme and host of [url].
     */
    private fun extractOrigin(url: String): String {
        // Uri.parse does not throw; a missing scheme or host is concatenated as the text null.
        val parsedUrl: Uri = Uri.parse(url)
        return parsedUrl.scheme + "://" + parsedUrl.host
    }

    /**
     * Applies the same url fallback as loaded previews, changing the passed result in place.
     */
    private fun prepareAndBind(result: ResponsePreview, url: String, isForceSmallImage: Boolean) {
        if (TextUtils.isEmpty(result.url)) {
            result.url = extractOrigin(url)
        }
        bindPreview(result, isForceSmallImage)
    }

    private fun showLoading(isDisplay: Boolean) {
        if (isDisplay) {
            binding.loading.visibility = View.VISIBLE
            binding.preview.visibility = View.GONE
        } else {
            binding.loading.visibility = View.GONE
            binding.preview.visibility = View.VISIBLE
        }
    }

    /**
     * Binds the preview of [shareViewData], or loads it through [loadPreview] when it is not provided.
     *
     * @param sessionId session used to request the preview
     * @param shareViewData link, listeners and optional preview to show
     */
    fun bindShareData(
        sessionId: String,
        shareViewData: SharePreview
    ) {
        // A null documentListener clears any earlier listener.
        shareListener = shareViewData.documentListener
        bindGeneration++
        // A new bind shows the component again, after a failed load hid it.
        visibility = View.VISIBLE
        // A null click listener leaves the previously set listener in place.
        shareViewData.clickListener?.let { setOnClickListener(it) }

        val result: ResponsePreview? = shareViewData.preview
        if (result != null) {
            // Ends the loading state of an earlier request, whose reply is now ignored.
            showLoading(false)
            // isEnabled is passed as the force-small-image flag.
            prepareAndBind(result, shareViewData.title, shareViewData.isEnabled)
        } else {
            loadPreview(sessionId, shareViewData.title)
        }
    }
}
