/*
 * Binds item_add_cam_tariff (generated shape).
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.sybetra.smarthome.R;

/**
 * Binds a tariff item: two LinearLayouts, a MaterialButton and two TextViews under a LinearLayout
 * root. bind finds each by ID and holds it in a final, non-null field.
 */
public final class ItemAddCamTariffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout intercomOptions;

  @NonNull
  public final MaterialButton mbConnect;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, once all five lookups succeed.
   */
  private ItemAddCamTariffBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull LinearLayout intercomOptions, @NonNull MaterialButton mbConnect, @NonNull TextView price, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.intercomOptions = intercomOptions;
    this.mbConnect = mbConnect;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddCamTariffBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without parent layout params and left unattached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddCamTariffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the root rather than parent, which bind needs.
    // A true flag then adds it below and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_add_cam_tariff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddCamTariffBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five lookups run in field order, and the first null breaks out with id on that view. If
    // container and intercomOptions are found but mbConnect is not, the error names mbConnect, and
    // price and title are not looked up.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.intercomOptions;
      LinearLayout intercomOptions = ViewBindings.findChildViewById(rootView, id);
      if (intercomOptions == null) {
        break missingId;
      }

      id = R.id.mbConnect;
      MaterialButton mbConnect = ViewBindings.findChildViewById(rootView, id);
      if (mbConnect == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemAddCamTariffBinding((LinearLayout) rootView, container, intercomOptions, mbConnect, price, title);
    }
    // getResourceName turns the int ID back into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
