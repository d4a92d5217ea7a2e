/*
 * Covers three face-photo jobs that reach beyond the list, each starting from openPhotos and
 * checking results in the backend's photo array for account 100001. That array lives in backend
 * state kept for the whole JVM, so photos taken by one test are still present in the next; each
 * test reads counts before acting and compares afterwards. Every UI step goes through until or
 * settle, so background answers reach the views before the next tap.
 */
package ru.sybetra.smarthome.access

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.access.intercom.fragments.IntercomListFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.analyzePhoto.TakenPhotoResultFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.takePhoto.TakeRecognizablePhotoFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.ChooseIntercomForPhotoFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.takePhoto.TakePhotoFromIntercomFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos.ConfirmPhotosFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.SmartEntryByFaceFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryViewHolder

/**
 * Face photos beyond the list: a pending photo confirmed, a photo taken by an intercom's camera,
 * a photo taken by the phone's camera.
 */
@RunWith(RobolectricTestRunner::class)
class FacePhotoJobsTest : AccessTest() {

    /**
     * Reads the array afresh on each call, so every check sees the latest state rather than an
     * earlier snapshot.
     */
    private fun photos() = backend.state.getAsJsonObject("skud").getAsJsonObject("photos").getAsJsonArray("100001").map { it.asJsonObject }

    /**
     * Signs in, waits until the face recognition entry is shown on the intercom list, clicks it,
     * and returns the photo grid.
     */
    private fun openPhotos(): RecyclerView {
        openAccessPage()
        val access = fragment<IntercomListFragment>().requireView()
        until { access.findViewById<View>(R.id.lbFaceRecognition).takeIf { it.isShown } }.performClick()
        return fragment<SmartEntryByFaceFragment>().requireView() as RecyclerView
    }

    /**
     * Reified so that the is H check works; it waits until some laid-out row has a view holder of
     * that type and returns its view.
     */
    private inline fun <reified H> item(grid: RecyclerView): View =
        until { items(grid).firstOrNull { grid.getChildViewHolder(it) is H } }

    /**
     * Of the photos waiting, the first (903) is confirmed and the next (904, put right after it) deleted
     * from the options of each. Photos the other tests of this JVM took wait after these two.
     */
    @Test
    fun pendingPhotosAreConfirmedOrDeleted() {
        // Gson's JsonArray.asList is a live view, so adding to it inserts 904 into the backend's
        // own array. If 903 were absent, indexOfFirst gives -1 and the insert lands at index 0.
        val held = backend.state.getAsJsonObject("skud").getAsJsonObject("photos").getAsJsonArray("100001").asList()
        held.add(held.indexOfFirst { it.asJsonObject["id"].asInt == 903 } + 1, JsonObject().apply {
            addProperty("id", 904); addProperty("url", "https://api.example/media/photos/904.jpg")
            addProperty("status", "await"); addProperty("created_at", "2026-12-11T08:15:00.000000Z")
        })
        val grid = openPhotos()
        // Waits for more than three laid-out rows before looking for the confirm tile.
        until { items(grid).size.takeIf { it > 3 } }
        item<SmartEntryViewHolder.ConfirmPhotoViewHolder>(grid).performClick()
        val pending = fragment<ConfirmPhotosFragment>().requireView().findViewById<RecyclerView>(R.id.rvPhotos)
        fun waiting() = items(pending).filter { pending.getChildViewHolder(it) is SmartEntryViewHolder.PhotoViewHolder }
        // A tap on a photo opens its options sheet, and settle lets it show before pressInSheet
        // looks for the row.
        fun choose(photo: View, option: Int) {
            photo.performClick()
            settle()
            pressInSheet(option)
        }
        // The count is kept so the wait below can see the list shrink by one after the confirm.
        // For example, 3 waiting photos become 2, and the new first photo is then 904.
        val count = until { waiting().size.takeIf { it >= 2 } }
        choose(waiting().first(), R.id.ll_confirm)
        // The confirm counts as done only when the backend marks 903 as ready.
        until { photos().single { it["id"].asInt == 903 }["status"].asString.takeIf { it == "ready" } }
        choose(until { waiting().takeIf { it.size == count - 1 } }.first(), R.id.ll_delete)
        until { photos().takeIf { p -> p.none { it["id"].asInt == 904 } } }
    }

    @Test
    fun intercomCameraTakesAPhotoAfterTheCountdown() {
        val grid = openPhotos()
        val before = photos().size
        // The add tile offers a choice of source in a dialog, and the intercom row is chosen by
        // its string resource.
        SignedInApp.press(item<SmartEntryViewHolder.AddPhotoViewHolder>(grid))
        settle()
        clickInDialog(activity.getString(R.string.intercom))
        val intercoms = fragment<ChooseIntercomForPhotoFragment>().requireView() as RecyclerView
        // Takes the last intercom row once it is clickable, meaning its data has been bound.
        until { items(intercoms).lastOrNull()?.takeIf { it.isClickable } }.performClick()
        fragment<TakePhotoFromIntercomFragment>().requireView().findViewById<View>(R.id.mbTakePhoto).performClick()
        // Waiting for the photo list to resume again means the upload answer has arrived before
        // the backend array is read.
        fragment<SmartEntryByFaceFragment>()
        // One more photo, the intercom's, waits for confirmation.
        assertEquals(before + 1 to "await", photos().size to photos().last()["status"].asString)
    }

    @Test
    @Config(shadows = [FakeLens.PreviewSurfaceView::class, FakeLens.LensSession::class, FakeLens.JpegFrame::class])
    fun phoneCameraPhotoIsConfirmedAndUploaded() {
        // Registers the lenses and grants the camera permission before the camera screen opens,
        // because the screen looks for cameras when it starts.
        FakeLens.install()
        val grid = openPhotos()
        val before = photos().size
        SignedInApp.press(item<SmartEntryViewHolder.AddPhotoViewHolder>(grid))
        settle()
        clickInDialog(activity.getString(R.string.camera))
        val camera = fragment<TakeRecognizablePhotoFragment>().requireView()
        (until { ShadowDialog.getLatestDialog() } as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val preview = camera.findViewById<ViewGroup>(R.id.preview)
        // The preview's first child appears only once the camera is bound, so the lens checks wait
        // for it.
        until { preview.getChildAt(0) }
        // The front lens first, without a flashlight; the back lens has one.
        val flashlight = camera.findViewById<View>(R.id.ivFlashlight)
        assertFalse(flashlight.isShown)
        SignedInApp.press(camera.findViewById(R.id.ivInvertCamera))
        // Switching lenses rebinds the camera, so the preview child is waited for again before its
        // surface is reported.
        settle()
        assertTrue(flashlight.isShown)
        until { preview.getChildAt(0) }
        // Reports the surface of the current preview child, without which the camera gets no
        // preview target to capture with.
        FakeLens.showPreview(preview)
        SignedInApp.press(camera.findViewById(R.id.ivTakePhoto))
        // The result fragment's confirm button starts the upload from the photo list.
        SignedInApp.click(fragment<TakenPhotoResultFragment>().requireView(), activity.getString(R.string.confirm))
        // The photo taken, uploaded from the list, waits for confirmation.
        assertEquals("await", until { photos().takeIf { it.size == before + 1 } }.last()["status"].asString)
    }
}
