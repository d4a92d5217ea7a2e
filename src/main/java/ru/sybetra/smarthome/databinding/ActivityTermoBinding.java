/*
 * Binds activity_termo (generated shape).
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import ru.sybetra.smarthome.R;

/**
 * Wraps activity_termo with a LinearLayout root holding the device list, the notification button
 * and the toolbar; instances come only from bind, via the private constructor.
 */
public final class ActivityTermoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView devicesRV;

  @NonNull
  public final MaterialButton notifBtn;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so every instance has passed all three lookups in bind.
   */
  private ActivityTermoBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView devicesRV, @NonNull MaterialButton notifBtn, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.devicesRV = devicesRV;
    this.notifBtn = notifBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_termo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run devicesRV, notifBtn, toolbar; the first one that returns null breaks out with
    // its id still in id.
    missingId: {
      id = R.id.devicesRV;
      RecyclerView devicesRV = ViewBindings.findChildViewById(rootView, id);
      if (devicesRV == null) {
        break missingId;
      }

      id = R.id.notifBtn;
      MaterialButton notifBtn = ViewBindings.findChildViewById(rootView, id);
      if (notifBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the type getRoot declares.
      return new ActivityTermoBinding((LinearLayout) rootView, devicesRV, notifBtn, toolbar);
    }
    // Turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
