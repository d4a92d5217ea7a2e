/*
 * Switches the launcher entry point between the plain MainActivity component and one component per
 * AppIcon, named "ru.sybetra.smarthome.<key>" inside the app's package, by toggling their enabled
 * state through PackageManager. Every companion method reads BaseApp.instance and acts only when
 * the package name is "ru.sybetra.smarthome". setIcon enables the chosen variant and disables
 * MainActivity and the other variants, while disableVariants does the reverse. fixAppIconIfNeeded
 * reconciles the state: it moves an enabled MainActivity onto DEFAULT and falls back to
 * MainActivity when no variant counts as enabled.
 */
package ru.sybetra.smarthome

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import java.util.Locale

class AppIconSelector {
    /**
     * Each entry pairs a component key with a background color and a mipmap resource id for the
     * foreground.
     */
    enum class AppIcon(val key: String, val background: Int, val foreground: Int) {
        DEFAULT(
            key = "DefaultIcon",
            background = Color.WHITE,
            foreground = R.mipmap.ic_launcher_freedom,
        ),
        NEW_YEAR(
            key = "NewYearIcon",
            background = Color.WHITE,
            foreground = R.mipmap.ic_launcher_sybetra_winter,
        );

        /**
         * The class part is always under "ru.sybetra.smarthome", whatever the package is, so
         * DEFAULT resolves to "ru.sybetra.smarthome.DefaultIcon".
         */
        fun getComponentName(context: Context): ComponentName =
            ComponentName(
                context.packageName,
                "ru.sybetra.smarthome.$key",
            )
    }

    companion object {
        fun fixAppIconIfNeeded() {
            val ctx = BaseApp.instance
            if (ctx.packageName != "ru.sybetra.smarthome") {
                return
            }
            // Below API 29 (Q) or on Samsung devices, variants are never used, so MainActivity is
            // restored instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Build.MANUFACTURER.lowercase(Locale.getDefault()) == "samsung") {
                AppIconSelector.disableVariants()
                return
            }
            val pm = ctx.packageManager
            val state = pm.getComponentEnabledSetting(ComponentName(ctx, "${ctx.packageName}.MainActivity"))
            // A state of 1 is COMPONENT_ENABLED_STATE_ENABLED and the flag 1 is DONT_KILL_APP, so
            // an enabled MainActivity is handed over to the DEFAULT variant.
            if (state == 1) {
                pm.setComponentEnabledSetting(ComponentName(ctx, "${ctx.packageName}.MainActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 1)
                AppIconSelector.setIcon(AppIcon.DEFAULT)
            }
            // The first variant that counts as enabled ends the check and leaves the current state
            // untouched.
            for (icon in AppIcon.values()) {
                if (AppIconSelector.isEnabled(icon)) {
                    return
                }
            }
            AppIconSelector.disableVariants()
        }

        /**
         * DEFAULT also counts when its setting was never changed, so with both components still at
         * STATE_DEFAULT, DEFAULT returns true and NEW_YEAR returns false.
         */
        fun isEnabled(icon: AppIcon): Boolean =
            with(BaseApp.instance) {
                packageManager.getComponentEnabledSetting(icon.getComponentName(this)).let {
                    it == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
                            (it == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && icon == AppIcon.DEFAULT)
                }
            }

        fun setIcon(icon: AppIcon) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Build.MANUFACTURER.lowercase(Locale.getDefault()) == "samsung") {
                return
            }

            with(BaseApp.instance) {
                val pm = packageManager
                if (packageName != "ru.sybetra.smarthome") {
                    AppIconSelector.disableVariants()
                    return
                }
                // A variant that is already explicitly enabled needs no change.
                if (packageManager.getComponentEnabledSetting(icon.getComponentName(this)) == 1) {
                    return
                }
                // MainActivity is disabled before the loop so that it never stays visible next to
                // the new variant.
                val mainActivityComponent = ComponentName(this, "$packageName.MainActivity")
                pm.setComponentEnabledSetting(
                    mainActivityComponent,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP,
                )
                for (currentIcon in AppIcon.values()) {
                    try {
                        pm.setComponentEnabledSetting(
                            currentIcon.getComponentName(this),
                            if (currentIcon == icon) {
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            } else {
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                            },
                            PackageManager.DONT_KILL_APP,
                        )
                    } catch (e: Exception) {
                        // A failure while toggling any variant triggers a fallback to
                        // MainActivity, and the loop then goes on with the next variant.
                        AppIconSelector.disableVariants()
                    }
                }
            }
        }


        fun disableVariants() {
            with(BaseApp.instance) {
                val pm = packageManager
                if (packageName != "ru.sybetra.smarthome") {
                    return
                }
                // When MainActivity is already explicitly enabled, nothing is done and the
                // variants keep their current states.
                if (pm.getComponentEnabledSetting(ComponentName(this, "${packageName}.MainActivity")) == 1) {
                    return
                }
                // MainActivity is enabled first, then every variant is disabled, and errors for
                // single variants are ignored.
                pm.setComponentEnabledSetting(ComponentName(this, "${packageName}.MainActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 1)
                for (icon in AppIcon.values()) {
                    try {
                        pm.setComponentEnabledSetting(icon.getComponentName(this), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

}
