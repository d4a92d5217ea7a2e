/*
 * Wraps a fragment in a no-argument function that returns that same fragment on every call.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.analyzePhoto

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

/**
 * Lambda arity 0 matches the parameterless invoke below.
 */
class `TakenPhotoResultFragment$special$$inlined$viewModels$default$1`(private val thisViewModels : Fragment) :
    Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
