/*
 * Gives typed access to an inflated fragment_qr_camera_creation tree: a LinearLayout root, two
 * TextViews and a LinearProgressIndicator. Both inflate overloads end in bind, which looks up
 * description, progress and title under the root in that order and builds the object only when all
 * three exist. A missing child raises a NullPointerException naming its id, and a root that is not
 * a LinearLayout fails the cast, so a returned instance has every field set.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.sybetra.smarthome.R;

/**
 * Binds fragment_qr_camera_creation (the wait for a QR camera): a LinearLayout root with description, progress, title, all required.
 */
public final class FragmentQrCameraCreationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after each view has been checked for null.
   */
  private FragmentQrCameraCreationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description,
      @NonNull LinearProgressIndicator progress,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCameraCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCameraCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below because inflate with attachToRoot true returns the parent
    // rather than the layout root that bind needs; the parent still supplies LayoutParams of its
    // type.
    View root = inflater.inflate(R.layout.fragment_qr_camera_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCameraCreationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentQrCameraCreationBinding((LinearLayout) rootView, description, progress, title);
    }
    // Example: with progress absent, id holds R.id.progress at the break, so the message ends in
    // id/progress and title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
