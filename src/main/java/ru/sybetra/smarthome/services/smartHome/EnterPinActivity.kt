/*
 * A lambda can't travel in an Intent, so start stores the callback in a companion field before
 * launching. onCreate copies it into pinAction so onDestroy can tell whether the field still holds
 * this screen's action. Next with a full PIN either stores the PIN on the active user (set mode)
 * or compares it with the stored one. PinCodeView's right action then runs the callback once,
 * clears it and closes the screen.
 */
package ru.sybetra.smarthome.services.smartHome

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.views.customView.pinCodeView.PinCodeView

/**
 * Asks for the smart home PIN of the active user, or sets it when the user has none. The action
 * passed to [startSetPin] or [requestPin] runs once the PIN is set or entered correctly.
 */
class EnterPinActivity : BaseActivity() {

    private var pinAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_pin)
        // A snapshot of the callback at creation. A later start call may replace onPinAccepted,
        // and the identity check in onDestroy then leaves that newer action alone.
        pinAction = onPinAccepted
        val isSet = intent.getBooleanExtra(EXTRA_SET, false)
        findViewById<TextView>(R.id.tvTitle).setText(if (isSet) R.string.sf_set_pin else R.string.sf_enter_pin)
        val pinCodeView = findViewById<PinCodeView>(R.id.pinCodeView)
        pinCodeView.setActionOnRight {
            onPinAccepted?.invoke()
            // Cleared after running, so a repeated right action finds null and runs nothing twice.
            onPinAccepted = null
            finish()
        }
        findViewById<Button>(R.id.btnNext).setOnClickListener {
            val pin = pinCodeView.currentPinCode
            // An incomplete PIN is ignored; for example, with 4 pin views, "123" does nothing.
            if (pin.length < pinCodeView.pinViews.size) return@setOnClickListener
            // Requires a user manager; the double-bang throws when there is none.
            val userManager = UserManager.get()!!
            val user = userManager.activeUser
            when {
                isSet -> {
                    // Set mode saves the entered PIN on the active user and persists it through
                    // insertUser before accepting.
                    user.pin = pin
                    userManager.insertUser(user)
                    pinCodeView.onRight()
                }
                // A plain comparison with the stored PIN; a user whose PIN is null never matches.
                pin == user.pin -> pinCodeView.onRight()
                else -> pinCodeView.onWrong()
            }
        }
    }

    override fun onDestroy() {
        // Only when the screen is really finishing, not being recreated, and still owns the field.
        // A screen closed without a correct PIN drops the action so it never runs later.
        if (isFinishing && onPinAccepted === pinAction) onPinAccepted = null
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_SET = "set"
        private var onPinAccepted: (() -> Unit)? = null

        fun startSetPin(onSet: () -> Unit) = start(true, onSet)

        fun requestPin(onEntered: () -> Unit) = start(false, onEntered)

        private fun start(isSet: Boolean, action: () -> Unit) {
            onPinAccepted = action
            // Started from the application context, which Android allows only with
            // FLAG_ACTIVITY_NEW_TASK.
            BaseApp.instance.startActivity(
                Intent(BaseApp.instance, EnterPinActivity::class.java)
                    .putExtra(EXTRA_SET, isSet)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
