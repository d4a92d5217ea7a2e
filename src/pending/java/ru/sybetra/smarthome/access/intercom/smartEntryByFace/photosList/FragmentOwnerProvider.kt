/*
 * Wraps a given Fragment in a zero-argument function that returns that same fragment each time it
 * is called.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// Возвращает фрагмент, для которого создаётся ViewModel
class `SmartEntryByFaceFragment$special$$inlined$viewModels$default$1`(private val thisViewModels: Fragment) :
	Lambda<Fragment>(0), Function0<Fragment> {

	/**
	 * No lookup or creation happens here; every call returns the constructor's instance.
	 */
	override fun invoke(): Fragment {
		return thisViewModels
	}
}
