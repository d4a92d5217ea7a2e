/*
 * Binds fragment_new_telemetry (generated shape).
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import ru.sybetra.smarthome.R;

/**
 * Keeps final, non-null references to eight child views under a LinearLayout root. Instances come
 * only from bind, because the constructor is private.
 */
public final class FragmentNewTelemetryBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view a fragment would hand back as its content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout glShimmer;

  @NonNull
  public final MaterialButton mbChangeAddress;

  @NonNull
  public final MaterialButton mbSwitchView;

  @NonNull
  public final RecyclerView rvDevices;

  /**
   * A ShimmerFrameLayout from the Facebook shimmer library. This class only stores the reference
   * and never starts or stops its animation.
   */
  @NonNull
  public final ShimmerFrameLayout sflMockLayout;

  /**
   * Stored like any other child; no refresh listener or state is set here.
   */
  @NonNull
  public final SwipeRefreshLayout srlSensors;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Argument order matches the lookup order in bind. mbChangeAddress and mbSwitchView share a
   * type, so swapping them at the call site would still compile.
   */
  private FragmentNewTelemetryBinding(@NonNull LinearLayout rootView, @NonNull GridLayout glShimmer, @NonNull MaterialButton mbChangeAddress, @NonNull MaterialButton mbSwitchView, @NonNull RecyclerView rvDevices, @NonNull ShimmerFrameLayout sflMockLayout, @NonNull SwipeRefreshLayout srlSensors, @NonNull MaterialToolbar toolbar, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.glShimmer = glShimmer;
    this.mbChangeAddress = mbChangeAddress;
    this.mbSwitchView = mbSwitchView;
    this.rvDevices = rvDevices;
    this.sflMockLayout = sflMockLayout;
    this.srlSensors = srlSensors;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewTelemetryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the returned root has no parent until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTelemetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, because attachToRoot is fixed at false.
    // Attachment, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_new_telemetry, parent, false);
    // A null parent combined with attachToParent set to true fails here with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewTelemetryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out at once and skips every later lookup. So if both rvDevices and
    // toolbar were absent, only the rvDevices id would be reported.
    missingId: {
      id = R.id.glShimmer;
      GridLayout glShimmer = ViewBindings.findChildViewById(rootView, id);
      if (glShimmer == null) {
        break missingId;
      }

      id = R.id.mbChangeAddress;
      MaterialButton mbChangeAddress = ViewBindings.findChildViewById(rootView, id);
      if (mbChangeAddress == null) {
        break missingId;
      }

      id = R.id.mbSwitchView;
      MaterialButton mbSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (mbSwitchView == null) {
        break missingId;
      }

      id = R.id.rvDevices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.sflMockLayout;
      ShimmerFrameLayout sflMockLayout = ViewBindings.findChildViewById(rootView, id);
      if (sflMockLayout == null) {
        break missingId;
      }

      id = R.id.srlSensors;
      SwipeRefreshLayout srlSensors = ViewBindings.findChildViewById(rootView, id);
      if (srlSensors == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // All eight lookups succeeded. The cast requires the passed root to be a LinearLayout.
      return new FragmentNewTelemetryBinding((LinearLayout) rootView, glShimmer, mbChangeAddress, mbSwitchView, rvDevices, sflMockLayout, srlSensors, toolbar, tvToolbarTitle);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
