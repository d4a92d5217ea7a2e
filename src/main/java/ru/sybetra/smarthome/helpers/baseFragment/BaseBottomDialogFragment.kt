/*
 * A bottom sheet dialog whose view is inflated from the layout resource given to its constructor.
 */
package ru.sybetra.smarthome.helpers.baseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet whose content is the layout [layoutId]. */
open class BaseBottomDialogFragment(@LayoutRes private val layoutId: Int) : BottomSheetDialogFragment() {

    /**
     * attachToRoot is false because the fragment manager attaches the returned view to the sheet
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)
}
