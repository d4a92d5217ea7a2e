/*
 * Builds the navigation actions available from the intercom choice screen. There is one
 * screen-specific action that carries an IntercomSharingKeysArgs to the sharing-keys screen. The
 * rest are static shortcuts that return the matching action from NavMainDirections. A caller gets
 * an action from a static factory, may replace its argument with the setter, and passes it to a
 * NavController, which reads getActionId and getArguments. The action keeps its single argument in
 * a map under "screen_info" and writes it to the Bundle under the same key, so the receiving
 * screen must read that name.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomSharingKeysArgs;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

/**
 * Holds only static factories; the private constructor below stops instances from being created.
 */
public class IntercomChoiceFragmentDirections {
  private IntercomChoiceFragmentDirections() {
  }

  /**
   * A null screenInfo is rejected with IllegalArgumentException by the action's constructor, so
   * the failure shows up when the action is created, before any navigation starts.
   */
  public static IntercomChoiceFragmentToIntercomSharingKeysFragment intercomChoiceFragmentToIntercomSharingKeysFragment(
      @NonNull IntercomSharingKeysArgs screenInfo) {
    return new IntercomChoiceFragmentToIntercomSharingKeysFragment(screenInfo);
  }

  /**
   * This shortcut and every later one forward to the same-named method of NavMainDirections and
   * return its result unchanged, so destinations and argument rules for them are set there.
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
   * enterPage and screenForOpen are not checked for null here and are handed on exactly as given.
   */
  public static NavMainDirections.ActionGlobalMainFragment actionGlobalMainFragment(
      String enterPage, String screenForOpen) {
    return NavMainDirections.actionGlobalMainFragment(enterPage, screenForOpen);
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
      int serialNumber) {
    return NavMainDirections.actionGlobalDeviceDetailsFragment(serialNumber);
  }

  public static NavMainDirections.ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
    return NavMainDirections.actionGlobalAccessMainFragment();
  }

  public static NavDirections actionGlobalUcamsAddCameraFragment() {
    return NavMainDirections.actionGlobalUcamsAddCameraFragment();
  }

  /**
   * barrierItem is marked non-null only by annotation; this method makes no check before
   * forwarding it.
   */
  public static NavMainDirections.ActionMainFragmentToBarrierTemporaryKeysFragment actionMainFragmentToBarrierTemporaryKeysFragment(
      @NonNull Barrier barrierItem) {
    return NavMainDirections.actionMainFragmentToBarrierTemporaryKeysFragment(barrierItem);
  }

  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return NavMainDirections.actionGlobalFavouriteSelectionFragment();
  }

  public static NavMainDirections.ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
      @NonNull String meterSerialNumber) {
    return NavMainDirections.actionGlobalMeterCorrectionFragment(meterSerialNumber);
  }

  public static NavDirections actionGlobalPartnersWebViewFragment() {
    return NavMainDirections.actionGlobalPartnersWebViewFragment();
  }

  public static NavDirections actionGlobalInvoicesListFragment() {
    return NavMainDirections.actionGlobalInvoicesListFragment();
  }

  /**
   * Action to the sharing-keys screen with one required argument. Arguments sit in a raw map
   * rather than in fields, so getArguments and equals can test whether a key was set.
   */
  public static class IntercomChoiceFragmentToIntercomSharingKeysFragment implements NavDirections {
    /**
     * Keyed by argument name and holding only "screen_info". The constructor and setter both
     * reject null, so this entry is present and non-null for the object's whole life.
     */
    private final HashMap arguments = new HashMap();

    private IntercomChoiceFragmentToIntercomSharingKeysFragment(
        @NonNull IntercomSharingKeysArgs screenInfo) {
      // The explicit test is needed because @NonNull is only an annotation and does not block a
      // null at run time.
      if (screenInfo == null) {
        throw new IllegalArgumentException("Argument \"screen_info\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screen_info", screenInfo);
    }

    /**
     * Replaces the stored value under the same key and returns this, so calls can be chained. The
     * null rule is the same as in the constructor.
     */
    @NonNull
    public IntercomChoiceFragmentToIntercomSharingKeysFragment setScreenInfo(
        @NonNull IntercomSharingKeysArgs screenInfo) {
      if (screenInfo == null) {
        throw new IllegalArgumentException("Argument \"screen_info\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screen_info", screenInfo);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so a setter call made after creation is picked up the
      // next time the arguments are read.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("screen_info")) {
        IntercomSharingKeysArgs screenInfo = (IntercomSharingKeysArgs) arguments.get("screen_info");
        // The test is on the declared class, not on the runtime value. If IntercomSharingKeysArgs
        // implements Parcelable, the value is always written with putParcelable.
        if (Parcelable.class.isAssignableFrom(IntercomSharingKeysArgs.class) || screenInfo == null) {
          __outBundle.putParcelable("screen_info", (Parcelable) Parcelable.class.cast(screenInfo));
        } else if (Serializable.class.isAssignableFrom(IntercomSharingKeysArgs.class)) {
          __outBundle.putSerializable("screen_info", (Serializable) Serializable.class.cast(screenInfo));
        } else {
          throw new UnsupportedOperationException(IntercomSharingKeysArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public IntercomSharingKeysArgs getScreenInfo() {
      // Returns the same object reference that was stored, cast back from the untyped map.
      return (IntercomSharingKeysArgs) arguments.get("screen_info");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      IntercomChoiceFragmentToIntercomSharingKeysFragment that = (IntercomChoiceFragmentToIntercomSharingKeysFragment) object;
      // Two actions are equal only if both have or both lack the key, their screenInfo values
      // match by IntercomSharingKeysArgs.equals, and their action ids are the same.
      if (arguments.containsKey("screen_info") != that.arguments.containsKey("screen_info")) {
        return false;
      }
      if (getScreenInfo() != null ? !getScreenInfo().equals(that.getScreenInfo()) : that.getScreenInfo() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Hashes the same two values that equals compares, in that order. With a screenInfo hash h
      // and action id A, the result is 31*(31*1 + h) + A, and a null screenInfo contributes 0 for
      // h.
      int result = 1;
      result = 31 * result + (getScreenInfo() != null ? getScreenInfo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "IntercomChoiceFragmentToIntercomSharingKeysFragment(actionId=" + getActionId() + "){"
          + "screenInfo=" + getScreenInfo()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id from R that names this action. Together with the argument, it decides equality
      // and the hash.
      return R.id.intercomChoiceFragment_to_intercomSharingKeysFragment;
    }
  }
}
