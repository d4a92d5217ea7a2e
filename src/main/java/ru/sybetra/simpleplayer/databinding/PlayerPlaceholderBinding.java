/*
 * Wraps an inflated player placeholder layout, whose root is a FrameLayout, so callers can reach
 * that root through the ViewBinding interface. Both inflate overloads end in bind, which does the
 * null check and the cast.
 */
package ru.sybetra.simpleplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.simpleplayer.R;

public final class PlayerPlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PlayerPlaceholderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added by hand afterwards. So
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.player_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPlaceholderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check makes a null view
    // fail fast with a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a FrameLayout.
    return new PlayerPlaceholderBinding((FrameLayout) rootView);
  }
}
