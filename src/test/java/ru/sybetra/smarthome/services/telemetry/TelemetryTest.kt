/*
 * Walks from the telemetry page of the services tab to a water meter's graph. It checks the shown
 * period total against the backend's daily values, then files a reading correction with a gallery
 * photo and checks what the backend stored. The steps must run in order: the correction form is
 * opened and the media permission granted before the photo slot is tapped. The gallery's answer is
 * fed back through the activity shadow's receiveResult, since no picker actually runs. The last
 * assert confirms the screen returns to the graph after sending.
 */
package ru.sybetra.smarthome.services.telemetry

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.SignedInApp
import ru.sybetra.smarthome.SignedInApp.currentFragment
import ru.sybetra.smarthome.StandInTest
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.services.MainServicesFragment
import ru.sybetra.smarthome.services.telemetryNew.fragments.TelemetryGraphFragment
import java.io.File
import java.text.DecimalFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The telemetry page of the services tab, signed in from the app's start. */
@RunWith(RobolectricTestRunner::class)
class TelemetryTest : StandInTest() {

    private fun openMeterGraph(): MainActivity {
        val activity = SignedInApp.start()
        val services = activity.supportFragmentManager.findFragmentByTag("f0") as MainServicesFragment
        services.goToPage(3)
        SignedInApp.settle()
        val texts = SignedInApp.texts(activity.window.decorView)
        // The screen's texts are the failure message, so a missing meter shows what was listed
        // instead.
        assertTrue(texts.toString(), texts.containsAll(listOf("WM-0012345", "EM-0098765")))
        SignedInApp.click(activity.window.decorView, "WM-0012345")
        SignedInApp.settle()
        return activity
    }

    private fun account() = backend.state.getAsJsonObject("telemetry").getAsJsonObject("accounts").getAsJsonObject("token-100001")

    /** One test: a test class signs in once, as a second start finds the account still active. */
    @Test
    fun meterGraphTotalsTheReadingsAndACorrectionReachesTheStandIn() {
        val activity = openMeterGraph()
        assertEquals(TelemetryGraphFragment::class.java, activity.currentFragment()?.javaClass)
        val format = DateTimeFormatter.ofPattern("dd.MM.yy")
        // The period bounds are parsed from the screen's own date labels in dd.MM.yy, so the
        // expected total follows whatever default range the screen picks.
        val from = LocalDate.parse(activity.findViewById<TextView>(R.id.tvDateFrom).text, format)
        val to = LocalDate.parse(activity.findViewById<TextView>(R.id.tvDateTo).text, format)
        // Daily value keys are ISO dates; the closed range includes both ends, so a three-day
        // period sums three entries.
        val total = account().getAsJsonObject("daily_values").getAsJsonObject("201").entrySet()
            .filter { LocalDate.parse(it.key) in from..to }.sumOf { it.value.asDouble }
        // The pattern keeps at most two decimals and drops trailing zeros: 12.0 prints 12 and
        // 3.456 prints 3.46.
        assertEquals("Total for the period: ${DecimalFormat("######.##").format(total)} м³",
            activity.findViewById<TextView>(R.id.tvTotalTelemetry).text.toString())

        activity.findViewById<View>(R.id.mbCorrection).performClick()
        SignedInApp.settle()
        activity.findViewById<EditText>(R.id.etCurrentReadings).setText("130.5")
        // The grant comes before the tap, so tapping the photo slot opens the source dialog with
        // no permission prompt.
        SignedInApp.grant(android.Manifest.permission.READ_MEDIA_IMAGES)
        activity.findViewById<View>(R.id.photoOne).findViewById<View>(R.id.llEmptyPhotoFrame).performClick()
        SignedInApp.settle()
        // The source dialog's gallery button starts an activity for a result; the test supplies
        // that result below.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mb_from_gallery).performClick()
        SignedInApp.settle()
        // The gallery is a device: its answer is a picked image file.
        val photo = File(activity.filesDir, "meter.jpg").apply { writeBytes(ByteArray(100) { 1 }) }
        // Answers the started gallery intent with RESULT_OK and the file's Uri, which the
        // activity's result handling takes as the chosen image.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        SignedInApp.settle()
        activity.findViewById<View>(R.id.mbSendRequest).performClick()
        SignedInApp.settle()
        // Reads the newest correction, the one just sent.
        val correction = account().getAsJsonArray("corrections").last().asJsonObject
        assertEquals("WM-0012345", correction["serial_number"].asString)
        assertEquals(130.5, correction["value"].asDouble, 0.0)
        // One photo was attached, so the backend records one attachment.
        assertEquals(1, correction["attachments"].asInt)
        assertEquals(TelemetryGraphFragment::class.java, activity.currentFragment()?.javaClass)
    }
}
