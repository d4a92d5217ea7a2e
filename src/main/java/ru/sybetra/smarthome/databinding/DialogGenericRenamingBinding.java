/*
 * Turns the renaming dialog layout into a binding object holding its root LinearLayout and four
 * required children, one of them a text input. The inflate overloads create the view tree and pass
 * its root to bind; bind can also be called directly on a view inflated elsewhere. bind either
 * returns a fully populated binding or throws, so no field is ever null on a returned instance.
 * Nothing is cached between calls: each call searches the tree again and builds a new object.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.dialog_generic_renaming.
 */
public final class DialogGenericRenamingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText et;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialButton mbSaveButton;

  @NonNull
  public final TextView tvTitle;

  private DialogGenericRenamingBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText et, @NonNull ImageView ivClose, @NonNull MaterialButton mbSaveButton, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.et = et;
    this.ivClose = ivClose;
    this.mbSaveButton = mbSaveButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenericRenamingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root is created without layout parameters derived from a parent,
    // so whoever adds getRoot() to a container decides its sizing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenericRenamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_generic_renaming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenericRenamingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order et, ivClose, mbSaveButton, tvTitle, and the first one that returns
    // null ends the search. A layout lacking only mbSaveButton therefore fails after two
    // successful lookups, and tvTitle is never searched.
    missingId: {
      id = R.id.et;
      TextInputEditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mbSaveButton;
      // If a view with this id exists but is not a MaterialButton, the assignment to the typed
      // variable throws ClassCastException rather than taking the missing-id path.
      MaterialButton mbSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (mbSaveButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogGenericRenamingBinding((LinearLayout) rootView, et, ivClose, mbSaveButton, tvTitle);
    }
    // getResourceName yields the id's full name in the form package:type/entry, so the message
    // ends like ...:id/mbSaveButton rather than with a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
