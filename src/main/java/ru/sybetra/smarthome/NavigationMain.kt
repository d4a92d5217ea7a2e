package ru.sybetra.smarthome

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.splash.presenter.SelectAccountFragmentDirections
import ru.sybetra.smarthome.splash.presenter.SplashEnterAccFragmentDirections
import ru.sybetra.smarthome.splash.presenter.SplashEnterPassFragmentDirections
import ru.sybetra.smarthome.splash.presenter.SplashFragmentDirections
import ru.sybetra.smarthome.splash.presenter.SplashPhoneFragmentDirections
import ru.sybetra.smarthome.splash.presenter.SplashSmsAuthFragmentDirections

/**
 * The NavController of the activity's own nav host (MainActivity's my_nav_host_fragment, or the
 * default nav host of another activity), also from a fragment that is not a destination itself,
 * such as a page of MainFragment's pager.
 */
fun Fragment.findMasterNavController(): NavController {
    val fragmentManager = requireActivity().supportFragmentManager
    val host = fragmentManager.findFragmentById(R.id.my_nav_host_fragment)
        ?: fragmentManager.primaryNavigationFragment
    return (host as NavHostFragment).navController
}

/** Leaves the current screen (or [fragment]'s screen) for the previous one of its graph. */
fun Fragment.popUp(fragment: Fragment = this) {
    fragment.findNavController().popBackStack()
}

/**
 * Opens the main screen from wherever the user signed in (or from any screen of nav_main) as the
 * only screen on the stack. The action's required login is the account now active; MainFragment
 * reads neither login nor open_page.
 */
fun Fragment.navigateToMainFragment() {
    val navController = findMasterNavController()
    val login = UserManager.get()?.activeUser?.login ?: ""
    val openPage = ""
    val directions = when (navController.currentDestination?.id) {
        R.id.splashFragment -> SplashFragmentDirections.actionSplashFragmentToMainFragment(login, openPage)
        R.id.selectAccountFragment -> SelectAccountFragmentDirections.actionSelectAccountFragmentToMainFragment(login, openPage)
        R.id.splashEnterAccFragment -> SplashEnterAccFragmentDirections.actionSplashEnterAccFragmentToMainFragment(login, openPage)
        R.id.splashEnterPassFragment -> SplashEnterPassFragmentDirections.actionSplashEnterPassFragmentToMainFragment(login, openPage)
        R.id.splashPhoneFragment -> SplashPhoneFragmentDirections.actionSplashPhoneFragmentToMainFragment(login, openPage)
        R.id.splashSmsAuthFragment -> SplashSmsAuthFragmentDirections.actionSplashSmsAuthFragmentToMainFragment(login, openPage)
        else -> NavMainDirections.actionGlobalMainFragment(login, openPage)
    }
    navController.navigate(directions, navOptions { popUpTo(R.id.nav_main) { inclusive = true } })
}

/** Opens the notifications list over the main screen. */
fun navigateToNotification(fragment: Fragment) {
    fragment.findMasterNavController().navigate(NavMainDirections.actionGlobalNotificationFragment())
}

/**
 * Navigates by [directions] with [args] added to the ones it carries, for destinations that read
 * more than their action declares.
 */
internal fun NavController.navigateWithArgs(directions: NavDirections, args: Bundle) {
    navigate(directions.actionId, Bundle(directions.arguments).apply { putAll(args) })
}
