/*
 * Binds the item_pin_scanner_button layout, exposing one AppCompatImageView child and the
 * LinearLayout root. Only the image view is looked up by ID; the root is reused as llScanButton. A
 * missing image view ends bind with a NullPointerException naming its ID.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class ItemPinScannerButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView fingerView;

  /**
   * Holds the same object as the private root that getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout llScanButton;

  private ItemPinScannerButtonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView fingerView, @NonNull LinearLayout llScanButton) {
    this.rootView = rootView;
    this.fingerView = fingerView;
    this.llScanButton = llScanButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPinScannerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPinScannerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; addView attaches afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pin_scanner_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPinScannerButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fingerView;
      AppCompatImageView fingerView = ViewBindings.findChildViewById(rootView, id);
      if (fingerView == null) {
        break missingId;
      }

      // The root is not looked up or null-checked because it is the view being bound; a root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout llScanButton = (LinearLayout) rootView;

      return new ItemPinScannerButtonBinding((LinearLayout) rootView, fingerView, llScanButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
