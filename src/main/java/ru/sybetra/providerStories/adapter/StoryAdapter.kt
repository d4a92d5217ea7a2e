/*
 * Adapter for the story pager, in which each page is a full-size StoryView created in code and
 * filled from the story at its position. The holder also implements StoryViewLifeCycle and
 * forwards pause and resume to its view. This lets code that holds a page's holder pause or resume
 * that page's story.
 */
package ru.sybetra.providerStories.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.providerStories.model.StoryModel
import ru.sybetra.providerStories.ui.StoryView

/**
 * Full-screen pages of the story pager, one [StoryView] each.
 */
class StoryAdapter(private val stories: MutableList<StoryModel>) :
    RecyclerView.Adapter<StoryAdapter.StoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        val view = StoryView(parent.context).apply {
            // Each page fills the pager in both directions.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return StoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        // A recycled holder gets initStory again with the story of its new position.
        holder.storyView?.initStory(stories[position])
    }

    override fun getItemCount(): Int = stories.size

    class StoryViewHolder(view: StoryView) : RecyclerView.ViewHolder(view), StoryViewLifeCycle {
        val storyView: StoryView? = view

        override fun onPause() {
            storyView?.onPause()
        }

        override fun onResume() {
            storyView?.onResume()
        }
    }

    /**
     * Pause and resume of a page with the screen.
     */
    interface StoryViewLifeCycle {
        fun onPause()
        fun onResume()
    }
}
