/*
 * A bottom sheet that starts empty and loads the key menu on IO once its view exists. If loading
 * fails, or the menu is empty, it shows a toast and dismisses. Otherwise it adds the banner text
 * as a title and one button per menu entry, in menu order. A tap opens the entry's URL with
 * ACTION_VIEW and closes the sheet.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.SkudKeysBannerModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI

/**
 * Ways to buy one more intercom key, as the server's key menu lists them: its text as the title,
 * then one button per way; a tap opens the way's page.
 */
class IntercomShareKeyPurchaseOptionsDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The banner request runs on IO; null means it threw.
            val banner = withContext(Dispatchers.IO) { loadPurchaseOptions() }
            // A failed load and an empty menu are handled the same way.
            if (banner == null || banner.menu.isEmpty()) {
                UtilsUI.coolToast(requireContext(), getString(R.string.store_list_load_failure))
                dismiss()
                return@launch
            }
            // The view is the LinearLayout built in onCreateView, so the cast holds.
            showOptions(view as LinearLayout, banner)
        }
    }

    /**
     * runCatching turns any exception from the request into null.
     */
    private fun loadPurchaseOptions(): SkudKeysBannerModel? = runCatching {
        SkudManager.get().withSkudKeys().getKeysBanner(UserManager.get()?.activeUser?.tokenAccess)
    }.getOrNull()

    private fun showOptions(container: LinearLayout, banner: SkudKeysBannerModel) {
        // The title is added first, so it sits above the buttons.
        container.addView(TextView(requireContext()).apply { text = banner.bannerText })
        banner.menu.forEach { option ->
            container.addView(MaterialButton(requireContext()).apply {
                text = option.title
                setOnClickListener {
                    // The URL string is parsed as is and handed to whatever app handles
                    // ACTION_VIEW.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(option.url)))
                    dismiss()
                }
            })
        }
    }
}
