/*
 * Builds the navigation requests that leave the phone-entry splash screen. It has two local
 * actions, one to the password screen and one to the main screen, plus static pass-throughs that
 * hand every global action to NavMainDirections with the same arguments. Each local action object
 * keeps its arguments in a private HashMap keyed by the names the destination reads. The
 * constructor and setters fill that map, and getArguments copies it into a fresh Bundle. Equality
 * and hashing use the stored values plus the action id, so two requests for the same route with
 * the same data compare equal.
 */
package ru.sybetra.smarthome.splash.presenter;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

public class SplashPhoneFragmentDirections {
  /**
   * Private constructor: the class only exposes static factories and is never instantiated.
   */
  private SplashPhoneFragmentDirections() {
  }

  /**
   * Returns an action with no login stored; call setLogin on the result before navigating, or the
   * Bundle gets the fallback value written in getArguments.
   */
  @NonNull
  public static ActionSplashPhoneFragmentToSplashEnterPassFragment actionSplashPhoneFragmentToSplashEnterPassFragment(
      ) {
    return new ActionSplashPhoneFragmentToSplashEnterPassFragment();
  }

  /**
   * Both values are required here because the main-screen action rejects null for either in its
   * constructor.
   */
  @NonNull
  public static ActionSplashPhoneFragmentToMainFragment actionSplashPhoneFragmentToMainFragment(
      @NonNull String login, @NonNull String openPage) {
    return new ActionSplashPhoneFragmentToMainFragment(login, openPage);
  }

  /**
   * Each global factory from here on adds nothing of its own: it calls the same-named
   * NavMainDirections method and returns its result, so a caller holding only this class can reach
   * any global route.
   */
  @NonNull
  public static NavDirections actionGlobalSplashFragment2() {
    return NavMainDirections.actionGlobalSplashFragment2();
  }

  @NonNull
  public static NavDirections actionGlobalProfileWebViewFragment() {
    return NavMainDirections.actionGlobalProfileWebViewFragment();
  }

  @NonNull
  public static NavDirections actionGlobalActiveDevicesControlFragment() {
    return NavMainDirections.actionGlobalActiveDevicesControlFragment();
  }

  @NonNull
  public static NavDirections actionGlobalIntercomShareKeyPurchaseOptionsDialog() {
    return NavMainDirections.actionGlobalIntercomShareKeyPurchaseOptionsDialog();
  }

  @NonNull
  public static NavDirections actionGlobalPasswordChangeFragment() {
    return NavMainDirections.actionGlobalPasswordChangeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalProfileFragment() {
    return NavMainDirections.actionGlobalProfileFragment();
  }

  @NonNull
  public static NavDirections actionGlobalContractBalanceFragment() {
    return NavMainDirections.actionGlobalContractBalanceFragment();
  }

  @NonNull
  public static NavDirections actionGlobalUcamsPaymentFragment() {
    return NavMainDirections.actionGlobalUcamsPaymentFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalMainFragment actionGlobalMainFragment(
      @NonNull String login, @NonNull String openPage) {
    return NavMainDirections.actionGlobalMainFragment(login, openPage);
  }

  @NonNull
  public static NavDirections actionGlobalChooseTimezoneFragment() {
    return NavMainDirections.actionGlobalChooseTimezoneFragment();
  }

  @NonNull
  public static NavDirections actionGlobalAllSettingsFragment() {
    return NavMainDirections.actionGlobalAllSettingsFragment();
  }

  @NonNull
  public static NavDirections actionGlobalNotificationFragment() {
    return NavMainDirections.actionGlobalNotificationFragment();
  }

  @NonNull
  public static NavDirections actionGlobalAboutAppFragment() {
    return NavMainDirections.actionGlobalAboutAppFragment();
  }

  @NonNull
  public static NavDirections actionGlobalOfficeFragment() {
    return NavMainDirections.actionGlobalOfficeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalCityFragment() {
    return NavMainDirections.actionGlobalCityFragment();
  }

  /**
   * deviceId is a primitive int, so this path has no null check and any int value is passed on.
   */
  @NonNull
  public static NavMainDirections.ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(
      int deviceId) {
    return NavMainDirections.actionGlobalDeviceDetailsFragment(deviceId);
  }

  @NonNull
  public static NavMainDirections.ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
    return NavMainDirections.actionGlobalAccessMainFragment();
  }

  @NonNull
  public static NavDirections actionGlobalUcamsAddCameraFragment() {
    return NavMainDirections.actionGlobalUcamsAddCameraFragment();
  }

  @NonNull
  public static NavMainDirections.ActionMainFragmentToBarrierTemporaryKeysFragment actionMainFragmentToBarrierTemporaryKeysFragment(
      @NonNull Barrier barrier) {
    return NavMainDirections.actionMainFragmentToBarrierTemporaryKeysFragment(barrier);
  }

  @NonNull
  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return NavMainDirections.actionGlobalFavouriteSelectionFragment();
  }

  @NonNull
  public static NavMainDirections.ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
      @NonNull String meterId) {
    return NavMainDirections.actionGlobalMeterCorrectionFragment(meterId);
  }

  @NonNull
  public static NavDirections actionGlobalPartnersWebViewFragment() {
    return NavMainDirections.actionGlobalPartnersWebViewFragment();
  }

  @NonNull
  public static NavDirections actionGlobalInvoicesListFragment() {
    return NavMainDirections.actionGlobalInvoicesListFragment();
  }

  /**
   * Action to the password-entry screen; its only argument, login, is not set at construction and
   * is added through setLogin.
   */
  public static class ActionSplashPhoneFragmentToSplashEnterPassFragment implements NavDirections {
    /**
     * Raw map from argument name to value; the key "login" must match the name the destination
     * reads from its Bundle.
     */
    private final HashMap arguments = new HashMap();

    private ActionSplashPhoneFragmentToSplashEnterPassFragment() {
    }

    @NonNull
    public ActionSplashPhoneFragmentToSplashEnterPassFragment setLogin(@NonNull String login) {
      // The @NonNull annotation is not enforced at runtime, so an explicit check turns a null into
      // an IllegalArgumentException before it reaches the map.
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      // Returns this so the setter can be chained straight onto the factory call.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so whatever the receiver does to it never flows back
      // into arguments.
      Bundle __result = new Bundle();
      if (arguments.containsKey("login")) {
        String login = (String) arguments.get("login");
        __result.putString("login", login);
      } else {
        // When setLogin was never called the key is still written, holding the four-character
        // string "null" rather than a Java null, so the destination always finds a login entry.
        __result.putString("login", "null");
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Fixed id of the graph action this request follows; equals and hashCode also include it.
      return R.id.action_splashPhoneFragment_to_splashEnterPassFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLogin() {
      // The cast is unchecked because the map is raw; only setLogin writes this key, and it only
      // stores Strings.
      return (String) arguments.get("login");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSplashPhoneFragmentToSplashEnterPassFragment that = (ActionSplashPhoneFragmentToSplashEnterPassFragment) object;
      // Presence of the key is compared first; the value check after it handles null on either
      // side without throwing.
      if (arguments.containsKey("login") != that.arguments.containsKey("login")) {
        return false;
      }
      if (getLogin() != null ? !getLogin().equals(that.getLogin()) : that.getLogin() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds login's hash and the action id together with the usual 31 multiplier. For login "a"
      // (hash 97): 31*1 + 97 = 128, then 31*128 + actionId = 3968 + actionId. A missing login
      // contributes 0.
      int result = 1;
      result = 31 * result + (getLogin() != null ? getLogin().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Text for logging only; it shows the action id and the login value as stored.
      return "ActionSplashPhoneFragmentToSplashEnterPassFragment(actionId=" + getActionId() + "){"
          + "login=" + getLogin()
          + "}";
    }
  }

  /**
   * Action to the main screen carrying two required strings, login and open_page. Both are put in
   * the map by the constructor, so every instance holds both keys.
   */
  public static class ActionSplashPhoneFragmentToMainFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from actionSplashPhoneFragmentToMainFragment. login is
     * checked and stored before openPage is checked; if either is null the constructor throws and
     * no object is handed out.
     */
    private ActionSplashPhoneFragmentToMainFragment(@NonNull String login,
        @NonNull String openPage) {
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      if (openPage == null) {
        throw new IllegalArgumentException("Argument \"open_page\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("open_page", openPage);
    }

    /**
     * Replaces the login given at construction, with the same null rule.
     */
    @NonNull
    public ActionSplashPhoneFragmentToMainFragment setLogin(@NonNull String login) {
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      return this;
    }

    /**
     * Stored under the key "open_page", not "openPage"; the destination must read that spelling.
     */
    @NonNull
    public ActionSplashPhoneFragmentToMainFragment setOpenPage(@NonNull String openPage) {
      if (openPage == null) {
        throw new IllegalArgumentException("Argument \"open_page\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("open_page", openPage);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Unlike the password action, this has no fallback branch: the constructor guarantees both
      // keys, so both are always copied into the Bundle.
      Bundle __result = new Bundle();
      if (arguments.containsKey("login")) {
        String login = (String) arguments.get("login");
        __result.putString("login", login);
      }
      if (arguments.containsKey("open_page")) {
        String openPage = (String) arguments.get("open_page");
        __result.putString("open_page", openPage);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Id of the graph action to the main screen; it is distinct from the password action's id,
      // so the two types never collide in hashing.
      return R.id.action_splashPhoneFragment_to_mainFragment;
    }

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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSplashPhoneFragmentToMainFragment that = (ActionSplashPhoneFragmentToMainFragment) object;
      // Each argument is checked for presence, then for value, in the same order as the
      // constructor; the action id is compared last.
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

    @Override
    public int hashCode() {
      // Folds login, openPage and the action id in that order. For login "a" (97) and openPage "b"
      // (98): 31 + 97 = 128, then 31*128 + 98 = 4066, then 31*4066 + actionId = 126046 + actionId.
      int result = 1;
      result = 31 * result + (getLogin() != null ? getLogin().hashCode() : 0);
      result = 31 * result + (getOpenPage() != null ? getOpenPage().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Text for logging only; the values appear exactly as stored.
      return "ActionSplashPhoneFragmentToMainFragment(actionId=" + getActionId() + "){"
          + "login=" + getLogin()
          + ", openPage=" + getOpenPage()
          + "}";
    }
  }
}
