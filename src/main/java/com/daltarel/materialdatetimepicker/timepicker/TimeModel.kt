/*
 * Defines the items a time picker shows: minute, hour and period entries, each pairing a
 * PickerModel index and display text with its raw number.
 */
package com.daltarel.materialdatetimepicker.timepicker

import com.daltarel.materialdatetimepicker.common.PickerModel

/**
 * Being sealed, a when over these three item kinds can be exhaustive without an else branch.
 */
sealed class TimeModel {
    data class Minute(
        override val index: Int,
        override val displayValue: String,
        val minute : Int
    ) : PickerModel,TimeModel()
    data class Hour(
        override val index: Int,
        override val displayValue: String,
        val hour : Int
    ) : PickerModel,TimeModel()
    data class TimePeriod(
        override val index: Int,
        override val displayValue: String,
        val timePeriod : Int
    ) : PickerModel,TimeModel()
}
