/*
 * Builds the navigation directions used from the intercom-choice screen: one action of its own
 * that carries a required cameraNumber string, plus static methods that pass straight through to
 * NavMainDirections for the app-wide destinations. A caller picks a method, gets back a
 * NavDirections, and hands it to an androidx navigation controller, which reads getActionId and
 * getArguments from it. The nested action class keeps its single argument in a map and rejects
 * null both when it is built and in its setter. It then derives its Bundle, equality, hash and
 * text form from that stored value and its fixed action id.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class ChooseIntercomForPhotoFragmentDirections {
  /**
   * The private constructor means no instance is ever made; everything is reached through the
   * static methods.
   */
  private ChooseIntercomForPhotoFragmentDirections() {
  }

  /**
   * This is the only action defined in this class rather than forwarded. A null cameraNumber fails
   * here with IllegalArgumentException, because the nested constructor checks it at runtime.
   */
  @NonNull
  public static ActionChooseIntercomPhotoFragmentToTakePhotoFromIntercomFragment actionChooseIntercomPhotoFragmentToTakePhotoFromIntercomFragment(
      @NonNull String cameraNumber) {
    return new ActionChooseIntercomPhotoFragmentToTakePhotoFromIntercomFragment(cameraNumber);
  }

  /**
   * From here to the nested class, every method calls the factory of the same name on
   * NavMainDirections and returns its result unchanged. Action ids and arguments for these
   * destinations therefore come only from there.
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

  /**
   * Both strings may be null and are passed on as they are; nothing here checks them.
   */
  @NonNull
  public static ActionGlobalMainFragment actionGlobalMainFragment(
      @Nullable String filterChangeTo, @Nullable String serviceChangeTo) {
    return NavMainDirections.actionGlobalMainFragment(filterChangeTo, serviceChangeTo);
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
   * deviceId is a primitive int, so there is no null case; any value, including zero or negative,
   * is forwarded.
   */
  @NonNull
  public static ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(
      int deviceId) {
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
   * Direction object for moving to the take-photo screen. Its state is the argument map, and its
   * action id is fixed.
   */
  public static class ActionChooseIntercomPhotoFragmentToTakePhotoFromIntercomFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionChooseIntercomPhotoFragmentToTakePhotoFromIntercomFragment(
        @NonNull String cameraNumber) {
      // The annotation alone does not block null, so this explicit check keeps the invariant that
      // a stored camera number is never null.
      if (cameraNumber == null) {
        throw new IllegalArgumentException("Argument \"cameraNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cameraNumber", cameraNumber);
    }

    /**
     * Replaces the stored value and returns this, so calls can be chained. It applies the same
     * null check as the constructor, so the invariant still holds after changes.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionChooseIntercomPhotoFragmentToTakePhotoFromIntercomFragment setCameraNumber(
        @NonNull String cameraNumber) {
      if (cameraNumber == null) {
        throw new IllegalArgumentException("Argument \"cameraNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cameraNumber", cameraNumber);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (this.arguments.containsKey("cameraNumber")) {
        String cameraNumber = (String) this.arguments.get("cameraNumber");
        __outBundle.putString("cameraNumber", cameraNumber);
      }
      return __outBundle;
    }

    /**
     * The cast holds because only strings are put under this key. Both write paths reject null, so
     * the result is not null.
     */
    @NonNull
    public String getCameraNumber() {
      return (String) arguments.get("cameraNumber");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionChooseIntercomPhotoFragmentToTakePhotoFromIntercomFragment that = (ActionChooseIntercomPhotoFragmentToTakePhotoFromIntercomFragment) object;
      if (arguments.containsKey("cameraNumber") != that.arguments.containsKey("cameraNumber")) {
        return false;
      }
      // Compares null-safely, so two missing values count as equal instead of throwing.
      if (getCameraNumber() != null ? !getCameraNumber().equals(that.getCameraNumber()) : that.getCameraNumber() != null) {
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
      result = 31 * result + (getCameraNumber() != null ? getCameraNumber().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Gives a readable form with the action id and camera number, for logs and debugging.
      return "ActionChooseIntercomPhotoFragmentToTakePhotoFromIntercomFragment(actionId=" + getActionId() + "){"
          + "cameraNumber=" + getCameraNumber()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_chooseIntercomPhotoFragment_to_takePhotoFromIntercomFragment;
    }
  }
}
