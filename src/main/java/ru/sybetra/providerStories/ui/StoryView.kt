/*
 * StoryView inflates the story layout once in its constructor and fills it from a StoryModel
 * through initStory, which must run before onPause or onResume read the stored story. initStory
 * sets the title, description, optional embedded video, action link, label and image, then styles
 * the action button last. When the model has a video link, the web view shows a generated HTML
 * page holding an embed iframe, and CustomClient decides how navigation inside it is handled.
 * Links open through an ACTION_VIEW intent, and any failure shows a toast.
 */
package ru.sybetra.providerStories.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.webkit.WebViewClientCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.example.providerStories.R
import com.example.providerStories.databinding.ViewStoryBinding
import kotlin.math.roundToInt
import ru.sybetra.providerStories.adapter.StoryAdapter
import ru.sybetra.providerStories.model.StoryModel

@SuppressLint("ViewConstructor")
class StoryView : FrameLayout,StoryAdapter.StoryViewLifeCycle {

    private var _binding: ViewStoryBinding? = null
    /**
     * The backing field is assigned in the only constructor before addView, so this accessor does
     * not throw once the view exists.
     */
    private val binding: ViewStoryBinding get() = _binding!!

    /**
     * Assigned only by initStory; calling onPause or onResume before that throws because the
     * property is still uninitialized.
     */
    private lateinit var story: StoryModel

    constructor(context: Context) : super(context) {
        _binding = ViewStoryBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    override fun onPause() {
        if (story.urlYt != null) {
            binding.ytWebView.onPause()
        }
    }

    override fun onResume() {
        if (story.urlYt != null) {
            binding.ytWebView.onResume()
        }
    }

    fun initStory(story: StoryModel) {
        this.story = story
        setTitle(story.title)
        setText(story.description)
        // setYtLink also sets a click listener on the action button, but setLink on the next line
        // replaces it, so the button ends up opening story.url.
        if (!story.urlYt.isNullOrEmpty()) setYtLink(story.urlYt)
        setLink(story.url)
        setLinkText(story.linkText)
        setImage(story.image)
        // Runs last so the button's visibility and tint follow the story just stored.
        initButton()
    }

    fun dpToPx(dp: Int): Int {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        // Scales by the horizontal physical dpi over 160; with xdpi 320, 8 dp gives 8 * 2 = 16 px,
        // rounded to the nearest int.
        val px = dp * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)
        return px.roundToInt()
    }

    private fun initButton() {
        // The button is hidden when there is no url, which matches setLink's listener doing
        // nothing for a null link.
        binding.mbAction.visibility = if (story.url.isNullOrEmpty()) View.GONE else View.VISIBLE
        val typedValue = TypedValue()
        // With resolveRefs true the resolved color value lands in data, which becomes a
        // single-color tint.
        context.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        binding.mbAction.backgroundTintList = ColorStateList.valueOf(typedValue.data)
        // Alpha 15 out of 255 leaves the tinted background nearly transparent.
        binding.mbAction.background.alpha = 15
    }

    /**
     * The inflated root is a MotionLayout, so callers drive its transitions through this.
     */
    fun getMotionLayout(): MotionLayout = binding.root

    private fun setTitle(text: String?) {
        binding.tvTitle.text = text
    }

    private fun setText(text: String?) {
        binding.tvDescription.text = text
    }

    private fun setLink(link: String?) {
        binding.mbAction.setOnClickListener { link?.let { openLink(it) } }
    }

    private fun setYtLink(link: String) {
        with(binding.ytWebView) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.backgroundFill))
            webViewClient = CustomClient()
            visibility = View.VISIBLE
            settings.javaScriptEnabled = true
            // Using the video domain as base URL gives the generated page that origin; the null
            // last argument sets no history URL.
            loadDataWithBaseURL(
                BASE_VIDEO_DOMAIN_URL,
                buildEmbedVideoFrame(link),
                "text/html",
                "utf-8",
                null
            )
        }
        binding.mbAction.setOnClickListener { openLink(link) }
    }

    /**
     * Any exception from parsing or starting the activity, such as no app handling the link, is
     * caught and shown as a short toast.
     */
    private fun openLink(link: String) {
        try {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(link)
            context.startActivity(i)
        } catch (e: Exception) {
            Toast.makeText(context, context.getString(R.string.button_error), Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun setLinkText(linkText: String?) {
        binding.mbAction.text =
            if (linkText.isNullOrEmpty()) context.getString(R.string.button_link) else linkText
    }

    private fun setImage(image: String?) {
        // Memory cache is skipped, so each bind decodes again; large images are downsampled to fit
        // inside the view and a cross-fade plays on load.
        Glide.with(context)
            .load(image)
            .downsample(DownsampleStrategy.CENTER_INSIDE)
            .skipMemoryCache(true)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.ivStory)
    }

    private fun buildEmbedVideoFrame(videoLink: String): String {
        val src = TextUtils.htmlEncode(
            "${BASE_VIDEO_DOMAIN_URL}embed/${videoLink.substringAfterLast("v=")}?fs=0&enablejsapi=1&modestbranding=0&showinfo=0"
        )
        return """
            <html>
                <body style="padding: 0px; margin: 0px;">
                    <iframe width="100%" height="100%" src="$src" frameborder="0"></iframe>
                </body>
            </html>    
        """.trimIndent()
    }

    /**
     * Installed by setYtLink as the video web view's client; it intercepts every navigation and
     * always returns true, so the WebView never follows a URL on its own.
     */
    private class CustomClient : WebViewClientCompat() {
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(webview: WebView, url: String?): Boolean {
            // Links without "time_continue" load inside the web view and are reported handled.
            // Links with it open in an external app, the current page reloads, and true is
            // returned.
            webview.webChromeClient = WebChromeClient()
            // user click to other link
            return if (url.isNullOrEmpty() || !url.contains("time_continue")) {
                webview.loadUrl(url ?: "")
                true
            } else { // user click to open video on youtube
                try {
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    webview.context?.startActivity(i)
                    webview.loadUrl(webview.url ?: "")
                } catch (e: Exception) {
                }
                true
            }
        }
    }

    /**
     * The same constant is the base URL of the generated page and the prefix of the embed src, so
     * both share one origin.
     */
    companion object {
        @Deprecated("No deprecated factory for YtVideoView")
        const val BASE_VIDEO_DOMAIN_URL = "https://www.youtube.com/"
    }

}
