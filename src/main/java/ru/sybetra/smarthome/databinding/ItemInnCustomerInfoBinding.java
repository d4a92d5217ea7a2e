/*
 * Binds the item_inn_customer_info layout: a ConstraintLayout root with two TextViews, address and
 * title, and an ImageView, ivArrow. inflate produces the view tree and passes it to bind, which
 * resolves each child by id in a fixed order and returns the binding only when all three are
 * found. A missing child ends in a NullPointerException carrying that view's resource name, so a
 * layout change that drops or renames an id surfaces on the first bind.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class ItemInnCustomerInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView title;

  private ItemInnCustomerInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull ImageView ivArrow, @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.ivArrow = ivArrow;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInnCustomerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInnCustomerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_inn_customer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInnCustomerInfoBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      // Setting id before each lookup, not after, keeps the reported id in step with the lookup
      // that failed.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemInnCustomerInfoBinding((ConstraintLayout) rootView, address, ivArrow, title);
    }
    // Reached only through a break; for example, if title is missing, id holds R.id.title after
    // address and iv_arrow were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
