/*
 * Shows the slides of the app version as a swipeable pager and records which version they were
 * shown for. start is the only way in. It returns early when SLIDES is empty, or when the stored
 * version code equals the current one and isForce is false; otherwise it launches the activity.
 * onCreate fills a ViewPager2 through SlidesAdapter and stores the current version code, which
 * start compares against the next time.
 */
package ru.sybetra.smarthome.aboutNew.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.BuildConfig
import ru.sybetra.smarthome.databinding.FragmentWhatsNewBinding
import ru.sybetra.smarthome.databinding.ItemAboutNewSliderBinding

/**
 * "What's new" slides of the app version, shown once per version (again when forced).
 */
class WhatsNewActivity : AppCompatActivity() {

    private lateinit var binding: FragmentWhatsNewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentWhatsNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The pager is created in code and appended to the inflated root, so it comes after
        // whatever the layout already holds; each Slide becomes one page.
        binding.root.addView(ViewPager2(this).apply { adapter = SlidesAdapter(SLIDES) })
        // Stored on every creation, forced shows included, so a later unforced start for the same
        // version code returns early; apply writes in the background.
        BaseApp.sharedPreferences.edit().putInt(KEY_SHOWN_VERSION, BuildConfig.VERSION_CODE).apply()
    }

    /**
     * One slide: title, text under it and picture.
     */
    data class Slide(@StringRes val title: Int, @StringRes val postTitle: Int, @DrawableRes val image: Int)

    private class SlidesAdapter(private val slides: List<Slide>) : RecyclerView.Adapter<SlidesAdapter.SlideViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SlideViewHolder(ItemAboutNewSliderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
            with(holder.binding) {
                tvTitle.setText(slides[position].title)
                tvPostTitle.setText(slides[position].postTitle)
                ivPreview.setImageResource(slides[position].image)
            }
        }

        override fun getItemCount() = slides.size

        class SlideViewHolder(val binding: ItemAboutNewSliderBinding) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        private const val KEY_SHOWN_VERSION = "whats_new_shown_version"

        /** The slides of this version; none in this one. */
        private val SLIDES: List<Slide> = emptyList()

        /**
         * Opens the slides unless there are none, or they were shown for this version and
         * isForce is not set.
         */
        @JvmStatic
        fun start(activity: Activity, isForce: Boolean) {
            if (SLIDES.isEmpty()) return
            // A missing key reads as 0, so on a first run the slides open unless the version code
            // is 0. Example: stored 57 and current 57 with isForce false returns; current 58 opens
            // them.
            if (!isForce && BaseApp.sharedPreferences.getInt(KEY_SHOWN_VERSION, 0) == BuildConfig.VERSION_CODE) return
            activity.startActivity(Intent(activity, WhatsNewActivity::class.java))
        }
    }
}
