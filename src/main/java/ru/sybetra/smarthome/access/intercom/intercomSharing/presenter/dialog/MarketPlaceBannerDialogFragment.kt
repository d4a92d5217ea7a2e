/*
 * Builds a bottom sheet with one button per store from the MarketPlaceItem list passed under
 * ARG_DATA. Tapping a button hands that store's link to any app that handles ACTION_VIEW, then
 * closes the sheet.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.BundleCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.MarketPlaceItem

/**
 * The stores selling intercom keys ("data": the list of [MarketPlaceItem]); a tap opens the store.
 */
class MarketPlaceBannerDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when the sheet was created without arguments at all. A Bundle
        // that lacks the list gives an empty sheet through orEmpty.
        val stores = BundleCompat.getParcelableArrayList(requireArguments(), ARG_DATA, MarketPlaceItem::class.java).orEmpty()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            stores.forEach { store ->
                addView(MaterialButton(context).apply {
                    text = store.title
                    setOnClickListener {
                        // The stored url is parsed as it is. The sheet is dismissed right after
                        // the start call, so it does not stay under the opened store.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(store.url)))
                        dismiss()
                    }
                })
            }
        }
    }

    companion object {
        const val ARG_DATA = "data"
    }
}
