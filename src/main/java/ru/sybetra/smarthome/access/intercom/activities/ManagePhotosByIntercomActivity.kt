/*
 * The screen is built in code: a vertical LinearLayout inside a NestedScrollView. onCreate
 * registers the skudsResponse observer before asking for the load. Each successful result rebuilds
 * one switch per matching intercom. A switch the user flips calls toggleFaceAccess, which observes
 * the server's answer for that one intercom.
 */
package ru.sybetra.smarthome.access.intercom.activities

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.switchmaterial.SwitchMaterial
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.viewModel.ManagePhotosByIntercomViewModel
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI

/**
 * Управление фото с камер домофонов: для каждого своего домофона с распознаванием лиц можно
 * разрешить или запретить камере снимать фото для прохода по лицу.
 */
class ManagePhotosByIntercomActivity : BaseActivity() {

    private lateinit var viewModel: ManagePhotosByIntercomViewModel
    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[ManagePhotosByIntercomViewModel::class.java]
        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(NestedScrollView(this).apply {
            addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
        observeSkuds()
        viewModel.loadSkudObject()
    }

    private fun observeSkuds() {
        viewModel.skudsResponse.observe(this) { event ->
            when (event.status) {
                Status.SUCCESS -> {
                    // Cleared first, so a repeated result replaces the switches instead of adding
                    // a second set.
                    list.removeAllViews()
                    // Only intercoms with face detection whose isShared is false get a switch;
                    // null data gives an empty list.
                    event.data.orEmpty()
                        .filter { it.isHasFaceDetect && !it.isShared }
                        .forEach { skud ->
                            list.addView(SwitchMaterial(this).apply {
                                text = skud.address
                                // Set before the listener is attached, so the initial state sends
                                // no request.
                                isChecked = skud.isUploadPhoto
                                // A change not made by a touch, such as the revert in
                                // toggleFaceAccess, finds the switch unpressed and returns early.
                                // Without that check, the revert would send a second request with
                                // the opposite value.
                                setOnCheckedChangeListener { button, isChecked ->
                                    if (!button.isPressed) return@setOnCheckedChangeListener
                                    toggleFaceAccess(this, skud.id, isChecked)
                                }
                            })
                        }
                }
                Status.ERROR -> UtilsUI.coolToast(getString(R.string.connection_error))
                Status.LOADING -> Unit
            }
        }
    }

    private fun toggleFaceAccess(switch: SwitchMaterial, skudId: Int, isEnable: Boolean) {
        // Only an error is acted on; on success the switch keeps the position the user gave it.
        viewModel.toggleFaceAccess(skudId, isEnable).observe(this) { event ->
            if (event.status == Status.ERROR) {
                // The switch goes back to where it was, the server kept the old setting.
                switch.isChecked = !isEnable
                UtilsUI.coolToast(getString(R.string.error))
            }
        }
    }
}
