/*
 * Walks the face photo list and the per-intercom face access screen, checking each change against
 * the backend's skud state. The photo test deletes one of two own photos and checks both the ids
 * left and the count on the confirm tile. The access test toggles one intercom on, then makes the
 * backend refuse a change by moving the other intercom to another owner, and checks the switch
 * goes back.
 */
package ru.sybetra.smarthome.access

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.access.intercom.activities.ManagePhotosByIntercomActivity
import ru.sybetra.smarthome.access.intercom.fragments.IntercomListFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.SmartEntryByFaceFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryViewHolder

/**
 * Face photos: own photos listed with the count awaiting confirmation; a photo is deleted. Face access
 * per intercom: own face intercoms listed with their state, one turned on, a refused one put back.
 */
@RunWith(RobolectricTestRunner::class)
class FacePhotosTest : AccessTest() {

    @Test
    fun photosAreListedAndOneIsDeleted() {
        openAccessPage()
        val access = fragment<IntercomListFragment>().requireView()
        until { access.findViewById<android.view.View>(R.id.lbFaceRecognition).takeIf { it.isShown } }.performClick()
        val grid = fragment<SmartEntryByFaceFragment>().requireView() as RecyclerView
        fun photos() = items(grid).filter { grid.getChildViewHolder(it) is SmartEntryViewHolder.PhotoViewHolder }
        // Of the two own photos, the first one's options dialog is opened, and the photo is
        // deleted from there.
        until { photos().takeIf { it.size == 2 } }.first().performClick()
        settle()
        clickInDialog(activity.getString(R.string.delete_photo))
        until { photos().takeIf { it.size == 1 } }
        val left = backend.state.getAsJsonObject("skud").getAsJsonObject("photos").getAsJsonArray("100001").map { it.asJsonObject.get("id").asInt }
        // Only the ids still stored are compared, in their order in the array.
        assertEquals(listOf(902, 903), left)
        val confirm = items(grid).first { grid.getChildViewHolder(it) is SmartEntryViewHolder.ConfirmPhotoViewHolder }
        // The confirm tile shows how many photos await confirmation, here one.
        assertEquals(true, SignedInApp.texts(confirm).any { "1" in it })
    }

    @Test
    fun faceAccessIsToggledAndARefusalPutBack() {
        openAccessPage()
        val access = fragment<IntercomListFragment>().requireView()
        until { access.findViewById<View>(R.id.lbManagePhotos).takeIf { it.isShown } }.performClick()
        // Robolectric records the started intent without launching it, so the screen is built from
        // that intent and set up by hand.
        val screen = Robolectric.buildActivity(ManagePhotosByIntercomActivity::class.java, shadowOf(activity.application).nextStartedActivity).setup().get()
        val list = (screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        // One switch per own face intercom, in backend order: 101 on, 102 off.
        val switches = until { (0 until list.childCount).map { list.getChildAt(it) as SwitchMaterial }.takeIf { it.size == 2 } }
        assertEquals(listOf(true, false), switches.map { it.isChecked })
        fun skud(id: Int) = backend.state.getAsJsonObject("skud").getAsJsonArray("skuds").map { it.asJsonObject }.single { it["id"].asInt == id }
        // Holds isPressed true during the click, as a finger press does.
        fun tap(switch: SwitchMaterial) { switch.isPressed = true; switch.performClick(); switch.isPressed = false }
        tap(switches[1])
        until { skud(102)["upload_photo"].asBoolean.takeIf { it } }
        // The intercom passed to another owner meanwhile: the stand-in refuses, the switch goes back on.
        skud(101).addProperty("owner", "100002")
        tap(switches[0])
        until { switches[0].isChecked.takeIf { it } }
        // The owner is restored so that later tests in this JVM see the intercom as their own, and
        // 101 keeps upload_photo on.
        skud(101).addProperty("owner", SignedInApp.LOGIN)
        assertEquals(true, skud(101)["upload_photo"].asBoolean)
    }
}
