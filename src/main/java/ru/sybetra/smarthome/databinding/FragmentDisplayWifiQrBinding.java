/*
 * Binds fragment_display_wifi_qr (generated shape).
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
import com.google.android.material.button.MaterialButton;
import ru.sybetra.smarthome.R;

/**
 * Holds the LinearLayout root, the ImageView ivQr and four MaterialButtons (mbClose,
 * mbNavigateBack, mbNext, mbQrFullscreen). All are set once in the private constructor and are
 * never null once bind has returned.
 */
public final class FragmentDisplayWifiQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final MaterialButton mbClose;

  @NonNull
  public final MaterialButton mbNavigateBack;

  @NonNull
  public final MaterialButton mbNext;

  @NonNull
  public final MaterialButton mbQrFullscreen;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentDisplayWifiQrBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQr, @NonNull MaterialButton mbClose, @NonNull MaterialButton mbNavigateBack, @NonNull MaterialButton mbNext, @NonNull MaterialButton mbQrFullscreen) {
    this.rootView = rootView;
    this.ivQr = ivQr;
    this.mbClose = mbClose;
    this.mbNavigateBack = mbNavigateBack;
    this.mbNext = mbNext;
    this.mbQrFullscreen = mbQrFullscreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisplayWifiQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and attachToParent false. The
    // returned root stays unattached, and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisplayWifiQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when a parent is given. The parent is
    // still passed so the inflater can use it for the root's layout parameters; attaching happens
    // separately just below.
    View root = inflater.inflate(R.layout.fragment_display_wifi_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisplayWifiQrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each of the five lookups records its id first, and a null result jumps past the
      // constructor call to the throw. So the error always names the first missing view in this
      // order: mbNavigateBack, for example, when mbNavigateBack and mbNext are both absent.
      id = R.id.ivQr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.mbClose;
      MaterialButton mbClose = ViewBindings.findChildViewById(rootView, id);
      if (mbClose == null) {
        break missingId;
      }

      id = R.id.mbNavigateBack;
      MaterialButton mbNavigateBack = ViewBindings.findChildViewById(rootView, id);
      if (mbNavigateBack == null) {
        break missingId;
      }

      id = R.id.mbNext;
      MaterialButton mbNext = ViewBindings.findChildViewById(rootView, id);
      if (mbNext == null) {
        break missingId;
      }

      id = R.id.mbQrFullscreen;
      MaterialButton mbQrFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (mbQrFullscreen == null) {
        break missingId;
      }

      return new FragmentDisplayWifiQrBinding((LinearLayout) rootView, ivQr, mbClose, mbNavigateBack, mbNext, mbQrFullscreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
