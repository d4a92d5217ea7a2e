/*
 * Binds the shared promotion error layout: a clock image, an update button, a toolbar and two
 * texts for the message and its description, under a ConstraintLayout root. The detail and preview
 * list bindings reuse it for their included error view by calling bind on that subtree. bind
 * checks its five children in a fixed order and throws a NullPointerException that names the first
 * one missing.
 */
package ru.sybetra.partnerspromotions.databinding;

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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.partnerspromotions.R;

public final class FragmentPartnerPromotionErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final MaterialButton mbtnUpdate;

  @NonNull
  public final MaterialToolbar mtbTitleError;

  @NonNull
  public final TextView tvErrorDescription;

  @NonNull
  public final TextView tvErrorMessage;

  private FragmentPartnerPromotionErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClock, @NonNull MaterialButton mbtnUpdate,
      @NonNull MaterialToolbar mtbTitleError, @NonNull TextView tvErrorDescription,
      @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.ivClock = ivClock;
    this.mbtnUpdate = mbtnUpdate;
    this.mtbTitleError = mtbTitleError;
    this.tvErrorDescription = tvErrorDescription;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerPromotionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnerPromotionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so attaching happens only below, where a null parent with
    // attachToParent true fails.
    View root = inflater.inflate(R.layout.fragment_partner_promotion_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerPromotionErrorBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // A break from any failed lookup skips the constructor call, so no half-filled binding is ever
    // returned.
    missingId: {
      id = R.id.ivClock;
      // ivClock is checked first; if it and mbtnUpdate are both missing, the message names ivClock
      // only.
      ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.mbtnUpdate;
      MaterialButton mbtnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (mbtnUpdate == null) {
        break missingId;
      }

      id = R.id.mtbTitleError;
      MaterialToolbar mtbTitleError = ViewBindings.findChildViewById(rootView, id);
      if (mtbTitleError == null) {
        break missingId;
      }

      id = R.id.tvErrorDescription;
      TextView tvErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDescription == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; when this runs on an included subtree, that
      // subtree's root must be one as well.
      return new FragmentPartnerPromotionErrorBinding((ConstraintLayout) rootView, ivClock,
          mbtnUpdate, mtbTitleError, tvErrorDescription, tvErrorMessage);
    }
    // The id left from the last assignment is the missing one, and it is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
