/*
 * Android InputFilter for a payment amount field. filter splices source into dest over
 * dstart..dend, then parses, pattern-matches and checks the result against max; null keeps the
 * input, and "" replaces the inserted text with nothing.
 */
package ru.sybetra.myufanet.helpers

import android.text.InputFilter
import android.text.Spanned
import android.text.SpannedString
import java.util.regex.Matcher
import java.util.regex.Pattern

internal class InputFilterForPayment(var max: Float, digitsBeforeZero:Int, digitsAfterZero:Int): InputFilter {

   /**
    * With digitsBeforeZero 2 and digitsAfterZero 2, "123.45" matches, but "1234" and "1.234" do
    * not.
    */
   var mPattern: Pattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero+1)  + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?")
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        try {
                val sourceText: CharSequence = dest.subSequence(0, dstart)
                val latterText: CharSequence = dest.subSequence(dend, dest.length)
                // Parsing runs before matching, so text that toFloat rejects, such as ".", throws
                // and ends at the final "".
                val inputAmount = (sourceText.toString() + source + latterText.toString()).toFloat()
                val destText: CharSequence = SpannedString.valueOf(dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length)  )
                val matcher: Matcher = mPattern.matcher(destText)
                return  if(!matcher.matches()) return ""
                        else if(isInRange(max, inputAmount)) null
                        else ""
        } catch (nfe: NumberFormatException) {
            nfe.printStackTrace()
        }
        return ""
    }

    private fun isInRange(max: Float, value: Float): Boolean = value <= max
}
