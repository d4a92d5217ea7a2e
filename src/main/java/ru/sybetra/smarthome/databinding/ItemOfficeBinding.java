/*
 * Binds the item_office layout, a LinearLayout root with four TextViews: tvAddressDescription,
 * tvNumberDescription, tvOperatingDescription and tvTitleContent. However the root is obtained,
 * bind resolves those children in declaration order. It either returns a binding with all four set
 * or throws a NullPointerException naming the missing one. Fields are final and fixed at
 * construction, so the binding always refers to the one view tree it was built from.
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
import ru.sybetra.smarthome.R;

public final class ItemOfficeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddressDescription;

  @NonNull
  public final TextView tvNumberDescription;

  @NonNull
  public final TextView tvOperatingDescription;

  @NonNull
  public final TextView tvTitleContent;

  private ItemOfficeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddressDescription, @NonNull TextView tvNumberDescription, @NonNull TextView tvOperatingDescription, @NonNull TextView tvTitleContent) {
    this.rootView = rootView;
    this.tvAddressDescription = tvAddressDescription;
    this.tvNumberDescription = tvNumberDescription;
    this.tvOperatingDescription = tvOperatingDescription;
    this.tvTitleContent = tvTitleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfficeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfficeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself. parent, when given, only shapes
    // its layout params, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_office, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfficeBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so a break out of the labelled block reports the right
    // view. With tvAddressDescription and tvNumberDescription present but tvOperatingDescription
    // absent, the message names tvOperatingDescription and tvTitleContent is never searched.
    int id;
    missingId: {
      id = R.id.tvAddressDescription;
      TextView tvAddressDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDescription == null) {
        break missingId;
      }

      id = R.id.tvNumberDescription;
      TextView tvNumberDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberDescription == null) {
        break missingId;
      }

      id = R.id.tvOperatingDescription;
      TextView tvOperatingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOperatingDescription == null) {
        break missingId;
      }

      id = R.id.tvTitleContent;
      TextView tvTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContent == null) {
        break missingId;
      }

      return new ItemOfficeBinding((LinearLayout) rootView, tvAddressDescription, tvNumberDescription, tvOperatingDescription, tvTitleContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
