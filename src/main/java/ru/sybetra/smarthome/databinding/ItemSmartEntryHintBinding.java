/*
 * Binds item_smart_entry_hint, whose root is itself a TextView. There are no children to look up,
 * so bind only casts the view to TextView, and getRoot returns it with that type.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.item_smart_entry_hint.
 */
public final class ItemSmartEntryHintBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemSmartEntryHintBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartEntryHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartEntryHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the TextView root rather than the parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_smart_entry_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartEntryHintBinding bind(@NonNull View rootView) {
    // Any other view type throws ClassCastException here.
    return new ItemSmartEntryHintBinding((TextView) rootView);
  }
}
