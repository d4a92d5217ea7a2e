/*
 * Binds the item_pay_service layout, a LinearLayout root holding an icon, a
 * LinearProgressIndicator and two text views. Callers inflate through an inflate overload or pass
 * an existing view to bind; both paths fail fast with a NullPointerException naming the first
 * required child that bind cannot find.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.sybetra.smarthome.R;

public final class ItemPayServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearProgressIndicator lpi;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvText;

  private ItemPayServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearProgressIndicator lpi, @NonNull TextView tvDate, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.lpi = lpi;
    this.tvDate = tvDate;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent is used only for layout parameters; addView then
    // attaches the view when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pay_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayServiceBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the view being looked up, so when the block is left early the
    // message reports exactly that view. If all four are found, control never reaches the lines
    // after the block.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lpi;
      // The lookup's return type comes from the assignment, so a view with this ID that is not a
      // LinearProgressIndicator throws ClassCastException here rather than returning null.
      LinearProgressIndicator lpi = ViewBindings.findChildViewById(rootView, id);
      if (lpi == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemPayServiceBinding((LinearLayout) rootView, ivIcon, lpi, tvDate, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
