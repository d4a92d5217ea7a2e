/*
 * Builds the navigation requests that can start from the invoices list screen. The one action
 * built here leads to the invoice payment screen. Its three arguments sit in a map, are checked
 * for null when set, and are copied into a Bundle when the navigator asks for them, while
 * getActionId names the action. Every other method passes the call to NavMainDirections and
 * returns its result unchanged, so the app-wide actions can also be reached through this class.
 */
package ru.sybetra.smarthome.invoicesPayment.presentation.invoicesList;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;

public class InvoicesListFragmentDirections {
  /**
   * Private, so no instance can be made; everything used from outside is either static or the
   * nested action class.
   */
  private InvoicesListFragmentDirections() {
  }

  /**
   * Both strings must be non-null: the action's constructor throws IllegalArgumentException for a
   * null invoiceName or email, so a half-built action is never returned.
   */
  @NonNull
  public static ActionInvoicesListFragmentToInvoicePaymentFragment actionInvoicesListFragmentToInvoicePaymentFragment(
      int invoiceId, @NonNull String invoiceName, @NonNull String email) {
    return new ActionInvoicesListFragmentToInvoicePaymentFragment(invoiceId, invoiceName, email);
  }

  /**
   * From here to the nested class, each method returns what the NavMainDirections method of the
   * same name returns, with its arguments passed through. Where that method returns its own action
   * type, as actionGlobalMainFragment does, the type is kept so the caller still holds it.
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
      @NonNull String payUrl, @Nullable String needUpdate) {
    return NavMainDirections.actionGlobalMainFragment(payUrl, needUpdate);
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
  public static NavMainDirections.ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(
      int id) {
    return NavMainDirections.actionGlobalDeviceDetailsFragment(id);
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
      @NonNull String serial) {
    return NavMainDirections.actionGlobalMeterCorrectionFragment(serial);
  }

  @NonNull
  public static NavDirections actionGlobalPartnersWebViewFragment() {
    return NavMainDirections.actionGlobalPartnersWebViewFragment();
  }

  @NonNull
  public static NavDirections actionGlobalInvoicesListFragment() {
    return NavMainDirections.actionGlobalInvoicesListFragment();
  }

  public static class ActionInvoicesListFragmentToInvoicePaymentFragment implements NavDirections {
    /**
     * Holds the current argument values under the keys invoiceId, invoiceName and email. The
     * constructor puts all three keys and nothing removes them, so every later containsKey check
     * is true and the setters only overwrite values. The map is raw, so values come back as Object
     * and each getter casts them; invoiceId is stored boxed as an Integer.
     */
    private final HashMap arguments = new HashMap();

    private ActionInvoicesListFragmentToInvoicePaymentFragment(int invoiceId,
        @NonNull String invoiceName, @NonNull String email) {
      // invoiceId is stored before the null checks, but if a check throws the object is discarded,
      // so this order has no visible effect.
      this.arguments.put("invoiceId", invoiceId);
      if (invoiceName == null) {
        throw new IllegalArgumentException("Argument \"invoiceName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("invoiceName", invoiceName);
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("email", email);
    }

    /**
     * Each setter returns this so calls can be chained, for example setInvoiceId(7).setEmail(e).
     * The string setters reject null the same way the constructor does, and the old value stays in
     * place when they throw.
     */
    @NonNull
    public ActionInvoicesListFragmentToInvoicePaymentFragment setInvoiceId(int invoiceId) {
      this.arguments.put("invoiceId", invoiceId);
      return this;
    }

    @NonNull
    public ActionInvoicesListFragmentToInvoicePaymentFragment setInvoiceName(
        @NonNull String invoiceName) {
      if (invoiceName == null) {
        throw new IllegalArgumentException("Argument \"invoiceName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("invoiceName", invoiceName);
      return this;
    }

    @NonNull
    public ActionInvoicesListFragmentToInvoicePaymentFragment setEmail(@NonNull String email) {
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("email", email);
      return this;
    }

    /**
     * Builds a new Bundle on each call from the map, using the same key names: invoiceId goes in
     * with putInt and the two strings with putString. Because the constructor fills all three
     * keys, every branch is taken, so the bundle always holds all three values.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("invoiceId")) {
        int invoiceId = (Integer) arguments.get("invoiceId");
        __result.putInt("invoiceId", invoiceId);
      }
      if (arguments.containsKey("invoiceName")) {
        String invoiceName = (String) arguments.get("invoiceName");
        __result.putString("invoiceName", invoiceName);
      }
      if (arguments.containsKey("email")) {
        String email = (String) arguments.get("email");
        __result.putString("email", email);
      }
      return __result;
    }

    /**
     * The resource id of this action, which the navigator uses to find where to go. equals and
     * hashCode include it too.
     */
    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_invoicesListFragment_to_invoicePaymentFragment;
    }

    /**
     * Unboxes the stored Integer. The key is always present because the constructor puts it.
     */
    public int getInvoiceId() {
      return (int) arguments.get("invoiceId");
    }

    @NonNull
    public String getInvoiceName() {
      return (String) arguments.get("invoiceName");
    }

    @NonNull
    public String getEmail() {
      return (String) arguments.get("email");
    }

    /**
     * Two actions are equal when their three arguments and action id match. Strings are compared
     * with equals, with null handled on either side. For each key, presence is compared before the
     * value is read, so a key missing on only one side fails first.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionInvoicesListFragmentToInvoicePaymentFragment that = (ActionInvoicesListFragmentToInvoicePaymentFragment) object;
      if (arguments.containsKey("invoiceId") != that.arguments.containsKey("invoiceId")) {
        return false;
      }
      if (getInvoiceId() != that.getInvoiceId()) {
        return false;
      }
      if (arguments.containsKey("invoiceName") != that.arguments.containsKey("invoiceName")) {
        return false;
      }
      if (getInvoiceName() != null ? !getInvoiceName().equals(that.getInvoiceName()) : that.getInvoiceName() != null) {
        return false;
      }
      if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
        return false;
      }
      if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Mixes the same fields that equals compares, so equal actions get equal hashes. For example,
     * invoiceId 5 gives 31*1+5 = 36 after the first step. Each later field is then added to 31
     * times the running value, and any overflow wraps as int arithmetic does.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getInvoiceId();
      result = 31 * result + (getInvoiceName() != null ? getInvoiceName().hashCode() : 0);
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Reads values through the getters, so the text reflects any setter calls made after
     * construction.
     */
    @Override
    public String toString() {
      return "ActionInvoicesListFragmentToInvoicePaymentFragment(actionId=" + getActionId() + "){"
          + "invoiceId=" + getInvoiceId()
          + ", invoiceName=" + getInvoiceName()
          + ", email=" + getEmail()
          + "}";
    }
  }
}
