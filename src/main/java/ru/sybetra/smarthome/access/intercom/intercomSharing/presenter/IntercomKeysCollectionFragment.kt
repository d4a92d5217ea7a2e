/*
 * Waits for the intercom to record a new physical key and then returns that key's id to the
 * previous screen. The fragment registers itself as the SkudManager key listener and only then
 * asks the server, on IO, to enable auto collection for args.skudID. A failed or throwing request
 * shows an error and pops back. A key push is handled on the main thread: it sets a fragment
 * result carrying keyId and pops back. The listener is set in onViewCreated and cleared in
 * onDestroyView, so it covers exactly the view's lifetime.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Network.Network
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI

/**
 * Запись нового физического ключа: домофон переводится в режим автосбора ключей, и экран ждёт пуш
 * о записанном ключе. Когда ключ записан, экран отдаёт результат
 * [IntercomSharingKeysFragment.RESULT_NEW_KEY_ADDED] и закрывается.
 */
class IntercomKeysCollectionFragment : Fragment(), SkudManager.SkudKeyListener {

    /**
     * Supplies skudID, the intercom put into auto collection.
     */
    private val args: IntercomKeysCollectionFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(CircularProgressIndicator(context).apply { isIndeterminate = true })
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                // Shows the intercom's address, or no text when the intercom is not known locally.
                text = SkudManager.get().withSkud().getSkudById(args.skudID)?.address
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the enable request, so a push arriving right after the request
        // completes already has a listener.
        SkudManager.get().withSkudKeys().setSkudKeyListener(this)
        viewLifecycleOwner.lifecycleScope.launch {
            val token = UserManager.get()?.activeUser?.tokenAccess
            val isEnabled = withContext(Dispatchers.IO) {
                // A thrown exception and an unsuccessful response both count as false.
                runCatching {
                    // The intercom id is sent as a string.
                    Network.getDataAPI().enableKeysAutoCollection(token, args.skudID.toString()).execute().isSuccessful
                }.getOrDefault(false)
            }
            if (!isEnabled) {
                UtilsUI.coolToast(getString(R.string.connection_error))
                // After a failure the screen closes without setting any result.
                findNavController().popBackStack()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the listener that onViewCreated set.
        SkudManager.get().withSkudKeys().setSkudKeyListener(null)
    }

    /** Пуш приходит не в главном потоке, поэтому ответ переносится в него. */
    override fun onKeyReceived(status: Int, keyId: Int?, title: String?, body: String?) {
        // With no view the post does not happen; isAdded catches a fragment detached between post
        // and run.
        view?.post {
            if (!isAdded) return@post
            UtilsUI.coolToast(title ?: body)
            // keyId may be null; it travels under KEY_ID in the result bundle.
            setFragmentResult(IntercomSharingKeysFragment.RESULT_NEW_KEY_ADDED, bundleOf(KEY_ID to keyId))
            findNavController().popBackStack()
        }
    }

    private companion object {
        const val KEY_ID = "keyId"
    }
}
