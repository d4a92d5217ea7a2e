/*
 * Builds the navigation directions for leaving the password-entry splash screen. The action to the
 * main screen is defined here. It keeps a login and an open_page string in a private map, rejects
 * null for either, and copies them into a Bundle under the same keys when the navigation library
 * asks for arguments. Every other factory forwards to NavMainDirections, so the shared global
 * actions can be reached from this screen as well. Two actions count as equal when their login,
 * open_page and action id match.
 */
package ru.sybetra.smarthome.splash.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

/**
 * Only static factories, with no state kept between calls.
 */
public class SplashEnterPassFragmentDirections {
  private SplashEnterPassFragmentDirections() {
  }

  /**
   * Returns a new action on each call. A null login or open_page throws IllegalArgumentException
   * from the constructor before any Bundle is built.
   */
  public static ActionSplashEnterPassFragmentToMainFragment actionSplashEnterPassFragmentToMainFragment(
      @NonNull String login, @NonNull String open_page) {
    return new ActionSplashEnterPassFragmentToMainFragment(login, open_page);
  }

  /**
   * From here on, each factory forwards unchanged to the NavMainDirections method of the same
   * name, so any argument checks for those global actions happen there.
   */
  public static NavDirections actionGlobalSplashFragment2() {
    return NavMainDirections.actionGlobalSplashFragment2();
  }

  public static NavDirections actionGlobalProfileWebViewFragment() {
    return NavMainDirections.actionGlobalProfileWebViewFragment();
  }

  public static NavDirections actionGlobalActiveDevicesControlFragment() {
    return NavMainDirections.actionGlobalActiveDevicesControlFragment();
  }

  public static NavDirections actionGlobalIntercomShareKeyPurchaseOptionsDialog() {
    return NavMainDirections.actionGlobalIntercomShareKeyPurchaseOptionsDialog();
  }

  public static NavDirections actionGlobalPasswordChangeFragment() {
    return NavMainDirections.actionGlobalPasswordChangeFragment();
  }

  public static NavDirections actionGlobalProfileFragment() {
    return NavMainDirections.actionGlobalProfileFragment();
  }

  public static NavDirections actionGlobalContractBalanceFragment() {
    return NavMainDirections.actionGlobalContractBalanceFragment();
  }

  public static NavDirections actionGlobalUcamsPaymentFragment() {
    return NavMainDirections.actionGlobalUcamsPaymentFragment();
  }

  /**
   * Takes the same two strings as the local action above but uses the global main-fragment action.
   * The factory a caller picks therefore decides which action id reaches the navigation
   * controller.
   */
  public static NavMainDirections.ActionGlobalMainFragment actionGlobalMainFragment(
      @NonNull String login, @NonNull String open_page) {
    return NavMainDirections.actionGlobalMainFragment(login, open_page);
  }

  public static NavDirections actionGlobalChooseTimezoneFragment() {
    return NavMainDirections.actionGlobalChooseTimezoneFragment();
  }

  public static NavDirections actionGlobalAllSettingsFragment() {
    return NavMainDirections.actionGlobalAllSettingsFragment();
  }

  public static NavDirections actionGlobalNotificationFragment() {
    return NavMainDirections.actionGlobalNotificationFragment();
  }

  public static NavDirections actionGlobalAboutAppFragment() {
    return NavMainDirections.actionGlobalAboutAppFragment();
  }

  public static NavDirections actionGlobalOfficeFragment() {
    return NavMainDirections.actionGlobalOfficeFragment();
  }

  public static NavDirections actionGlobalCityFragment() {
    return NavMainDirections.actionGlobalCityFragment();
  }

  public static NavMainDirections.ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(
      int device_id) {
    return NavMainDirections.actionGlobalDeviceDetailsFragment(device_id);
  }

  public static NavMainDirections.ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
    return NavMainDirections.actionGlobalAccessMainFragment();
  }

  public static NavDirections actionGlobalUcamsAddCameraFragment() {
    return NavMainDirections.actionGlobalUcamsAddCameraFragment();
  }

  public static NavMainDirections.ActionMainFragmentToBarrierTemporaryKeysFragment actionMainFragmentToBarrierTemporaryKeysFragment(
      Barrier obj) {
    return NavMainDirections.actionMainFragmentToBarrierTemporaryKeysFragment(obj);
  }

  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return NavMainDirections.actionGlobalFavouriteSelectionFragment();
  }

  public static NavMainDirections.ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
      @NonNull String login) {
    return NavMainDirections.actionGlobalMeterCorrectionFragment(login);
  }

  public static NavDirections actionGlobalPartnersWebViewFragment() {
    return NavMainDirections.actionGlobalPartnersWebViewFragment();
  }

  public static NavDirections actionGlobalInvoicesListFragment() {
    return NavMainDirections.actionGlobalInvoicesListFragment();
  }

  /**
   * The action id is fixed, but the arguments can change: the setters update the stored values in
   * place and return this, so chained calls all alter one object.
   */
  public static class ActionSplashEnterPassFragmentToMainFragment implements NavDirections {
    /**
     * Raw map keyed by the same strings used in the Bundle. Only put is ever called on it, so
     * after construction it always holds both keys with non-null values.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Each argument is checked just before it is stored. A null open_page therefore throws after
     * login is already in the map, but the half-built object is never returned.
     */
    private ActionSplashEnterPassFragmentToMainFragment(@NonNull String login,
                                                        @NonNull String open_page) {
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      if (open_page == null) {
        throw new IllegalArgumentException("Argument \"open_page\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("open_page", open_page);
    }

    /**
     * The check runs before the put, so a rejected null leaves the previous login in place.
     */
    public ActionSplashEnterPassFragmentToMainFragment setLogin(@NonNull String login) {
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      return this;
    }

    public ActionSplashEnterPassFragmentToMainFragment setOpenPage(@NonNull String open_page) {
      if (open_page == null) {
        throw new IllegalArgumentException("Argument \"open_page\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("open_page", open_page);
      return this;
    }

    /**
     * Builds a new Bundle on every call. Edits to a returned Bundle never reach this action, and
     * later setter calls show up only in Bundles built afterwards.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // If a key were absent, the Bundle would leave that entry out instead of carrying a null
      // string.
      if (arguments.containsKey("login")) {
        String login = (String) arguments.get("login");
        __result.putString("login", login);
      }
      if (arguments.containsKey("open_page")) {
        String open_page = (String) arguments.get("open_page");
        __result.putString("open_page", open_page);
      }
      return __result;
    }

    /**
     * Unchecked cast from the raw map; the constructor and setLogin keep this value non-null.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getLogin() {
      return (String) arguments.get("login");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOpenPage() {
      return (String) arguments.get("open_page");
    }

    /**
     * Equality needs the same runtime class, equal login and open_page strings, and the same
     * action id. For example, two separate actions built from the same pair of strings are equal.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSplashEnterPassFragmentToMainFragment that = (ActionSplashEnterPassFragmentToMainFragment) object;
      if (arguments.containsKey("login") != that.arguments.containsKey("login")) {
        return false;
      }
      if (getLogin() != null ? !getLogin().equals(that.getLogin()) : that.getLogin() != null) {
        return false;
      }
      if (arguments.containsKey("open_page") != that.arguments.containsKey("open_page")) {
        return false;
      }
      if (getOpenPage() != null ? !getOpenPage().equals(that.getOpenPage()) : that.getOpenPage() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Mixes the same three fields that equals compares, using the multiplier 31. For login hash L,
     * open_page hash O and action id A, the result is 29791 + 961 * L + 31 * O + A in int
     * arithmetic, which wraps on overflow.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getLogin() != null ? getLogin().hashCode() : 0);
      result = 31 * result + (getOpenPage() != null ? getOpenPage().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Reads the values through the getters, so the text reflects any setter calls made before it.
     */
    @Override
    public String toString() {
      return "ActionSplashEnterPassFragmentToMainFragment(actionId=" + getActionId() + "){"
          + "login=" + getLogin()
          + ", openPage=" + getOpenPage()
          + "}";
    }

    /**
     * The id is a constant from R, so every instance reports the same action whatever its
     * arguments.
     */
    @Override
    public int getActionId() {
      return R.id.action_splashEnterPassFragment_to_mainFragment;
    }
  }
}
