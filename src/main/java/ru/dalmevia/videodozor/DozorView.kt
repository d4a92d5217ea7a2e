package ru.dalmevia.videodozor

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import ru.dalmevia.videodozor.Models.Contacts
import ru.dalmevia.videodozor.Models.Story

/**
 * The video-watch block on the favourites screen: the stories' titles and the service contacts.
 */
class DozorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val storiesView = LinearLayout(context)
    private val contactsView = TextView(context)

    init {
        orientation = VERTICAL
        addView(storiesView)
        addView(contactsView)
    }

    fun initStories(
        dozorManager: DozorManager,
        lifecycleOwner: LifecycleOwner,
        stories: List<Story?>,
        onStoryClick: ((Story) -> Unit)?,
    ) {
        storiesView.removeAllViews()
        stories.filterNotNull().forEach { story ->
            storiesView.addView(TextView(context).apply {
                text = story.title
                setOnClickListener { onStoryClick?.invoke(story) }
            })
        }
    }

    fun initContacts(contacts: Contacts) {
        contactsView.text = listOfNotNull(contacts.phone, contacts.email, contacts.site).joinToString("\n")
    }
}
