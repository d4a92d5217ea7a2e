/*
 * Builds a small screen with a message and an OK button, sends the link's token through
 * AddIntercomViewModel, and shows the outcome reported by skudAccessGettingResponse. Callers open
 * it with startWithToken, which puts the token into the intent. onCreate reads the token back only
 * on a first creation, so a recreated activity shows the result from the view model without
 * sending the token a second time.
 */
package ru.sybetra.smarthome.access.intercom.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.addIntercom.viewModel.AddIntercomViewModel
import ru.sybetra.smarthome.helpers.Status

/**
 * Applies an invite link a guest opened (its token) and tells whether the access was given. The
 * contract info is refreshed after a success, so the new address shows on the access page.
 */
class ShareByLinkResultActivity : BaseActivity() {

    private lateinit var viewModel: AddIntercomViewModel
    private lateinit var message: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[AddIntercomViewModel::class.java]
        message = TextView(this).apply { gravity = Gravity.CENTER }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(message)
            addView(MaterialButton(this@ShareByLinkResultActivity).apply {
                text = getString(R.string.ok)
                setOnClickListener { finish() }
            })
        })
        // Observing before the upload starts means the loading, success and error events of this
        // request are all seen; LOADING clears the text so an old message does not stay while
        // waiting.
        viewModel.skudAccessGettingResponse.observe(this) { event ->
            when (event.status) {
                Status.SUCCESS -> {
                    viewModel.updateContractInfo()
                    message.text = getString(R.string.gain_access_title)
                }
                // An error without its own text falls back to the generic error string.
                Status.ERROR -> message.text = event.error ?: getString(R.string.error)
                Status.LOADING -> message.text = null
            }
        }
        // savedInstanceState is null only on a first creation; after rotation the kept view
        // model's LiveData delivers its last value again, so uploading here would repeat the
        // request.
        if (savedInstanceState == null) {
            // Without a token extra nothing is sent and the message stays empty.
            intent.getStringExtra(EXTRA_TOKEN)?.let { viewModel.uploadSkudIntercomAccess(it) }
        }
    }

    companion object {
        private const val EXTRA_TOKEN = "token"
        private const val EXTRA_FROM_INTENT = "fromIntent"

        fun startWithToken(activity: Activity, token: String, fromIntent: Boolean) {
            activity.startActivity(
                Intent(activity, ShareByLinkResultActivity::class.java)
                    .putExtra(EXTRA_TOKEN, token)
                    .putExtra(EXTRA_FROM_INTENT, fromIntent)
            )
        }
    }
}
