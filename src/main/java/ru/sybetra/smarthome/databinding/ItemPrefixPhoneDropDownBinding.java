/*
 * Binds the item_prefix_phone_drop_down layout: a LinearLayout root holding one TextView, looked
 * up by the ID prefix_drop_down_tv. Both inflate overloads end in bind, which throws a
 * NullPointerException naming that ID if the text view is absent.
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

public final class ItemPrefixPhoneDropDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView prefixDropDownTv;

  private ItemPrefixPhoneDropDownBinding(@NonNull LinearLayout rootView,
      @NonNull TextView prefixDropDownTv) {
    this.rootView = rootView;
    this.prefixDropDownTv = prefixDropDownTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrefixPhoneDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout parameters are not applied against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrefixPhoneDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; addView does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_prefix_phone_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrefixPhoneDropDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field name differs from the resource ID, so the failure message shows the resource
      // name prefix_drop_down_tv, not prefixDropDownTv.
      id = R.id.prefix_drop_down_tv;
      TextView prefixDropDownTv = ViewBindings.findChildViewById(rootView, id);
      if (prefixDropDownTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemPrefixPhoneDropDownBinding((LinearLayout) rootView, prefixDropDownTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
