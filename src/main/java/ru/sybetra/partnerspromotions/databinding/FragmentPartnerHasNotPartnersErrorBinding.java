/*
 * Binds the error screen shown when there are no partners: an image, a close button, a toolbar and
 * a message text under a ConstraintLayout root. inflate builds the tree and calls bind, which
 * finds each of the four children by id in a fixed order. The binding exists only if all four are
 * found; otherwise a NullPointerException names the first missing id.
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

public final class FragmentPartnerHasNotPartnersErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFish;

  @NonNull
  public final MaterialButton mbtnClose;

  @NonNull
  public final MaterialToolbar mtbTitleError;

  @NonNull
  public final TextView tvErrorMessage;

  private FragmentPartnerHasNotPartnersErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFish, @NonNull MaterialButton mbtnClose,
      @NonNull MaterialToolbar mtbTitleError, @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.ivFish = ivFish;
    this.mbtnClose = mbtnClose;
    this.mtbTitleError = mtbTitleError;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerHasNotPartnersErrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnerHasNotPartnersErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it never attaches the root on its own; attaching happens below
    // only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_partner_has_not_partners_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerHasNotPartnersErrorBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Every null lookup breaks out here, so the constructor below runs only when ivFish,
    // mbtnClose, mtbTitleError and tvErrorMessage all exist.
    missingId: {
      id = R.id.ivFish;
      ImageView ivFish = ViewBindings.findChildViewById(rootView, id);
      if (ivFish == null) {
        break missingId;
      }

      id = R.id.mbtnClose;
      MaterialButton mbtnClose = ViewBindings.findChildViewById(rootView, id);
      if (mbtnClose == null) {
        break missingId;
      }

      id = R.id.mtbTitleError;
      MaterialToolbar mtbTitleError = ViewBindings.findChildViewById(rootView, id);
      if (mtbTitleError == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another class throws ClassCastException
      // even after all children were found.
      return new FragmentPartnerHasNotPartnersErrorBinding((ConstraintLayout) rootView, ivFish,
          mbtnClose, mtbTitleError, tvErrorMessage);
    }
    // getResourceName turns the failed id into its resource name for the message; of ivFish,
    // mbtnClose, mtbTitleError and tvErrorMessage, the first one missing in that order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
