/*
 * Binds one row of the widget configuration list: a radio button and the object's name. bind
 * throws naming the first view it does not find.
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

import com.google.android.material.radiobutton.MaterialRadioButton;

import ru.sybetra.smarthome.R;

/**
 * Fields are final and set once in the private constructor, so each instance keeps the root, radio
 * button and name view it was bound with.
 */
public final class ItemWidgetConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialRadioButton rbWidgetObject;

  @NonNull
  public final TextView tvObjectName;

  private ItemWidgetConfigBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialRadioButton rbWidgetObject, @NonNull TextView tvObjectName) {
    this.rootView = rootView;
    this.rbWidgetObject = rbWidgetObject;
    this.tvObjectName = tvObjectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row's root; if attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_widget_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetConfigBinding bind(@NonNull View rootView) {
    int id;
    // rbWidgetObject is checked before tvObjectName, so when both are absent only rbWidgetObject
    // appears in the message. Each lookup searches under rootView, not rootView itself.
    missingId: {
      id = R.id.rbWidgetObject;
      MaterialRadioButton rbWidgetObject = ViewBindings.findChildViewById(rootView, id);
      if (rbWidgetObject == null) {
        break missingId;
      }

      id = R.id.tvObjectName;
      TextView tvObjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; anything else fails with ClassCastException.
      return new ItemWidgetConfigBinding((LinearLayout) rootView, rbWidgetObject, tvObjectName);
    }
    // getResourceName renders the id as package:id/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
