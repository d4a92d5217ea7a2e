/*
 * Binds the favourite-deletion confirmation card: it inflates or wraps a layout whose root is a
 * CardView and pulls out its cancel and remove buttons and two text views. Both inflate overloads
 * funnel into bind, which looks each id up in a fixed order. bind either builds the immutable
 * holder or throws a NullPointerException naming the first missing view.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogConfirmFavoriteDeleteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton mbCancelButton;

  @NonNull
  public final MaterialButton mbRemoveButton;

  @NonNull
  public final TextView tvPostTitle;

  @NonNull
  public final TextView tvTitle;

  private DialogConfirmFavoriteDeleteBinding(@NonNull CardView rootView,
      @NonNull MaterialButton mbCancelButton, @NonNull MaterialButton mbRemoveButton,
      @NonNull TextView tvPostTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.mbCancelButton = mbCancelButton;
    this.mbRemoveButton = mbRemoveButton;
    this.tvPostTitle = tvPostTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmFavoriteDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmFavoriteDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches, so the view is added at most once, by addView.
    // attachToParent=true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.dialog_confirm_favorite_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmFavoriteDeleteBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    // The labeled block is a single exit for any failed lookup. break skips the constructor call
    // and falls through to building the error message from whichever id was set last.
    missingId: {
      id = R.id.mb_cancel_button;
      MaterialButton mbCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (mbCancelButton == null) {
        break missingId;
      }

      id = R.id.mb_remove_button;
      MaterialButton mbRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (mbRemoveButton == null) {
        break missingId;
      }

      id = R.id.tv_post_title;
      TextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root class throws
      // ClassCastException here, after the child lookups have already passed.
      return new DialogConfirmFavoriteDeleteBinding((CardView) rootView, mbCancelButton,
          mbRemoveButton, tvPostTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
