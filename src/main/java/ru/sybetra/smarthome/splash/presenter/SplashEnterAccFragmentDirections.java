/*
 * Builds the navigation requests that the account-entry screen can issue: to a password screen
 * with an optional login, to a phone screen with three required strings, to the main screen with a
 * login and a page key, and an argument-free action to an SMS screen, plus pass-through factories
 * for the global actions in NavMainDirections. Each action that takes arguments is its own
 * NavDirections class. It stores those arguments in a private map under their Bundle keys, checks
 * for null on entry, copies them into a fresh Bundle on demand, and derives equals, hashCode and
 * toString from the stored values and its fixed action id. Required arguments are taken by the
 * factory; the optional login is added afterwards through its setter.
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

/**
 * Only static factories are exposed; the private constructor below stops anyone creating an
 * instance.
 */
public class SplashEnterAccFragmentDirections {
  private SplashEnterAccFragmentDirections() {
  }

  @NonNull
  public static ActionSplashEnterAccFragmentToSplashEnterPassFragment actionSplashEnterAccFragmentToSplashEnterPassFragment(
      ) {
    // Takes no arguments because login is optional for this action; callers who need it chain
    // setLogin on the returned object before navigating.
    return new ActionSplashEnterAccFragmentToSplashEnterPassFragment();
  }

  @NonNull
  public static ActionSplashEnterAccFragmentToSplashPhoneFragment actionSplashEnterAccFragmentToSplashPhoneFragment(
      @NonNull String call, @NonNull String phone, @NonNull String reqId) {
    // The factory passes call, phone and reqId straight to the constructor, which rejects a null
    // in any of them; checks run in that order, so with several nulls the message names the first
    // one.
    return new ActionSplashEnterAccFragmentToSplashPhoneFragment(call, phone, reqId);
  }

  @NonNull
  public static ActionSplashEnterAccFragmentToMainFragment actionSplashEnterAccFragmentToMainFragment(
      @NonNull String login, @NonNull String openPage) {
    return new ActionSplashEnterAccFragmentToMainFragment(login, openPage);
  }

  @NonNull
  public static NavDirections actionSplashEnterAccFragmentToSplashSmsAuthFragment() {
    // Uses the library's ActionOnlyNavDirections, so the SMS destination gets only the action id
    // and no arguments from this screen.
    return new ActionOnlyNavDirections(R.id.action_splashEnterAccFragment_to_splashSmsAuthFragment);
  }

  @NonNull
  public static NavDirections actionGlobalSplashFragment2() {
    // This and the other global factories below add nothing of their own; the returned object, its
    // id and its arguments all come from NavMainDirections.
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
    // The returned type is NavMainDirections.ActionGlobalMainFragment, a different class from the
    // local ActionSplashEnterAccFragmentToMainFragment, so objects of the two types never compare
    // equal.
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
    // The Barrier reaches NavMainDirections unchecked here; whether a null is accepted depends on
    // that class's own factory.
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
   * Unlike the other argument classes, this one starts with an empty map, and its only argument is
   * added by setLogin.
   */
  public static class ActionSplashEnterAccFragmentToSplashEnterPassFragment implements NavDirections {
    @SuppressWarnings("unused")
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unused")
    private ActionSplashEnterAccFragmentToSplashEnterPassFragment() {
    }

    @NonNull
    @SuppressWarnings("unused")
    public ActionSplashEnterAccFragmentToSplashEnterPassFragment setLogin(@NonNull String login) {
      // Once set, login can be replaced but never removed or set to null, so the map holds either
      // no login key or a non-null String.
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      return this;
    }

    @Override
    @SuppressWarnings("unused")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so changes made to it by the receiver do not alter
      // this action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("login")) {
        String login = (String) arguments.get("login");
        __result.putString("login", login);
      }
      else {
        // When setLogin was never called, the Bundle still gets a "login" entry, holding the
        // four-character text "null" rather than a null reference, so the destination always finds
        // the key present.
        __result.putString("login", "null");
      }
      return __result;
    }

    @SuppressWarnings("unused")
    @NonNull
    public String getLogin() {
      // Returns a plain map lookup, so it yields null while login is unset, even though the Bundle
      // for that state holds the text "null".
      return (String) arguments.get("login");
    }

    @Override
    @SuppressWarnings("unused")
    public int getActionId() {
      // The id is fixed for the class, so two instances can differ only in their login.
      return R.id.action_splashEnterAccFragment_to_splashEnterPassFragment;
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
      ActionSplashEnterAccFragmentToSplashEnterPassFragment that = (ActionSplashEnterAccFragmentToSplashEnterPassFragment) object;
      // Because presence is compared first, an action with login never set and one with
      // setLogin("null") are unequal, even though both produce the same Bundle.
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
    @SuppressWarnings("unused")
    public int hashCode() {
      int result = 1;
      // With no login, the hash is 31*1+0=31, then 31*31=961 plus the action id; any set login
      // changes the first term.
      result = 31 * result + (getLogin() != null ? getLogin().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unused")
    public String toString() {
      return "ActionSplashEnterAccFragmentToSplashEnterPassFragment(actionId=" + getActionId() + "){"
          + "login=" + getLogin()
          + "}";
    }
  }

  /**
   * All three arguments are required, so the map always holds "call", "phone" and "reqId" from the
   * moment the constructor returns.
   */
  public static class ActionSplashEnterAccFragmentToSplashPhoneFragment implements NavDirections {
    @SuppressWarnings("unused")
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unused")
    private ActionSplashEnterAccFragmentToSplashPhoneFragment(@NonNull String call,
        @NonNull String phone, @NonNull String reqId) {
      if (call == null) {
        throw new IllegalArgumentException("Argument \"call\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("call", call);
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
      if (reqId == null) {
        throw new IllegalArgumentException("Argument \"reqId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("reqId", reqId);
    }

    /**
     * Each setter returns this, so calls can be chained, for example setCall(x).setPhone(y), all
     * acting on one shared map.
     */
    @NonNull
    @SuppressWarnings("unused")
    public ActionSplashEnterAccFragmentToSplashPhoneFragment setCall(@NonNull String call) {
      if (call == null) {
        throw new IllegalArgumentException("Argument \"call\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("call", call);
      return this;
    }

    @NonNull
    @SuppressWarnings("unused")
    public ActionSplashEnterAccFragmentToSplashPhoneFragment setPhone(@NonNull String phone) {
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
      return this;
    }

    @NonNull
    @SuppressWarnings("unused")
    public ActionSplashEnterAccFragmentToSplashPhoneFragment setReqId(@NonNull String reqId) {
      if (reqId == null) {
        throw new IllegalArgumentException("Argument \"reqId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("reqId", reqId);
      return this;
    }

    @Override
    @SuppressWarnings("unused")
    @NonNull
    public Bundle getArguments() {
      // Each key is copied only if present; since the constructor stores all three, every Bundle
      // this method returns holds call, phone and reqId.
      Bundle __result = new Bundle();
      if (arguments.containsKey("call")) {
        String call = (String) arguments.get("call");
        __result.putString("call", call);
      }
      if (arguments.containsKey("phone")) {
        String phone = (String) arguments.get("phone");
        __result.putString("phone", phone);
      }
      if (arguments.containsKey("reqId")) {
        String reqId = (String) arguments.get("reqId");
        __result.putString("reqId", reqId);
      }
      return __result;
    }

    @SuppressWarnings("unused")
    @NonNull
    public String getCall() {
      return (String) arguments.get("call");
    }

    @SuppressWarnings("unused")
    @NonNull
    public String getPhone() {
      return (String) arguments.get("phone");
    }

    @SuppressWarnings("unused")
    @NonNull
    public String getReqId() {
      // The cast is the only type check on read; the setters accept only Strings, so it cannot
      // fail for values stored through this class.
      return (String) arguments.get("reqId");
    }

    @Override
    @SuppressWarnings("unused")
    public int getActionId() {
      // This id, with the three strings, is what the navigation library receives; the destination
      // is decided by the navigation graph entry behind it.
      return R.id.action_splashEnterAccFragment_to_splashPhoneFragment;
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
      ActionSplashEnterAccFragmentToSplashPhoneFragment that = (ActionSplashEnterAccFragmentToSplashPhoneFragment) object;
      // Each argument is compared in turn, presence first and then the value with a null-safe
      // equals, and the method returns false at the first difference.
      if (arguments.containsKey("call") != that.arguments.containsKey("call")) {
        return false;
      }
      if (getCall() != null ? !getCall().equals(that.getCall()) : that.getCall() != null) {
        return false;
      }
      if (arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
        return false;
      }
      if (getPhone() != null ? !getPhone().equals(that.getPhone()) : that.getPhone() != null) {
        return false;
      }
      if (arguments.containsKey("reqId") != that.arguments.containsKey("reqId")) {
        return false;
      }
      if (getReqId() != null ? !getReqId().equals(that.getReqId()) : that.getReqId() != null) {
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
      // The hash folds four terms in order; with call "a" (97), phone "b" (98) and reqId "c" (99)
      // it goes 128, then 4066, then 126145, then 31*126145=3910495 plus the action id, wrapping
      // on int overflow.
      result = 31 * result + (getCall() != null ? getCall().hashCode() : 0);
      result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
      result = 31 * result + (getReqId() != null ? getReqId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unused")
    public String toString() {
      // Prints the action id followed by all three arguments.
      return "ActionSplashEnterAccFragmentToSplashPhoneFragment(actionId=" + getActionId() + "){"
          + "call=" + getCall()
          + ", phone=" + getPhone()
          + ", reqId=" + getReqId()
          + "}";
    }
  }

  /**
   * Carries the same two arguments, under the same Bundle keys, as the main-screen action of the
   * account-selection screen, but with this screen's own action id, so the two classes never
   * compare equal.
   */
  public static class ActionSplashEnterAccFragmentToMainFragment implements NavDirections {
    @SuppressWarnings("unused")
    @NonNull
    private final HashMap arguments = new HashMap();

    /**
     * The Java parameter is openPage but it is stored under "open_page"; the getter, the Bundle
     * and equals all use that snake-case key.
     */
    @SuppressWarnings("unused")
    private ActionSplashEnterAccFragmentToMainFragment(@NonNull String login,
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

    @NonNull
    @SuppressWarnings("unused")
    public ActionSplashEnterAccFragmentToMainFragment setLogin(@NonNull String login) {
      // Replacing login keeps openPage and the action id unchanged, so equals and hashCode change
      // only through this value.
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      return this;
    }

    @NonNull
    @SuppressWarnings("unused")
    public ActionSplashEnterAccFragmentToMainFragment setOpenPage(@NonNull String openPage) {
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
      // Both keys were stored by the constructor, so the presence checks here always pass and the
      // Bundle always carries login and open_page.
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
      return (String) arguments.get("open_page");
    }

    @Override
    @SuppressWarnings("unused")
    public int getActionId() {
      // The fixed id means equality between two instances depends only on login and openPage.
      return R.id.action_splashEnterAccFragment_to_mainFragment;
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
      ActionSplashEnterAccFragmentToMainFragment that = (ActionSplashEnterAccFragmentToMainFragment) object;
      // Presence is compared before the value; since the constructor always fills both keys, in
      // practice only the value comparisons can differ.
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
      // Uses the same fold as the phone action with two arguments: login "a" and openPage "b"
      // reach 4066 before the action id term, giving 126046 plus the id.
      int result = 1;
      result = 31 * result + (getLogin() != null ? getLogin().hashCode() : 0);
      result = 31 * result + (getOpenPage() != null ? getOpenPage().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unused")
    public String toString() {
      // The label shows openPage under its Java name, while the Bundle uses the key "open_page".
      return "ActionSplashEnterAccFragmentToMainFragment(actionId=" + getActionId() + "){"
          + "login=" + getLogin()
          + ", openPage=" + getOpenPage()
          + "}";
    }
  }
}
