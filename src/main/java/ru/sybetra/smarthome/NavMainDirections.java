/*
 * Builds the NavDirections objects for the actions of the main navigation graph. Each static
 * factory returns either an ActionOnlyNavDirections holding just an R.id action id, or an instance
 * of a nested class that keeps its arguments in a HashMap keyed by argument name. The Navigation
 * library reads getActionId() and getArguments() from a NavDirections when navigating, and the
 * nested classes build a fresh Bundle from their map on each getArguments() call. Required
 * arguments go through private constructors, so instances come only from these factories. Setters
 * return the same instance so calls can be chained before the object is handed to navigation.
 */
package ru.sybetra.smarthome;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

/**
 * Holds only static factories and the argument-carrying direction classes; the private constructor
 * below means it is never instantiated.
 */
public class NavMainDirections {
  private NavMainDirections() {
  }

  /**
   * Action-only directions carry no arguments, so the destination gets an empty Bundle and the
   * only input is the action id.
   */
  public static NavDirections actionGlobalSplashFragment2() {
    return new ActionOnlyNavDirections(R.id.action_global_splashFragment2);
  }

  public static NavDirections actionGlobalProfileWebViewFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_profileWebViewFragment);
  }

  public static NavDirections actionGlobalActiveDevicesControlFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_activeDevicesControlFragment);
  }

  public static NavDirections actionGlobalIntercomShareKeyPurchaseOptionsDialog() {
    return new ActionOnlyNavDirections(R.id.action_global_intercomShareKeyPurchaseOptionsDialog);
  }

  public static NavDirections actionGlobalPasswordChangeFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_passwordChangeFragment);
  }

  public static NavDirections actionGlobalProfileFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_profileFragment);
  }

  public static NavDirections actionGlobalContractBalanceFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_contractBalanceFragment);
  }

  public static NavDirections actionGlobalUcamsPaymentFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_ucamsPaymentFragment);
  }

  public static ActionGlobalMainFragment actionGlobalMainFragment(String login, String open_page) {
    return new ActionGlobalMainFragment(login, open_page);
  }

  public static NavDirections actionGlobalChooseTimezoneFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_chooseTimezoneFragment);
  }

  public static NavDirections actionGlobalAllSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_allSettingsFragment);
  }

  public static NavDirections actionGlobalNotificationFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_notificationFragment);
  }

  public static NavDirections actionGlobalAboutAppFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_aboutAppFragment);
  }

  public static NavDirections actionGlobalOfficeFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_officeFragment);
  }

  public static NavDirections actionGlobalCityFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_cityFragment);
  }

  /**
   * The sensor id is a primitive int, so there is no null check and any value, including 0 or a
   * negative number, is accepted as given.
   */
  public static ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(int sensorId) {
    return new ActionGlobalDeviceDetailsFragment(sensorId);
  }

  /**
   * No argument is required; tab falls back to 0 unless setTab is called on the returned object.
   */
  public static ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
    return new ActionGlobalAccessMainFragment();
  }

  public static NavDirections actionGlobalUcamsAddCameraFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_ucamsAddCameraFragment);
  }

  /**
   * Rejects a null barrier with IllegalArgumentException through the constructor, before any
   * Bundle is built.
   */
  public static ActionMainFragmentToBarrierTemporaryKeysFragment actionMainFragmentToBarrierTemporaryKeysFragment(
      @NonNull Barrier barrier) {
    return new ActionMainFragmentToBarrierTemporaryKeysFragment(barrier);
  }

  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_favouriteSelectionFragment);
  }

  public static ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
      @NonNull String meterId) {
    return new ActionGlobalMeterCorrectionFragment(meterId);
  }

  public static NavDirections actionGlobalPartnersWebViewFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_partnersWebViewFragment);
  }

  public static NavDirections actionGlobalInvoicesListFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_invoicesListFragment);
  }

  public static class ActionGlobalMainFragment implements NavDirections {
    /**
     * Raw map from the Bundle key names ("login", "open_page") to values; the getters cast entries
     * back to String, so only the constructor and setters should write to it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalMainFragment(@NonNull String login, @NonNull String open_page) {
      // Each argument is checked just before it is stored, so a null login fails before open_page
      // is looked at, and no instance escapes with a missing entry.
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      if (open_page == null) {
        throw new IllegalArgumentException("Argument \"open_page\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("open_page", open_page);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalMainFragment setLogin(@NonNull String login) {
      // Repeats the constructor's null check so the non-null rule still holds after construction;
      // returns this so calls can be chained.
      if (login == null) {
        throw new IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login", login);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalMainFragment setOpenPage(@NonNull String openPage) {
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
      // A new Bundle on every call means edits to a returned Bundle never reach the stored map.
      // Both keys are always present here because the constructor sets them, so the containsKey
      // guards always pass.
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

    @NonNull
    @SuppressWarnings("unchecked")
    public String getLogin() {
      // Unchecked cast without a presence check; this is never null, because every write path
      // rejects null.
      return (String) arguments.get("login");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getOpenPage() {
      return (String) arguments.get("open_page");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalMainFragment that = (ActionGlobalMainFragment) object;
      // Equality compares, in order, whether each key is present, then the value, then the action
      // id; any difference returns false at once.
      if (arguments.containsKey("login") != that.arguments.containsKey("login")) {
        return false;
      }
      // Null-safe String comparison; with the non-null rule above, only the equals branch is taken
      // in practice.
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
      // Folds login, open_page and the action id with multiplier 31. With hashes h1 and h2 and id
      // a it gives ((31 + h1) * 31 + h2) * 31 + a, with int overflow wrapping silently. Objects
      // that are equal share all three inputs, so they share the hash.
      int result = 1;
      result = 31 * result + (getLogin() != null ? getLogin().hashCode() : 0);
      result = 31 * result + (getOpenPage() != null ? getOpenPage().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Uses the getters, so the text shows the stored strings together with the numeric action
      // id.
      return "ActionGlobalMainFragment(actionId=" + getActionId() + "){"
          + "login=" + getLogin()
          + ", openPage=" + getOpenPage()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // Fixed resource id, the same for every instance of this class.
      return R.id.action_global_mainFragment;
    }
  }

  public static class ActionGlobalDeviceDetailsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalDeviceDetailsFragment(int sensorId) {
      // The int is autoboxed to Integer when stored, which is why the reads below cast through
      // Integer or int.
      this.arguments.put("sensor_id", sensorId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalDeviceDetailsFragment setSensorId(int sensorId) {
      // Overwrites the value set by the constructor; returns this for chaining.
      this.arguments.put("sensor_id", sensorId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always present after construction, so the sensor id is always written with
      // putInt.
      if (arguments.containsKey("sensor_id")) {
        int sensorId = (Integer) arguments.get("sensor_id");
        __result.putInt("sensor_id", sensorId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getSensorId() {
      // Unboxes the stored Integer; it cannot be null, since the constructor always stores a
      // value.
      return (int) arguments.get("sensor_id");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalDeviceDetailsFragment that = (ActionGlobalDeviceDetailsFragment) object;
      if (arguments.containsKey("sensor_id") != that.arguments.containsKey("sensor_id")) {
        return false;
      }
      // Primitive comparison, so two instances with sensor id 7 and the same action id are equal.
      if (getSensorId() != that.getSensorId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: sensor id 5 and action id a give (31 + 5) * 31 + a = 1116 + a.
      result = 31 * result + getSensorId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalDeviceDetailsFragment(actionId=" + getActionId() + "){"
          + "sensorId=" + getSensorId()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_global_deviceDetailsFragment;
    }
  }

  public static class ActionGlobalAccessMainFragment implements NavDirections {
    /**
     * Starts empty because tab is optional; a "tab" entry exists only after setTab.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalAccessMainFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalAccessMainFragment setTab(int tab) {
      // Stores the int boxed; calling setTab(0) still adds the key, and equals below can tell that
      // apart from the default.
      this.arguments.put("tab", tab);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // When tab was never set, 0 is written anyway, so the destination always receives a "tab"
      // key.
      if (arguments.containsKey("tab")) {
        int tab = (Integer) arguments.get("tab");
        __result.putInt("tab", tab);
      } else {
        __result.putInt("tab", 0);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getTab() {
      // Same default as getArguments, so the getter and the Bundle agree on 0 for an unset tab.
      return arguments.containsKey("tab") ? (int) arguments.get("tab") : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalAccessMainFragment that = (ActionGlobalAccessMainFragment) object;
      // Key presence is compared before the value. An instance after setTab(0) and one with no
      // setTab call both report tab 0, yet they are not equal because only one holds the key.
      if (arguments.containsKey("tab") != that.arguments.containsKey("tab")) {
        return false;
      }
      if (getTab() != that.getTab()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: with no tab set, getTab() is 0, so the hash is (31 + 0) * 31 + a = 961 + a for
      // action id a. The two instances above therefore share a hash while being unequal.
      result = 31 * result + getTab();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalAccessMainFragment(actionId=" + getActionId() + "){"
          + "tab=" + getTab()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_global_accessMainFragment;
    }
  }

  public static class ActionMainFragmentToBarrierTemporaryKeysFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionMainFragmentToBarrierTemporaryKeysFragment(@NonNull Barrier barrier) {
      if (barrier == null) {
        throw new IllegalArgumentException("Argument \"barrier\" is marked as non-null but was passed a null value.");
      }
      // The reference itself is stored; nothing is converted to Parcelable or Serializable until
      // getArguments runs.
      this.arguments.put("barrier", barrier);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMainFragmentToBarrierTemporaryKeysFragment setBarrier(@NonNull Barrier barrier) {
      // Keeps the non-null rule after construction and returns this for chaining.
      if (barrier == null) {
        throw new IllegalArgumentException("Argument \"barrier\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("barrier", barrier);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("barrier")) {
        Barrier barrier = (Barrier) arguments.get("barrier");
        // Picks the Bundle method from Barrier's declared type. Parcelable wins if Barrier
        // implements it, and putParcelable is also used for a null value because it accepts null.
        // Otherwise Serializable is tried.
        if (Parcelable.class.isAssignableFrom(Barrier.class) || barrier == null) {
          __result.putParcelable("barrier", (Parcelable) Parcelable.class.cast(barrier));
        } else if (Serializable.class.isAssignableFrom(Barrier.class)) {
          __result.putSerializable("barrier", (Serializable) Serializable.class.cast(barrier));
        } else {
          // Reached only if Barrier implements neither interface; the failure happens when the
          // arguments are read, not when the direction is created.
          throw new UnsupportedOperationException(Barrier.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Barrier getBarrier() {
      // Returns the stored object, which is never null because the constructor and setter reject
      // null.
      return (Barrier) arguments.get("barrier");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMainFragmentToBarrierTemporaryKeysFragment that = (ActionMainFragmentToBarrierTemporaryKeysFragment) object;
      if (arguments.containsKey("barrier") != that.arguments.containsKey("barrier")) {
        return false;
      }
      // Uses Barrier's own equals, so whether two directions match depends on how Barrier defines
      // equality.
      if (getBarrier() != null ? !getBarrier().equals(that.getBarrier()) : that.getBarrier() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses Barrier.hashCode, keeping the hash consistent with the equals check above as long as
      // Barrier's two methods agree.
      result = 31 * result + (getBarrier() != null ? getBarrier().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainFragmentToBarrierTemporaryKeysFragment(actionId=" + getActionId() + "){"
          + "barrier=" + getBarrier()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // Unlike the other classes here, this id names an action from the main fragment rather than
      // a global one, but it is still a fixed constant per class.
      return R.id.action_mainFragment_to_barrierTemporaryKeysFragment;
    }
  }

  public static class ActionGlobalMeterCorrectionFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalMeterCorrectionFragment(@NonNull String meterId) {
      if (meterId == null) {
        throw new IllegalArgumentException("Argument \"meter_id\" is marked as non-null but was passed a null value.");
      }
      // Stored as a String as given, with no format check, so an empty id passes.
      this.arguments.put("meter_id", meterId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalMeterCorrectionFragment setMeterId(@NonNull String meterId) {
      // Same null rule as the constructor; returns this so it can be chained before navigating.
      if (meterId == null) {
        throw new IllegalArgumentException("Argument \"meter_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("meter_id", meterId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("meter_id")) {
        String meterId = (String) arguments.get("meter_id");
        // The key is always present after construction, so meter_id is always written with
        // putString.
        __result.putString("meter_id", meterId);
      }
      return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getMeterId() {
      // Unchecked cast; never null, because every write path rejects null.
      return (String) arguments.get("meter_id");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalMeterCorrectionFragment that = (ActionGlobalMeterCorrectionFragment) object;
      if (arguments.containsKey("meter_id") != that.arguments.containsKey("meter_id")) {
        return false;
      }
      // Null-safe String comparison of the meter ids, followed by the action id check.
      if (getMeterId() != null ? !getMeterId().equals(that.getMeterId()) : that.getMeterId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Combines the meter id hash h and action id a as (31 + h) * 31 + a, with wrapping int
      // arithmetic.
      result = 31 * result + (getMeterId() != null ? getMeterId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalMeterCorrectionFragment(actionId=" + getActionId() + "){"
          + "meterId=" + getMeterId()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_global_meterCorrectionFragment;
    }
  }
}
