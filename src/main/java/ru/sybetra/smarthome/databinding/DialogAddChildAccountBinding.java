/*
 * Gives typed access to the root LinearLayout, three ConstraintLayout sections and a close
 * ImageView of the dialog_add_child_account layout. inflate builds the view tree and forwards its
 * root to bind. bind looks up the four children by id and either returns a fully populated binding
 * or throws, naming the first id it could not find.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.dialog_add_child_account.
 */
public final class DialogAddChildAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAddCamera;

  @NonNull
  public final ConstraintLayout clByLogpass;

  @NonNull
  public final ConstraintLayout clGetAccessByQr;

  @NonNull
  public final ImageView ivCloseButton;

  private DialogAddChildAccountBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clAddCamera, @NonNull ConstraintLayout clByLogpass, @NonNull ConstraintLayout clGetAccessByQr, @NonNull ImageView ivCloseButton) {
    this.rootView = rootView;
    this.clAddCamera = clAddCamera;
    this.clByLogpass = clByLogpass;
    this.clGetAccessByQr = clGetAccessByQr;
    this.ivCloseButton = ivCloseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddChildAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddChildAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. Attaching happens in the next step, which throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_add_child_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddChildAccountBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from clAddCamera to ivCloseButton, and id is overwritten before each one. If
    // clByLogpass and ivCloseButton are both absent, the exception names clByLogpass.
    missingId: {
      id = R.id.clAddCamera;
      ConstraintLayout clAddCamera = ViewBindings.findChildViewById(rootView, id);
      if (clAddCamera == null) {
        break missingId;
      }

      id = R.id.clByLogpass;
      ConstraintLayout clByLogpass = ViewBindings.findChildViewById(rootView, id);
      if (clByLogpass == null) {
        break missingId;
      }

      id = R.id.clGetAccessByQr;
      ConstraintLayout clGetAccessByQr = ViewBindings.findChildViewById(rootView, id);
      if (clGetAccessByQr == null) {
        break missingId;
      }

      id = R.id.ivCloseButton;
      ImageView ivCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseButton == null) {
        break missingId;
      }

      // All four children exist at this point. The cast throws ClassCastException unless the
      // layout's root element is a LinearLayout.
      return new DialogAddChildAccountBinding((LinearLayout) rootView, clAddCamera, clByLogpass, clGetAccessByQr, ivCloseButton);
    }
    // The resource name of the id kept from the failed step goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
