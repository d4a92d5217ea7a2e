/*
 * Drives the intercom access screens in Robolectric and checks each result on screen and in the
 * backend's JSON state under "skud". Private helpers read that state (the skud object, a per-login
 * list, an appended invite) and open either a contract's key-sharing screen or the add-intercom
 * screen, and each test starts from one of them. Every action that changes state is followed by
 * polling, of a view list or of the backend JSON, until the expected size or value appears, so
 * assertions run only after the asynchronous round trip. NATIVE graphics mode gives drawn bitmaps
 * real pixels, which the QR decoding relies on.
 */
package ru.sybetra.smarthome.access

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.access.intercom.activities.ShareByLinkResultActivity
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomKeysCollectionFragment
import ru.sybetra.smarthome.push.FCMService
import ru.sybetra.smarthome.access.intercom.addIntercom.fragments.AddIntercomFragment
import ru.sybetra.smarthome.access.intercom.addIntercom.fragments.ApplyByAddressFragment
import ru.sybetra.smarthome.access.intercom.addIntercom.fragments.ReaderQRFragment
import ru.sybetra.smarthome.access.intercom.addIntercom.fragments.SybetraContactsFragment
import ru.sybetra.smarthome.access.intercom.fragments.AccessStatusFragment
import ru.sybetra.smarthome.access.intercom.fragments.ApplicationDetailsFragment
import ru.sybetra.smarthome.access.intercom.fragments.IntercomListFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomChoiceFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomSharingKeysFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomSharingKeysFragmentArgs
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog.IntercomShareGenerateQrDialog
import ru.sybetra.smarthome.main.MainActivity

/** Intercom access: guests and keys of a contract, and access gained by QR code, address or link. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GainAccessTest : AccessTest() {

    /**
     * The backend state's "skud" object, which the app's requests change and which the tests read
     * to see the effect.
     */
    private fun skud() = backend.state.getAsJsonObject("skud")

    /**
     * A named array of the skud object taken for the signed-in login, e.g. skudList("keys") is
     * skud.keys[LOGIN]; Gson hands back the element itself, so adding to it changes what the
     * backend serves.
     */
    private fun skudList(name: String) = skud().getAsJsonObject(name).getAsJsonArray(SignedInApp.LOGIN)

    /**
     * Appends an invite with the given token for contract 1001, owned by account 100002, so a QR
     * code or link carrying that token can gain access.
     */
    private fun invite(token: String) = skud().getAsJsonArray("invites")
        .add(JsonObject().apply { addProperty("token", token); addProperty("contract", 1001); addProperty("owner", "100002") })

    /**
     * Waits for the contract list of the access page to fill, taps its first row and settles; it
     * returns the window's root, while callers find the opened screen through fragment().
     */
    private fun openContract(): View {
        openAccessPage()
        val contracts = fragment<IntercomListFragment>().requireView().findViewById<RecyclerView>(R.id.rvSkud)
        until { items(contracts).firstOrNull() }.findViewById<View>(R.id.llIntercomRoot).performClick()
        settle()
        return activity.window.decorView
    }

    /**
     * Taps the small add button of the access list and returns the add-intercom screen's view,
     * from which each test picks a way to ask for access.
     */
    private fun openAddIntercom(): View {
        openAccessPage()
        fragment<IntercomListFragment>().requireView().findViewById<View>(R.id.btnAddIntercomSmall).performClick()
        return fragment<AddIntercomFragment>().requireView()
    }

    @Test
    fun guestIsRemovedAndKeyRenamedAndDeletedAndInviteLinkShared() {
        openContract()
        val screen = fragment<IntercomSharingKeysFragment>().requireView()
        // Waits until exactly one shared guest is listed before tapping its delete button.
        val guests = until { items(screen.findViewById(R.id.rvSharedGuests)).takeIf { it.size == 1 } }
        guests[0].findViewById<View>(R.id.clDelete).performClick()
        settle()
        // The delete asks for confirmation in a dialog, and the guest leaves the backend only
        // after mbConfirm.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mbConfirm).performClick()
        // Polls the backend list, not the screen, so the test goes on only once the delete request
        // has reached it.
        until { skudList("guests").takeIf { it.isEmpty } }

        val keys = screen.findViewById<RecyclerView>(R.id.rvKeys)
        // Tapping a key row opens its options dialog; the first of the two keys is the one
        // renamed.
        until { items(keys).takeIf { it.size == 2 } }[0].performClick()
        settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mb_rename_key).performClick()
        settle()
        // The rename form is a newer dialog than the options one, so the latest dialog is looked
        // up again after settling.
        val renaming = ShadowDialog.getLatestDialog()
        renaming.findViewById<EditText>(R.id.et).setText("Ключ Бориса")
        renaming.findViewById<View>(R.id.mbSaveButton).performClick()
        // The rename is checked on index 0 of the backend's keys, matching the first row that was
        // tapped.
        until { skudList("keys")[0].asJsonObject.takeIf { it["name"].asString == "Ключ Бориса" } }
        // Waits for two rows again, as the list is rebound after the rename, then opens the
        // options of the second key to delete it.
        until { items(keys).takeIf { it.size == 2 } }[1].performClick()
        settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mb_delete_key).performClick()
        until { items(keys).takeIf { it.size == 1 } }
        // The one key left has id 501, so the row deleted was the other key.
        assertEquals(501, skudList("keys").single().asJsonObject["id"].asInt)

        // Share access opens a choice dialog; the QR option shows a dialog whose whole view is the
        // ImageView of the invite code.
        screen.findViewById<View>(R.id.mbShareAccess).performClick()
        settle()
        clickInDialog(activity.getString(R.string.by_qr_code))
        val qr = (fragment<IntercomShareGenerateQrDialog>().requireView() as ImageView).drawable.toBitmap()
        // Copies the drawn code's ARGB pixels into a width times height array, the form
        // RGBLuminanceSource reads.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val shown = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))),
            // A whole, unskewed code: without this hint, some random tokens' codes fail to decode.
            mapOf(DecodeHintType.PURE_BARCODE to true)).text
        // Sharing appended a new invite, and the decoded text must end with its token whatever
        // precedes it; the text itself is the failure message.
        assertTrue(shown, shown.endsWith(skud().getAsJsonArray("invites").last().asJsonObject["token"].asString))
    }

    @Test
    fun oneOfTwoIntercomsOfAContractIsChosenAndAKeyCollectedForIt() {
        // The second intercom of the "skuds" list is marked as able to record keys; it is the gate
        // chosen below, and its flag is set back to false when the test ends.
        val gate = skud().getAsJsonArray("skuds")[1].asJsonObject
        gate.addProperty("supports_key_recording", true)
        openContract()
        val list = fragment<IntercomChoiceFragment>().requireView() as RecyclerView
        val rows = until { (0 until list.childCount).map { list.getChildAt(it) }.takeIf { it.size == 3 } } // title and two intercoms, as laid out on screen
        // The third row is the gate, with its address as its only text.
        assertEquals("ул. Садовая, 12, калитка", SignedInApp.texts(rows[2]).single())
        SignedInApp.press(rows[2].findViewById(R.id.cv_textview_container))
        val keys = fragment<IntercomSharingKeysFragment>()
        // The keys screen opened for intercom 102, as its navigation arguments show.
        assertEquals(102, IntercomSharingKeysFragmentArgs.fromBundle(keys.requireArguments()).screenInfo.skudID)

        // A new key is collected: the intercom is put in collection mode, reads the key, and its push ends the wait.
        val rvKeys = keys.requireView().findViewById<RecyclerView>(R.id.rvKeys)
        // Count of keys once the list has loaded, so the collected key shows as one more.
        val before = until { items(rvKeys).takeIf { it.isNotEmpty() } }.size
        keys.requireView().findViewById<View>(R.id.mbAddKey).performClick()
        settle()
        // Continue in the add-key dialog starts collection, shown by the
        // IntercomKeysCollectionFragment looked up next.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnContinue).performClick()
        fragment<IntercomKeysCollectionFragment>()
        // Waits until the app has switched the gate to automatic key collection in the backend;
        // only then is the read key added, as the intercom would add it.
        until { gate["keys_auto_collect"]?.asBoolean?.takeIf { it } }
        // The new key, id 503, goes into the live keys array before the push arrives, so the list
        // loaded after the push contains it.
        skudList("keys").add(JsonObject().apply {
            addProperty("id", 503); addProperty("external_id", "5A11C0DE"); addProperty("name", "Новый ключ")
            addProperty("create_date", 1766000000); add("devices", com.google.gson.JsonArray().apply { add("ул. Садовая, 12, калитка") })
        })
        // A key_add push for key 503 with a title, handed straight to the app's FCMService built
        // by Robolectric, in the form Firebase delivers it.
        val push = Bundle().apply { putString("reason", "key_add"); putString("key_id", "503"); putString("title", "Ключ записан") }
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        until { items(rvKeys).takeIf { it.size == before + 1 } }
        // The push's title is shown as a toast.
        assertEquals("Ключ записан", ShadowToast.getTextOfLatestToast())
        gate.addProperty("supports_key_recording", false)
    }

    @Test
    fun accessIsGainedByAQrCodeFromTheGallery() {
        // Token qr-token-1 is made redeemable before the code carrying it is read.
        invite("qr-token-1")
        // Camera and image reading are granted up front, so no permission prompt stops the reader
        // or the gallery.
        SignedInApp.grant(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        openAddIntercom().findViewById<View>(R.id.lbQr).performClick()
        val reader = fragment<ReaderQRFragment>().requireView()
        reader.findViewById<View>(R.id.ivOpenGallery).performClick()
        settle()
        // The gallery is opened for a result, which the test answers itself below.
        val pick = until { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The code's text is a prefix, a bar and the invite token, drawn pixel for pixel into a
        // 300 by 300 bitmap.
        val matrix = QRCodeWriter().encode("sybetra_shared|qr-token-1", BarcodeFormat.QR_CODE, 300, 300)
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        for (x in 0 until 300) for (y in 0 until 300) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        // Saved as a PNG in the cache directory, so the app can load it through a file Uri as from
        // a gallery pick.
        val file = File(activity.cacheDir, "qr.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // Answers the pending pick with RESULT_OK and the file's Uri.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val status = fragment<AccessStatusFragment>().requireView()
        assertTrue(activity.getString(R.string.gain_access_title) in SignedInApp.texts(status))
        // Redeeming the invite shared intercoms 101 and 102 with the user; containsAll allows
        // others already shared.
        assertTrue(skudList("shared").map { it.asInt }.containsAll(listOf(101, 102)))
    }

    @Test
    fun accessIsAskedForByAddressAndTheRequestShown() {
        openAddIntercom().findViewById<View>(R.id.lbAddress).performClick()
        val form = fragment<ApplyByAddressFragment>().requireView() as ViewGroup
        SignedInApp.click(form, activity.getString(R.string.next)) // no address chosen yet
        // With no address chosen, Next only shows the select-address toast.
        assertEquals(activity.getString(R.string.select_address), ShadowToast.getTextOfLatestToast())
        (form.getChildAt(0) as EditText).setText("Садовая, д 14")
        // Typing part of an address makes the form offer suggestions; this full one is tapped once
        // it appears.
        val address = "г Москва, ул Садовая, д 14"
        until { SignedInApp.findText(form, address) }.performClick()
        (form.getChildAt(2) as EditText).setText("7")
        // Next now sends the request; the flat typed into the third child, 7, comes back after the
        // address in the request details.
        SignedInApp.click(form, activity.getString(R.string.next))
        val contacts = fragment<SybetraContactsFragment>().requireView()
        // The house is not connected, so the contacts screen shows that panel, and the backend
        // holds one application whose string_view is the chosen address.
        assertEquals(View.VISIBLE, contacts.findViewById<View>(R.id.llHouseNotConnected).visibility)
        assertEquals(address, skudList("applications").single().asJsonObject["string_view"].asString)

        // Three back presses, each settled, go from contacts past the address form and the add
        // screen to the access list.
        repeat(3) { activity.onBackPressedDispatcher.onBackPressed(); settle() }
        val requests = fragment<IntercomListFragment>().requireView().findViewById<RecyclerView>(R.id.rvAccessRequest)
        until { items(requests).firstOrNull() }.performClick()
        val details = fragment<ApplicationDetailsFragment>().requireView()
        // The details' first text joins address and flat with a comma.
        assertEquals("$address, 7", SignedInApp.texts(details)[0])
    }

    @Test
    fun sharedLinkOpensInTheAppAndGivesAccessThroughItsResultScreen() {
        openContract()
        fragment<IntercomSharingKeysFragment>().requireView().findViewById<View>(R.id.mbShareAccess).performClick()
        settle()
        clickInDialog(activity.getString(R.string.link_to))
        // Sharing by link starts a chooser whose wrapped intent carries the text with the link.
        val chooser = until { shadowOf(activity).nextStartedActivity }
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(text.substring(text.indexOf("https://"))))
        // The app's manifest must route this link to MainActivity.
        assertEquals(MainActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // A new MainActivity is built with the link, as the system would launch it, and it
        // replaces the activity the helpers act on.
        activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        settle()
        // MainActivity hands the link on by starting another activity, whose intent then builds
        // ShareByLinkResultActivity.
        val started = until { shadowOf(activity).nextStartedActivity }
        val result = Robolectric.buildActivity(ShareByLinkResultActivity::class.java, started).setup().get()
        until { SignedInApp.findText(result.window.decorView, activity.getString(R.string.gain_access_title)) }
        assertTrue(skudList("shared").map { it.asInt }.containsAll(listOf(101, 102)))
    }
}
