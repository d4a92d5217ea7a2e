/*
 * Binds the item_smart_entry_confirm_photos_button layout: a LinearLayout root with one TextView,
 * tvPhotosToConfirmCount. The inflate overloads create the tree and call bind. bind finds that
 * TextView under the root or throws a NullPointerException naming its resource, so a returned
 * binding always has it set.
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

/**
 * View binding of R.layout.item_smart_entry_confirm_photos_button.
 */
public final class ItemSmartEntryConfirmPhotosButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPhotosToConfirmCount;

  private ItemSmartEntryConfirmPhotosButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPhotosToConfirmCount) {
    this.rootView = rootView;
    this.tvPhotosToConfirmCount = tvPhotosToConfirmCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartEntryConfirmPhotosButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartEntryConfirmPhotosButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attach stays false, so the root itself reaches bind.
    // addView attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_smart_entry_confirm_photos_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartEntryConfirmPhotosButtonBinding bind(@NonNull View rootView) {
    // The labelled block wraps the single lookup. On a break, id still holds
    // R.id.tvPhotosToConfirmCount, which getResourceName turns into package:id/name text.
    int id;
    missingId: {
      id = R.id.tvPhotosToConfirmCount;
      TextView tvPhotosToConfirmCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotosToConfirmCount == null) {
        break missingId;
      }

      return new ItemSmartEntryConfirmPhotosButtonBinding((LinearLayout) rootView, tvPhotosToConfirmCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
