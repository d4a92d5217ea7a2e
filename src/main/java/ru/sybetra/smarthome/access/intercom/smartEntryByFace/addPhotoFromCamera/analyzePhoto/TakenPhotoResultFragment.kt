/*
 * Shows the photo file at the photoPath argument above a confirm button and a retry button.
 * Confirm writes the path into the saved state of the smart_entry_by_face_fragment back stack
 * entry and pops back to it. That screen observes PHOTO_PATH_RESULT and uploads the photo. Retry
 * pops only this screen.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.analyzePhoto

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.SmartEntryByFaceFragment

/**
 * Снятое телефоном фото: пользователь либо отдаёт его на загрузку (путь уходит экрану списка фото
 * через его savedStateHandle), либо возвращается переснять.
 */
class TakenPhotoResultFragment : Fragment() {

    private val args: TakenPhotoResultFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ImageView(context).apply {
                adjustViewBounds = true
                // decodeFile returns null for a file it cannot read or decode, which leaves the
                // image empty.
                setImageBitmap(BitmapFactory.decodeFile(args.photoPath))
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(MaterialButton(context).apply {
                text = getString(R.string.confirm)
                setOnClickListener { usePhoto() }
            })
            addView(MaterialButton(context).apply {
                text = getString(R.string.retry)
                setOnClickListener { findNavController().popBackStack() }
            })
        }
    }

    private fun usePhoto() {
        val navController = findNavController()
        // getBackStackEntry throws IllegalArgumentException when the list screen is not on the
        // back stack. The value is written before the pop, so it is waiting when that screen
        // resumes.
        navController.getBackStackEntry(R.id.smart_entry_by_face_fragment)
            .savedStateHandle[SmartEntryByFaceFragment.PHOTO_PATH_RESULT] = args.photoPath
        // With inclusive false, the list screen stays and every destination above it is removed,
        // this one included.
        navController.popBackStack(R.id.smart_entry_by_face_fragment, false)
    }
}
