/*
 * Binds the item_intercom_by_contract layout, whose root is a CardView containing a
 * MaterialCardView container, a preview ImageView and a TextView for the intercom number. Callers
 * obtain a binding through inflate or bind and then reach the children through its fields instead
 * of repeated findViewById calls. bind checks every child by id and builds the binding only when
 * all are present, so the constructor never receives a null view.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.sybetra.smarthome.R;

public final class ItemIntercomByContractBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialCardView cvTextviewContainer;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvIntercomNumber;

  private ItemIntercomByContractBinding(@NonNull CardView rootView,
      @NonNull MaterialCardView cvTextviewContainer, @NonNull ImageView ivPreview,
      @NonNull TextView tvIntercomNumber) {
    this.rootView = rootView;
    this.cvTextviewContainer = cvTextviewContainer;
    this.ivPreview = ivPreview;
    this.tvIntercomNumber = tvIntercomNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntercomByContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntercomByContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attachToRoot false the inflater returns
    // the CardView root, which bind casts.
    View root = inflater.inflate(R.layout.item_intercom_by_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntercomByContractBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      // The container is looked up first, so a layout missing both it and the preview reports only
      // cv_textview_container.
      id = R.id.cv_textview_container;
      MaterialCardView cvTextviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvTextviewContainer == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tv_intercom_number;
      TextView tvIntercomNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvIntercomNumber == null) {
        break missingId;
      }

      return new ItemIntercomByContractBinding((CardView) rootView, cvTextviewContainer, ivPreview,
          tvIntercomNumber);
    }
    // The message carries the full resource name of the missing id, so the thrown
    // NullPointerException identifies which layout view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
