/*
 * Builds the navigation directions for leaving the first splash screen. The two actions to account
 * selection and account entry carry no arguments and are plain ActionOnlyNavDirections holding
 * only an id. The action to the main screen is a local class that keeps login and open_page in a
 * private map, checks both for null, and copies them into a Bundle on request. The remaining
 * factories forward to NavMainDirections, so the shared global actions are reachable from this
 * screen too.
 */
package ru.sybetra.smarthome.splash.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

/**
 * Only static factories; the private constructor prevents instances.
 */
public class SplashFragmentDirections {
  private SplashFragmentDirections() {
  }

  /**
   * Returns a new object on each call that carries no arguments, so the destination receives an
   * empty argument Bundle.
   */
  @NonNull
  public static NavDirections actionSplashFragmentToSelectAccountFragment() {
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_selectAccountFragment);
  }

  @NonNull
  public static NavDirections actionSplashFragmentToSplashEnterAccFragment() {
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_splashEnterAccFragment);
  }

  /**
   * Parallels actionGlobalMainFragment below but uses the splash-to-main action id. Both take
   * login and open_page, annotated non-null.
   */
  public static ActionSplashFragmentToMainFragment actionSplashFragmentToMainFragment(
      @NonNull String login, @NonNull String open_page) {
    return new ActionSplashFragmentToMainFragment(login, open_page);
  }

  /**
   * The wrappers from here on only forward, so argument checks for the global actions happen in
   * NavMainDirections.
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

  /**
   * device_id is a primitive int, so no null check applies.
   */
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

  /**
   * obj carries no non-null annotation, and this wrapper does not check it.
   */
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
   * Holds a fixed action id and a mutable argument map. The setters return this, so chained calls
   * act on one object.
   */
  public static class ActionSplashFragmentToMainFragment implements NavDirections {
    /**
     * Only put is ever called on this map, so both keys stay present from construction onward and
     * their values are never null.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Each argument is checked right before it is stored. A null open_page throws after login is
     * already in the map, but the object is never handed out.
     */
    private ActionSplashFragmentToMainFragment(@NonNull String login, @NonNull String open_page) {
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
     * The null check comes before the put, so a rejected call keeps the previous login.
     */
    public ActionSplashFragmentToMainFragment setLogin(@NonNull String login) {
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      return this;
    }

    /**
     * Works like setLogin, for open_page. The new value shows up in later getArguments, equals and
     * hashCode calls.
     */
    public ActionSplashFragmentToMainFragment setOpenPage(@NonNull String open_page) {
      if (open_page == null) {
        throw new IllegalArgumentException("Argument \"open_page\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("open_page", open_page);
      return this;
    }

    /**
     * Builds a fresh Bundle on each call, with string entries under the same keys, so editing the
     * Bundle does not touch this action's map.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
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

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLogin() {
      // Unchecked cast from the raw map; the constructor's checks keep the value non-null.
      return (String) arguments.get("login");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOpenPage() {
      return (String) arguments.get("open_page");
    }

    /**
     * Equality needs the same runtime class, equal login and open_page strings, and the same
     * action id. For example, two actions built from the same login and page compare equal and
     * also share a hashCode.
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
      ActionSplashFragmentToMainFragment that = (ActionSplashFragmentToMainFragment) object;
      // Both sides always hold both keys, so these presence checks match and the result rests on
      // the value comparisons.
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
     * For login hash L, open_page hash O and action id A, the result is 31 * (31 * (31 + L) + O) +
     * A, which is 29791 + 961 * L + 31 * O + A. The int arithmetic wraps on overflow.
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
     * Reads the values through the getters, so the text follows any earlier setter calls.
     */
    @Override
    public String toString() {
      return "ActionSplashFragmentToMainFragment(actionId=" + getActionId() + "){"
          + "login=" + getLogin()
          + ", openPage=" + getOpenPage()
          + "}";
    }

    /**
     * A constant resource id, the same for every instance regardless of its arguments.
     */
    @Override
    public int getActionId() {
      return R.id.action_splashFragment_to_mainFragment;
    }
  }
}
