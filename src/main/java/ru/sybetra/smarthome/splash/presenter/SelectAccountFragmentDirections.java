/*
 * Builds the navigation requests that the account-selection screen hands to the navigation
 * library: one argument-free action to the account-entry screen, one action to the main screen
 * carrying a login and a page key, and pass-through factories for every global action defined in
 * NavMainDirections. Callers use only the static factories, and can adjust a returned main-screen
 * action through its chained setters before navigating. That action keeps its arguments in a
 * private map, copies them into a Bundle when getArguments is called, and bases equality and
 * hashing on those arguments plus the action id.
 */
package ru.sybetra.smarthome.splash.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.NavMainDirections.ActionGlobalAccessMainFragment;
import ru.sybetra.smarthome.NavMainDirections.ActionGlobalDeviceDetailsFragment;
import ru.sybetra.smarthome.NavMainDirections.ActionGlobalMainFragment;
import ru.sybetra.smarthome.NavMainDirections.ActionGlobalMeterCorrectionFragment;
import ru.sybetra.smarthome.NavMainDirections.ActionMainFragmentToBarrierTemporaryKeysFragment;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

public class SelectAccountFragmentDirections {
  /**
   * Private so the class is never instantiated; every entry point is a static factory.
   */
  private SelectAccountFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSelectAccountFragmentToSplashEnterAccFragment() {
    // ActionOnlyNavDirections carries just the action id, so the account-entry destination
    // receives no arguments from this screen.
    return new ActionOnlyNavDirections(R.id.action_selectAccountFragment_to_splashEnterAccFragment);
  }

  @NonNull
  public static ActionSelectAccountFragmentToMainFragment actionSelectAccountFragmentToMainFragment(
      @NonNull String login, @NonNull String openPage) {
    // Both strings are required here; a null for either makes the constructor throw
    // IllegalArgumentException before any object is returned.
    return new ActionSelectAccountFragmentToMainFragment(login, openPage);
  }

  @NonNull
  public static NavDirections actionGlobalSplashFragment2() {
    // Forwards to NavMainDirections, so the action id and any arguments come from the global
    // definition and not from this screen's own actions.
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
  public static ActionGlobalMainFragment actionGlobalMainFragment(@NonNull String login,
      @NonNull String openPage) {
    // The result is NavMainDirections' own class, so equals never matches it against an
    // ActionSelectAccountFragmentToMainFragment with the same login and page, because equals
    // compares the runtime classes.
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

  @NonNull
  public static ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(int deviceId) {
    return NavMainDirections.actionGlobalDeviceDetailsFragment(deviceId);
  }

  @NonNull
  public static ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
    return NavMainDirections.actionGlobalAccessMainFragment();
  }

  @NonNull
  public static NavDirections actionGlobalUcamsAddCameraFragment() {
    return NavMainDirections.actionGlobalUcamsAddCameraFragment();
  }

  @NonNull
  public static ActionMainFragmentToBarrierTemporaryKeysFragment actionMainFragmentToBarrierTemporaryKeysFragment(
      @NonNull Barrier barrier) {
    return NavMainDirections.actionMainFragmentToBarrierTemporaryKeysFragment(barrier);
  }

  @NonNull
  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return NavMainDirections.actionGlobalFavouriteSelectionFragment();
  }

  @NonNull
  public static ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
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
   * Mutable action object; the setters change this same instance, so an instance that has been
   * stored or compared can later change its equals and hashCode results.
   */
  public static class ActionSelectAccountFragmentToMainFragment implements NavDirections {
    @SuppressWarnings("unused")
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unused")
    private ActionSelectAccountFragmentToMainFragment(@NonNull String login, @NonNull String openPage) {
      // Login is checked and stored before openPage is checked, but a throw on either leaves no
      // object behind, so the order has no visible effect.
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      if (openPage == null) {
        throw new IllegalArgumentException("Argument \"open_page\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("open_page", openPage);
    }

    @NonNull
    @SuppressWarnings("unused")
    public ActionSelectAccountFragmentToMainFragment setLogin(@NonNull String login) {
      // Same null rule as the constructor, so after construction the map never holds a null value
      // for either key.
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      return this;
    }

    @NonNull
    @SuppressWarnings("unused")
    public ActionSelectAccountFragmentToMainFragment setOpenPage(@NonNull String openPage) {
      if (openPage == null) {
        throw new IllegalArgumentException("Argument \"open_page\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("open_page", openPage);
      return this;
    }

    @Override
    @SuppressWarnings("unused")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changes made to it never reach this action; both
      // keys are always present because the constructor stores them.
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

    @SuppressWarnings("unused")
    @NonNull
    public String getLogin() {
      return (String) arguments.get("login");
    }

    @SuppressWarnings("unused")
    @NonNull
    public String getOpenPage() {
      // Reads the "open_page" key; renaming the key here without also changing getArguments and
      // equals would make this getter return null.
      return (String) arguments.get("open_page");
    }

    @Override
    @SuppressWarnings("unused")
    public int getActionId() {
      return R.id.action_selectAccountFragment_to_mainFragment;
    }

    @Override
    @SuppressWarnings("unused")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSelectAccountFragmentToMainFragment that = (ActionSelectAccountFragmentToMainFragment) object;
      // Key presence is compared before values, so a missing key and a key mapped to null would
      // count as different.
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
    @SuppressWarnings("unused")
    public int hashCode() {
      int result = 1;
      // Values combine in the order login, openPage, actionId; for example, login "a" (hash 97)
      // and openPage "b" (hash 98) give 31*1+97=128, then 31*128+98=4066, then 126046 plus the
      // action id, with int overflow wrapping silently.
      result = 31 * result + (getLogin() != null ? getLogin().hashCode() : 0);
      result = 31 * result + (getOpenPage() != null ? getOpenPage().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unused")
    public String toString() {
      return "ActionSelectAccountFragmentToMainFragment(actionId=" + getActionId() + "){"
          + "login=" + getLogin()
          + ", openPage=" + getOpenPage()
          + "}";
    }
  }
}
