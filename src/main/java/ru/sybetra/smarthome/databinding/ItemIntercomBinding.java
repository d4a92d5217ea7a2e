/*
 * Binds the item_intercom layout, a ConstraintLayout root with a person icon and two TextViews.
 * bind looks up ivPerson, tvIntercomTitle and tvThisManyPeopleHaveAccess by id and stops at the
 * first one missing, reporting its resource name in a NullPointerException. llIntercomRoot is not
 * a child: it is the root view itself, so the binding exposes the root twice, as getRoot and as
 * that field.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class ItemIntercomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPerson;

  @NonNull
  public final ConstraintLayout llIntercomRoot;

  @NonNull
  public final TextView tvIntercomTitle;

  @NonNull
  public final TextView tvThisManyPeopleHaveAccess;

  private ItemIntercomBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPerson, @NonNull ConstraintLayout llIntercomRoot,
      @NonNull TextView tvIntercomTitle, @NonNull TextView tvThisManyPeopleHaveAccess) {
    this.rootView = rootView;
    this.ivPerson = ivPerson;
    this.llIntercomRoot = llIntercomRoot;
    this.tvIntercomTitle = tvIntercomTitle;
    this.tvThisManyPeopleHaveAccess = tvThisManyPeopleHaveAccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntercomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.item_intercom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntercomBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.ivPerson;
      AppCompatImageView ivPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivPerson == null) {
        break missingId;
      }

      // No lookup and no id update here: the root is reused, so if a later lookup fails, id
      // already points at that later view, never at this one.
      ConstraintLayout llIntercomRoot = (ConstraintLayout) rootView;

      id = R.id.tvIntercomTitle;
      TextView tvIntercomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntercomTitle == null) {
        break missingId;
      }

      id = R.id.tvThisManyPeopleHaveAccess;
      TextView tvThisManyPeopleHaveAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvThisManyPeopleHaveAccess == null) {
        break missingId;
      }

      return new ItemIntercomBinding((ConstraintLayout) rootView, ivPerson, llIntercomRoot,
          tvIntercomTitle, tvThisManyPeopleHaveAccess);
    }
    // Example: with ivPerson present and tvIntercomTitle absent, id equals R.id.tvIntercomTitle
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
