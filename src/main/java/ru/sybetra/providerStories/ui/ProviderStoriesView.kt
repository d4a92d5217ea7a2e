/*
 * Shows a horizontal list of story cards, built in code, with a centred spinner laid over the same
 * frame. While the request runs the caller calls setLoading, and once the stories arrive it calls
 * initStory with the list and a click handler. Each of these calls shows one child and hides the
 * other. initStory installs a new adapter each time. The adapter builds each card from an image
 * and a title, sizes both from the screen density, and loads the picture with Glide.
 */
package ru.sybetra.providerStories.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.sybetra.providerStories.model.StoryModel

/**
 * The strip of story cards over the favourites: picture and title of each story; a tap hands the
 * story to the click listener, which opens the pager. Shows a spinner while the stories load.
 */
class ProviderStoriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Pixels per dp, used to turn the dp sizes below into pixels.
     */
    private val density = resources.displayMetrics.density
    private val recyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }
    private val progressBar = ProgressBar(context)

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The spinner starts hidden, so the strip shows nothing until setLoading or initStory is
        // called.
        progressBar.isVisible = false
    }

    fun setLoading() {
        progressBar.isVisible = true
        recyclerView.isVisible = false
    }

    fun initStory(stories: List<StoryModel>, onStoryClick: (StoryModel) -> Unit) {
        progressBar.isVisible = false
        recyclerView.isVisible = true
        // A new adapter replaces the old one, so each call redraws the whole list from the given
        // stories.
        recyclerView.adapter = StoriesStripAdapter(stories, onStoryClick)
    }

    private inner class StoriesStripAdapter(
        private val stories: List<StoryModel>,
        private val onStoryClick: (StoryModel) -> Unit
    ) : RecyclerView.Adapter<StoriesStripAdapter.StoryCardHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryCardHolder {
            // Card side in pixels; for example, 96 dp at density 2.0 gives 192 px, and toInt drops
            // any fraction (at 1.5 it gives 144).
            val size = (CARD_SIZE_DP * density).toInt()
            val image = ImageView(parent.context).apply {
                layoutParams = LinearLayout.LayoutParams(size, size)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            val title = TextView(parent.context).apply {
                layoutParams = LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT)
                // The title is as wide as the image and wraps to at most two lines, so every card
                // keeps the same width.
                maxLines = 2
            }
            val card = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                // 4 dp on each side, so neighbouring cards sit 8 dp apart.
                setPadding((4 * density).toInt(), 0, (4 * density).toInt(), 0)
                addView(image)
                addView(title)
            }
            return StoryCardHolder(card, image, title)
        }

        override fun onBindViewHolder(holder: StoryCardHolder, position: Int) {
            val story = stories[position]
            holder.title.text = story.title
            // Glide ties the request to the image view, so binding a recycled card replaces the
            // picture it was still loading for its old story.
            Glide.with(holder.image).load(story.image).centerCrop().into(holder.image)
            // The listener is set again on every bind, so a recycled card reports the story it
            // shows now.
            holder.itemView.setOnClickListener { onStoryClick(story) }
        }

        override fun getItemCount() = stories.size

        inner class StoryCardHolder(view: LinearLayout, val image: ImageView, val title: TextView) :
            RecyclerView.ViewHolder(view)
    }

    companion object {
        private const val CARD_SIZE_DP = 96
    }
}
