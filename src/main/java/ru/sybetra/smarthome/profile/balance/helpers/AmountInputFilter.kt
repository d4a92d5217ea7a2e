/*
 * Limits an amount field to up to leftLength digits, optionally followed by a dot and up to
 * rightLength digits; filter checks the text the field would hold after each edit. With lengths 5
 * and 2, "123.45" passes, but typing another digit after it gives "123.456", which fails.
 */
package ru.sybetra.smarthome.profile.balance.helpers

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/**
 * фильтр для ограниченной и корректной записи суммы
 *
 * @param leftLength ограничение первой (целой) части
 * @param rightLength ограничение длины второй (дробной) части
 */
class AmountInputFilter(
    private val leftLength:Int,
    private val rightLength:Int
) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        return if (getRegexPayment(leftLength, rightLength).matcher(
                "" + dest.subSequence(
                    0,
                    dstart
                ) + "" + source + "" + dest.subSequence(dend, dest.length)
            ).matches()
        ) {
            // Null keeps the edit as typed; the empty string replaces the inserted text, so the
            // edit is dropped.
            null
        } else {
            ""
        }
    }

    private fun getRegexPayment(
        lengthPartOne: Int,
        lengthPartTwo: Int
    ): Pattern {
        return Pattern.compile("[0-9]{0,${lengthPartOne}}+((\\.[0-9]{0,${lengthPartTwo}})?)||(\\.)?")
    }

}
