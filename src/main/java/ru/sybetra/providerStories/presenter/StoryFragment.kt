/*
 * A fragment that shows stories in a vertical list that snaps to one page at a time, with a row of
 * progress markers, a close button and a continue button. It reads the story list and the starting
 * page from its arguments, builds both adapters, then scrolls to the page saved in the view model
 * or else to the starting page. A scroll listener tracks the current page, sets each story's
 * MotionLayout progress from how far its item has moved, and reports page changes to the progress
 * adapter and the view model. Pause and resume are passed on to the view holder at the current
 * page.
 */
package ru.sybetra.providerStories.presenter

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.example.providerStories.R
import com.example.providerStories.databinding.FragmentStoryBinding
import kotlin.math.abs
import ru.sybetra.providerStories.adapter.ProgressAdapter
import ru.sybetra.providerStories.adapter.StoryAdapter
import ru.sybetra.providerStories.helpers.SpeedyLinearLayoutManager
import ru.sybetra.providerStories.model.StoryModel
import ru.sybetra.providerStories.presenter.viewModel.StoryViewModel

class StoryFragment : Fragment() {
    companion object {
        const val PARAM_STORIES = "param_stories"
        const val PARAM_INITIAL_STORY_PAGE = "param_initial_story_page"
    }

    /**
     * Public and created eagerly; it is attached in setSnapHelper, and the continue button asks it
     * which page is snapped.
     */
    val snapHelper = PagerSnapHelper()
    private val viewModel by viewModels<StoryViewModel>()
    /**
     * The arguments must hold an ArrayList under PARAM_STORIES, or the cast throws on first
     * access.
     */
    private val stories by lazy {
        requireArguments().getSerializable(PARAM_STORIES) as ArrayList<StoryModel>
    }
    /**
     * getInt yields 0 when the key is absent, so the first story is the default.
     */
    private val initialPage by lazy {
        requireArguments().getInt(PARAM_INITIAL_STORY_PAGE)
    }
    /**
     * The view model's page wins over the argument, so after scrolling to page 3 and recreating
     * the view, 3 is used rather than initialPage.
     */
    private val currentPage get() = viewModel.savedPage ?: initialPage

    lateinit var binding: FragmentStoryBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentStoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Portrait is requested so that the screen holds portrait rather than whatever
        // orientation was current.
        requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The scroll listener casts this manager to LinearLayoutManager; if that cast fails, no
        // page change is ever detected.
        binding.rvStories.layoutManager = SpeedyLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        initViewPaddings()
        initTab()
        setSnapHelper()
        initAdapter()
        initListeners()
        // Runs last, after the adapter exists, so the target position is valid.
        scrollToPosition(currentPage)
    }

    private fun scrollToPosition(position: Int) {
        // Posting waits until the list has been laid out before the smooth scroll starts.
        binding.rvStories.post {
            binding.rvStories.smoothScrollToPosition(position)
        }
    }

    private fun initViewPaddings() {
        // With clipping off, items still draw into the inset padding under the system bars.
        binding.rvStories.clipToPadding = false
        ViewCompat.setOnApplyWindowInsetsListener(binding.rvStories) { v, insets ->
            val innerPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val top = innerPadding.top
            val bottom = innerPadding.bottom
            v.setPadding(v.paddingLeft, top, v.paddingRight, bottom)
            binding.mbClose.setPadding(
                binding.mbClose.paddingLeft,
                top,
                binding.mbClose.paddingRight,
                binding.mbClose.paddingBottom,
            )
            binding.mbContinue.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The continue button keeps an 8-pixel gap above the bottom system bar.
                bottomMargin = bottom + 8
            }
            // Consuming the insets stops them from reaching the list's children.
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }
    }

    private fun initListeners() {
        with(binding) {
            mbClose.setOnClickListener {
                Navigation.findNavController(requireView()).popBackStack()
            }
            mbContinue.setOnClickListener {
                // Gets NO_POSITION (-1) when nothing is snapped, and then the code scrolls to 0.
                // With 5 stories, position 4 closes the screen and position 2 scrolls to 3.
                val position = snapHelper.getSnapPosition(rvStories)
                if (position == stories.size - 1) {
                    Navigation.findNavController(requireView()).popBackStack()
                } else {
                    scrollToPosition(position + 1)
                }
            }
        }
        setScrollChange()
    }

    private fun initTab() {
        // Gives one flag per story, true only at the current page. For 4 stories on page 2 this is
        // [false, false, true, false].
        val progresses = stories.mapIndexed { index, _ ->
            return@mapIndexed index == (viewModel.savedPage ?: initialPage)
        }
        initTabAdapter(progresses)
    }

    private fun setSnapHelper() {
        with(binding) {
            snapHelper.attachToRecyclerView(rvStories)
        }
    }

    private fun initAdapter() {
        with(binding) {
            // An adapter is created only when none is set, so a repeated call keeps the existing
            // one.
            if (rvStories.adapter == null) {
                rvStories.adapter = StoryAdapter(stories.toMutableList())
            }
            mbContinue.text = getString(if (stories.size > 1) R.string.button_next else R.string.button_start_work)
        }
    }

    private fun initTabAdapter(progresses: List<Boolean>) {
        with(binding) {
            if (rvProgress.adapter == null) {
                rvProgress.adapter = ProgressAdapter(progresses)
            }
        }
    }

    private fun setScrollChange() {
        // The listener closure captures this counter, which starts from savedScrollPosition rather
        // than from savedPage.
        var animationPosition = viewModel.savedScrollPosition ?: 0
        binding.rvStories.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Compares the first visible item with the tracked page. If they are equal, the
                // user is still on that page. One more means a move forward and one less means a
                // move back. A jump of two or more pages, or a null result, changes nothing.
                when ((recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()) {
                    animationPosition -> {
                        // Resets the next page to 0 and sets the current page to |left| / width.
                        // For example, left = -270 in a 1080-wide list gives 0.25.
                        updateAnimation(animationPosition + 1, 0f)
                        updateAnimation(
                            animationPosition,
                            abs(recyclerView.findViewHolderForAdapterPosition(animationPosition)?.itemView?.left?.toFloat() ?: 0f)
                                .div(recyclerView.width.toFloat())
                        )
                    }

                    animationPosition + 1 -> {
                        // The counter advances first, and the new page's progress is then read
                        // from the left edge of the item after it.
                        ++animationPosition
                        updateAnimation(
                            animationPosition,
                            abs(recyclerView.findViewHolderForAdapterPosition(animationPosition + 1)?.itemView?.left?.toFloat() ?: 0f)
                                .div(recyclerView.width.toFloat())
                        )
                        (binding.rvProgress.adapter as ProgressAdapter).setCurrentPosition(animationPosition)
                        // Storing the page here keeps currentPage in step for onPause, onResume
                        // and recreation.
                        viewModel.savePage(animationPosition)
                    }

                    animationPosition - 1 -> {
                        --animationPosition
                        updateAnimation(
                            animationPosition,
                            abs(recyclerView.findViewHolderForAdapterPosition(animationPosition)?.itemView?.left?.toFloat() ?: 0f)
                                .div(recyclerView.width.toFloat())
                        )
                        (binding.rvProgress.adapter as ProgressAdapter).setCurrentPosition(animationPosition)
                        viewModel.savePage(animationPosition)
                    }

                    else -> {}
                }
            }
        })
    }

    private fun updateAnimation(position: Int, progress: Float) {
        // Only holders that are currently bound are found. For any other position the call does
        // nothing.
        val holder = binding.rvStories.findViewHolderForAdapterPosition(position) as? StoryAdapter.StoryViewHolder
        holder?.storyView?.getMotionLayout()?.setProgress(progress)
    }

    /**
     * Affects only a holder still attached at currentPage.
     */
    override fun onPause() {
        super.onPause()
        (binding.rvStories.findViewHolderForAdapterPosition(currentPage) as? StoryAdapter.StoryViewHolder)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        (binding.rvStories.findViewHolderForAdapterPosition(currentPage) as? StoryAdapter.StoryViewHolder)?.onResume()
    }

    /**
     * A member extension, so it can be used only inside this fragment. It returns NO_POSITION when
     * there is no layout manager or no view is snapped.
     */
    fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }
}
