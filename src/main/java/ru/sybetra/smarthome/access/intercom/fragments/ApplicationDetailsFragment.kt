/*
 * Shows three text lines for the SkudRequestModel passed as a navigation argument.
 */
package ru.sybetra.smarthome.access.intercom.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import ru.sybetra.smarthome.helpers.Utils

/**
 * A request for access by address: the address with the flat, its status and when it was made.
 */
class ApplicationDetailsFragment : Fragment() {

    /**
     * navArgs reads through ApplicationDetailsFragmentArgs.fromBundle, which throws if the
     * application argument is missing or null.
     */
    private val args: ApplicationDetailsFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val application = args.application
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // A null address or flat is skipped: "Lenina 1" with flat "5" gives "Lenina 1, 5", and
            // with no flat just "Lenina 1"; a null status becomes an empty line.
            listOf(
                listOfNotNull(application.address, application.flat).joinToString(", "),
                application.status.orEmpty(),
                Utils.ISOtoDateTimeShort(application.created, true)
            ).forEach { line -> addView(TextView(context).apply { text = line }) }
        }
    }
}
