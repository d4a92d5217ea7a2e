/*
 * Wraps a layout whose only bound view is its LinearLayout root; bind checks the view for null and
 * casts it, with no child lookups.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.sybetra.smarthome.R;

public final class FragmentSplashAccItemAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentSplashAccItemAddBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashAccItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashAccItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash_acc_item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashAccItemAddBinding bind(@NonNull View rootView) {
    // Explicit check despite @NonNull, since the annotation is not enforced at run time; the
    // exception message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any non-null view that is not a LinearLayout throws ClassCastException here, the only
    // failure left after the null check.
    return new FragmentSplashAccItemAddBinding((LinearLayout) rootView);
  }
}
