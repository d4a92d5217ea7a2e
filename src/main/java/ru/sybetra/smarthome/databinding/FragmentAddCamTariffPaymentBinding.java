/*
 * Binds fragment_add_cam_tariff_payment (generated shape).
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import ru.sybetra.smarthome.R;

/**
 * Holds the private LinearLayout root and thirteen public descendant references, each of which
 * bind must find before it builds an instance.
 */
public final class FragmentAddCamTariffPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnPayCard;

  @NonNull
  public final MaterialButton btnPaySbp;

  @NonNull
  public final MaterialButton btnSendInvoice;

  @NonNull
  public final LinearLayout moneyEnoughPanel;

  @NonNull
  public final TextView oferta;

  @NonNull
  public final RecyclerView rv;

  /**
   * ShimmerFrameLayout comes from com.facebook.shimmer. Like the other fields it is required, so
   * the layout must contain it.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  /**
   * Typed as plain View, so any view class carrying the spacer id satisfies the lookup without a
   * ClassCastException.
   */
  @NonNull
  public final View spacer;

  /**
   * The lookup uses R.id.tarffPanel, so the layout's id must be spelled the same way for bind to
   * find this panel.
   */
  @NonNull
  public final LinearLayout tarffPanel;

  @NonNull
  public final TextView tariffName;

  @NonNull
  public final TextView tariffPrice;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, so each argument is already known to be non-null.
   */
  private FragmentAddCamTariffPaymentBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnNext, @NonNull MaterialButton btnPayCard, @NonNull MaterialButton btnPaySbp, @NonNull MaterialButton btnSendInvoice, @NonNull LinearLayout moneyEnoughPanel, @NonNull TextView oferta, @NonNull RecyclerView rv, @NonNull ShimmerFrameLayout shimmer, @NonNull View spacer, @NonNull LinearLayout tarffPanel, @NonNull TextView tariffName, @NonNull TextView tariffPrice, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPayCard = btnPayCard;
    this.btnPaySbp = btnPaySbp;
    this.btnSendInvoice = btnSendInvoice;
    this.moneyEnoughPanel = moneyEnoughPanel;
    this.oferta = oferta;
    this.rv = rv;
    this.shimmer = shimmer;
    this.spacer = spacer;
    this.tarffPanel = tarffPanel;
    this.tariffName = tariffName;
    this.tariffPrice = tariffPrice;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCamTariffPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is returned unattached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCamTariffPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater builds layout parameters for parent without attaching.
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_add_cam_tariff_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCamTariffPaymentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order with id set first, so the first absent view is the one reported
      // and nothing after it is searched. Only descendants of rootView are searched.
      id = R.id.btnNext;
      // findChildViewById casts its result to the local's type. A view with the right id but a
      // different class throws ClassCastException, not the missing-view error.
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPayCard;
      MaterialButton btnPayCard = ViewBindings.findChildViewById(rootView, id);
      if (btnPayCard == null) {
        break missingId;
      }

      id = R.id.btnPaySbp;
      MaterialButton btnPaySbp = ViewBindings.findChildViewById(rootView, id);
      if (btnPaySbp == null) {
        break missingId;
      }

      id = R.id.btnSendInvoice;
      MaterialButton btnSendInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnSendInvoice == null) {
        break missingId;
      }

      id = R.id.moneyEnoughPanel;
      LinearLayout moneyEnoughPanel = ViewBindings.findChildViewById(rootView, id);
      if (moneyEnoughPanel == null) {
        break missingId;
      }

      id = R.id.oferta;
      TextView oferta = ViewBindings.findChildViewById(rootView, id);
      if (oferta == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tarffPanel;
      LinearLayout tarffPanel = ViewBindings.findChildViewById(rootView, id);
      if (tarffPanel == null) {
        break missingId;
      }

      id = R.id.tariffName;
      TextView tariffName = ViewBindings.findChildViewById(rootView, id);
      if (tariffName == null) {
        break missingId;
      }

      id = R.id.tariffPrice;
      TextView tariffPrice = ViewBindings.findChildViewById(rootView, id);
      if (tariffPrice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All thirteen views were found. The root cast requires a LinearLayout top element;
      // otherwise ClassCastException is thrown even with every child present.
      return new FragmentAddCamTariffPaymentBinding((LinearLayout) rootView, btnNext, btnPayCard, btnPaySbp, btnSendInvoice, moneyEnoughPanel, oferta, rv, shimmer, spacer, tarffPanel, tariffName, tariffPrice, title);
    }
    // If, say, moneyEnoughPanel is absent while the four buttons exist, id holds
    // R.id.moneyEnoughPanel and the exception message ends in id/moneyEnoughPanel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
