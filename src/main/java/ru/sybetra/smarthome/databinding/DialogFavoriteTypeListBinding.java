/*
 * Wraps a layout whose only bound view is its CardView root, so the binding just types the root
 * and offers the same inflate and bind entry points as the other dialogs.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.smarthome.R;

public final class DialogFavoriteTypeListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private DialogFavoriteTypeListBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFavoriteTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFavoriteTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_favorite_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFavoriteTypeListBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this check turns a null argument into an explicit
    // NullPointerException with the message rootView. With no child ids to look up, the only other
    // failure is a non-CardView root failing the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogFavoriteTypeListBinding((CardView) rootView);
  }
}
