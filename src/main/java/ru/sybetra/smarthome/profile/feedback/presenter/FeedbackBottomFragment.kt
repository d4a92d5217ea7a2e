/*
 * Shows a bottom sheet with ways to reach support for the active user's provider: a phone call, an
 * email, a Telegram chat link, and an email that carries a log file. onViewCreated wires every
 * button once. Each listener launches an external activity through an Intent and then dismisses
 * the sheet. Provider contact details are looked up from UserManager's active user each time they
 * are needed. The log path copies the cached app log into a new timestamped file, placing the log
 * lines between a device header and a permissions footer, and shares that file through a
 * FileProvider URI.
 */
package ru.sybetra.smarthome.profile.feedback.presenter

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.FileProvider
import androidx.core.view.isVisible

import java.io.BufferedReader
import java.io.File
import java.io.FileWriter
import java.io.InputStreamReader

import ru.sybetra.authmodule.Models.ProviderModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogCommunicationWithSupportBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.baseFragment.BaseBottomDialogFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.openTelegaLink
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

class FeedbackBottomFragment : BaseBottomDialogFragment(R.layout.dialog_communication_with_support) {
    private val binding: DialogCommunicationWithSupportBinding
            by FragmentViewBindingDelegate(DialogCommunicationWithSupportBinding::class.java, this)

    companion object {
        private const val EMAIL_INTENT_DATA_URI = "mailto:"
        // Returns a new fragment with no arguments; all data is read from UserManager once the
        // view exists.
        fun getInstance(): FeedbackBottomFragment {
            return FeedbackBottomFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }

    /**
     * The Telegram and mail buttons read provider data here, at setup time; the call button reads
     * the phone number only when it is tapped.
     */
    private fun initListeners() {
        setCallClick()
        setSendMailButton()
        setSendLogsClick()
        setTelegramButton()
        setCancelClick()
    }

    private fun setCancelClick() {
        binding.ivClose.setOnClickListener { dismiss() }
    }

    private fun setTelegramButton() {
        // A null or empty chat bot URL hides the button instead of wiring it. The URL is read
        // again on click rather than reusing this value.
        val chatBotUrl = getProvider()?.chatBotUrl
        if (!chatBotUrl.isNullOrEmpty()) {
            binding.apply {
                mbTelegram.setOnClickListener {
                    openTelegaLink(getProvider()?.chatBotUrl, requireContext())
                    dismiss()
                }
            }
        } else MapUtils.gone(binding.mbTelegram)
    }

    private fun setCallClick() {
        binding.apply {
            mbCall.setOnClickListener {
                // Strips parentheses, hyphens and spaces, so "+7 (912) 345-67-89" becomes
                // "+79123456789". A missing provider or phone gives null, which call ignores.
                val number = getProvider()?.phoneSupport
                    ?.replace("(", "")
                    ?.replace(")", "")
                    ?.replace("-", "")
                    ?.replace(" ", "")
                call(number)
                dismiss()
            }
        }
    }

    private fun getProvider(): ProviderModel? {
        // The !! assertions throw if UserManager.get() or its active user is null. A null result
        // only means no provider matched the active user's providerId.
        return UserManager.get()!!.getProviderById(UserManager.get()!!.activeUser!!.providerId)
    }

    private fun setSendMailButton() {
        val email = getProvider()?.emailSupport ?: ""
        binding.apply {
            // A blank or missing address hides the mail button. The listener is still attached but
            // cannot be reached while the button is hidden.
            mbMail.isVisible = email.isNotBlank()
            mbMail.setOnClickListener {
                openMail(email)
                dismiss()
            }
        }
    }

    private fun setSendLogsClick() {
        // Unlike the mail button, this one stays visible without a support email. In that case the
        // intent simply has no recipient.
        val email = getProvider()?.emailSupport
        binding.apply {
            mbSendLogs.setOnClickListener {
                openLogsSender(email)
                dismiss()
            }
        }
    }

    private fun openMail(email: String) {
        val title = getHeaderMail().toString()
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // ACTION_SENDTO with a bare mailto: URI narrows the chooser to email apps. The
            // recipient goes in EXTRA_EMAIL as an array, as that extra expects.
            data = Uri.parse(EMAIL_INTENT_DATA_URI)
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        }
        startActivity(Intent.createChooser(intent, ""))
    }

    private fun openLogsSender(optionalEmail: String?) {
        val title = getHeaderMail().toString()
        // getLogs finishes writing the file before its URI is built, so the shared file already
        // holds the header, log lines and footer.
        val logs: File = getLogs()
        val fileUri = FileProvider.getUriForFile(
            requireContext(),
            "ru.freedom.smarthome.provider",
            logs
        )

        val intent = Intent(Intent.ACTION_SEND)
        // The MIME type is taken from the content resolver for this FileProvider URI, which bases
        // it on the .txt extension.
        intent.setDataAndType(
            fileUri,
            requireContext().contentResolver.getType(fileUri)
        )
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        optionalEmail?.let { intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(it)) }
        startActivity(Intent.createChooser(intent, ""))
    }

    private fun getAppName(): String {
        val packageManager = requireContext().applicationInfo
        val stringId = packageManager.labelRes
        // labelRes is 0 when the application label is not a string resource, so the code falls
        // back to R.string.app_name.
        return getString(if (stringId == 0) R.string.app_name else stringId)
    }

    private fun getLogs(): File {
        // The source log is read through a FileProvider URI and the content resolver, not opened
        // as a File.
        val logs = File(BaseApp.instance.cacheDir, BaseApp.logFile)
        val logsFileUri = FileProvider.getUriForFile(requireContext(), "ru.freedom.smarthome.provider", logs)
        val filename = "logs-" + Utils.millsToDateString(System.currentTimeMillis(), true, null) + ".txt"
        val filePath = File(BaseApp.instance.cacheDir, filename)
        try {
            // The timestamped name can repeat, so any earlier file with the same name is removed
            // first.
            if (filePath.exists()) {
                filePath.delete()
            }
            filePath.createNewFile()
            val headerMail = getHeaderMail()

            val reader = BufferedReader(
                InputStreamReader(
                    BaseApp.instance.contentResolver.openInputStream(logsFileUri)
                )
            )
            var s: String?
            reader.use { r ->
                while (r.readLine().also { s = it } != null) {
                    headerMail.append(s)
                    headerMail.append("\n")
                }
            }
            headerMail.append(getPermissionsFooter())
            val out = FileWriter(filePath)
            out.write(headerMail.toString())
            out.close()

        } catch (e: Exception) {
        }
        return filePath
    }

    private fun getHeaderMail(): StringBuilder {
        val result = StringBuilder()
        result.append("==========================")
        result.append('\n')
        // With no active user the concatenation prints the text "null" rather than failing.
        result.append("UserLogin:\t" + UserManager.get()?.activeUser?.login)
        result.append('\n')
        result.append("Software:\t" + getAppName())
        result.append('\n')
        result.append("AppVers:\t3.0.87")
        result.append('\n')
        result.append("Android vers:\t" + Build.VERSION.RELEASE)
        result.append('\n')
        result.append(
            ("Device:\t" + getDeviceName())
            .trimIndent()
        )
        result.append('\n')
        result.append("==========================")
        result.append("\n")
        // Both share paths also use this whole multi-line header as the email subject.
        result.append("\n")
        result.append("\n")

        return result
    }

    // Lists the app's requested permissions split by whether they are currently granted
    @Throws(PackageManager.NameNotFoundException::class)
    private fun getPermissionsFooter(): String {
        val granted: MutableList<String> = ArrayList()
        val denied: MutableList<String> = ArrayList()

        val packageInfo = requireContext().packageManager
            .getPackageInfo(requireContext().packageName, PackageManager.GET_PERMISSIONS)
        // requestedPermissions and requestedPermissionsFlags are parallel arrays, so index i pairs
        // each permission with its flags. A set REQUESTED_PERMISSION_GRANTED bit puts the
        // permission in the granted list.
        for ((i, p) in packageInfo.requestedPermissions.withIndex()) {
            if (packageInfo
                    .requestedPermissionsFlags[i] and PackageInfo.REQUESTED_PERMISSION_GRANTED
                != 0
            ) {
                granted.add(p)
            } else {
                denied.add(p)
            }
        }
        val result = StringBuilder()
        result.append("==========================")
        result.append('\n')
        result.append("GRANTED PERMISSIONS: ")
        result.append('\n')
        for (s in granted) {
            result.append(s)
            result.append('\n')
        }
        result.append("--------------------------")
        result.append('\n')
        result.append("DENIED PERMISSIONS: ")
        result.append('\n')
        for (s in denied) {
            result.append(s)
            result.append('\n')
        }
        result.append("==========================")
        result.append('\n')

        return result.toString()
    }

    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The case-insensitive prefix check avoids repeating the brand. Manufacturer "Google" with
        // model "Google Pixel" gives "Google Pixel", while "samsung" with "SM-G991B" gives
        // "samsung SM-G991B".
        return if (model.lowercase().startsWith(manufacturer.lowercase())) {
            model
        } else {
            manufacturer + " " + model
        }
    }

    private fun call(number: String?) {
        // For a null or empty number nothing is launched, but the caller still dismisses the
        // sheet. ACTION_VIEW on a tel: URI opens the dialer with the number filled in rather than
        // placing the call.
        if (!number.isNullOrEmpty()) {
            val uri = String.format("tel:%s", number)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            startActivity(intent)
        }
    }

}
