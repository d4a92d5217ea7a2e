package com.daltarel.materialdatetimepicker.common

/** An entry of a picker wheel: its position and the text shown for it. */
interface PickerModel {
    val index: Int
    val displayValue: String
}
