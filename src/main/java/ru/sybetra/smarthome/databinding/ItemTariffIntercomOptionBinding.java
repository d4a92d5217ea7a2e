/*
 * Wraps one inflated item_tariff_intercom_option layout, holding its LinearLayout root and the
 * summary, switcher, price and title views so callers reach them without their own lookups. Either
 * inflate overload builds the layout and passes its root to bind. bind looks up each child by id
 * in a fixed order and creates the holder only when all four are found; otherwise it throws a
 * NullPointerException naming the first absent id. The fields are final, so a binding stays tied
 * to the view tree it was built from.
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
import com.google.android.material.switchmaterial.SwitchMaterial;
import ru.sybetra.smarthome.R;

public final class ItemTariffIntercomOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView summary;

  @NonNull
  public final SwitchMaterial switcher;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  private ItemTariffIntercomOptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView summary,
      @NonNull SwitchMaterial switcher,
      @NonNull TextView price,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.summary = summary;
    this.switcher = switcher;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTariffIntercomOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTariffIntercomOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches below by hand; parent still lends its layout params to
    // the root. When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_tariff_intercom_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTariffIntercomOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.switcher;
      SwitchMaterial switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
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

      return new ItemTariffIntercomOptionBinding((LinearLayout) rootView, summary, switcher, price, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
