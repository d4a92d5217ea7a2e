package ru.sybetra.smarthome.access

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.access.intercom.fragments.IntercomListFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.SmartEntryByFaceFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryViewHolder

/** Face photos: own photos listed with the count awaiting confirmation; a photo is deleted. */
@RunWith(RobolectricTestRunner::class)
class FacePhotosTest : AccessTest() {

    @Test
    fun photosAreListedAndOneIsDeleted() {
        openAccessPage()
        val access = fragment<IntercomListFragment>().requireView()
        until { access.findViewById<android.view.View>(R.id.lbFaceRecognition).takeIf { it.isShown } }.performClick()
        val grid = fragment<SmartEntryByFaceFragment>().requireView() as RecyclerView
        fun photos() = items(grid).filter { grid.getChildViewHolder(it) is SmartEntryViewHolder.PhotoViewHolder }
        until { photos().takeIf { it.size == 2 } }.first().performClick()
        settle()
        clickInDialog(activity.getString(R.string.delete_photo))
        until { photos().takeIf { it.size == 1 } }
        val left = backend.state.getAsJsonObject("skud").getAsJsonObject("photos").getAsJsonArray("100001").map { it.asJsonObject.get("id").asInt }
        assertEquals(listOf(902, 903), left)
        val confirm = items(grid).first { grid.getChildViewHolder(it) is SmartEntryViewHolder.ConfirmPhotoViewHolder }
        assertEquals(true, SignedInApp.texts(confirm).any { "1" in it })
    }
}
