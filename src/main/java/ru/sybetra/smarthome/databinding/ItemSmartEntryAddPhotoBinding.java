/*
 * Wraps the root LinearLayout of item_smart_entry_add_photo and exposes no child views. bind only
 * casts the root that an inflate overload or the caller provides.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.item_smart_entry_add_photo.
 */
public final class ItemSmartEntryAddPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemSmartEntryAddPhotoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartEntryAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartEntryAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not the parent, is returned and bound. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_smart_entry_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartEntryAddPhotoBinding bind(@NonNull View rootView) {
    // No child view is searched here, and a root of another type throws ClassCastException.
    return new ItemSmartEntryAddPhotoBinding((LinearLayout) rootView);
  }
}
