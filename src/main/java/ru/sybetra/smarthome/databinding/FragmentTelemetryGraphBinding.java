/*
 * Binds fragment_telemetry_graph (generated shape).
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.services.telemetry.graphics.CustomBarChart;

/**
 * Collects thirteen views of the telemetry graph layout: a CustomBarChart, a cover FrameLayout,
 * three MaterialButtons, a SwipeRefreshLayout, a TabLayout, a MaterialToolbar and five TextViews.
 * Instances come only from bind, reached through either inflate overload or called on an existing
 * tree. Each public field is final and non-null for the life of the instance.
 */
public final class FragmentTelemetryGraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomBarChart chartTelemetry;

  @NonNull
  public final FrameLayout cover;

  @NonNull
  public final MaterialButton mbBack;

  @NonNull
  public final MaterialButton mbCorrection;

  @NonNull
  public final MaterialButton mbInfo;

  @NonNull
  public final SwipeRefreshLayout srlTelemetry;

  @NonNull
  public final TabLayout tlGraphPeriods;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvDateFrom;

  @NonNull
  public final TextView tvDateTo;

  @NonNull
  public final TextView tvTelemetryData;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView tvTotalTelemetry;

  /**
   * Stores references without checking them, relying on bind having already rejected any null.
   */
  private FragmentTelemetryGraphBinding(@NonNull LinearLayout rootView, @NonNull CustomBarChart chartTelemetry, @NonNull FrameLayout cover, @NonNull MaterialButton mbBack, @NonNull MaterialButton mbCorrection, @NonNull MaterialButton mbInfo, @NonNull SwipeRefreshLayout srlTelemetry, @NonNull TabLayout tlGraphPeriods, @NonNull MaterialToolbar toolbar, @NonNull TextView tvDateFrom, @NonNull TextView tvDateTo, @NonNull TextView tvTelemetryData, @NonNull TextView tvToolbarTitle, @NonNull TextView tvTotalTelemetry) {
    this.rootView = rootView;
    this.chartTelemetry = chartTelemetry;
    this.cover = cover;
    this.mbBack = mbBack;
    this.mbCorrection = mbCorrection;
    this.mbInfo = mbInfo;
    this.srlTelemetry = srlTelemetry;
    this.tlGraphPeriods = tlGraphPeriods;
    this.toolbar = toolbar;
    this.tvDateFrom = tvDateFrom;
    this.tvDateTo = tvDateTo;
    this.tvTelemetryData = tvTelemetryData;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvTotalTelemetry = tvTotalTelemetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTelemetryGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attach, so the caller must add getRoot
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTelemetryGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root, which bind needs,
    // instead of the parent. The parent is still passed so the root's layout params fit it.
    View root = inflater.inflate(R.layout.fragment_telemetry_graph, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTelemetryGraphBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Thirteen lookups run in field order, and the first null leaves this block with id still
    // holding that view's ID. For example, with the chart, cover and mbBack present but
    // mbCorrection absent, the break happens at the fourth step and the nine later IDs are not
    // searched.
    missingId: {
      id = R.id.chartTelemetry;
      // The found view is cast to the declared type on assignment. A view with this ID that is not
      // a CustomBarChart therefore throws ClassCastException rather than the missing-view error.
      CustomBarChart chartTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (chartTelemetry == null) {
        break missingId;
      }

      id = R.id.cover;
      FrameLayout cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.mbBack;
      MaterialButton mbBack = ViewBindings.findChildViewById(rootView, id);
      if (mbBack == null) {
        break missingId;
      }

      id = R.id.mbCorrection;
      MaterialButton mbCorrection = ViewBindings.findChildViewById(rootView, id);
      if (mbCorrection == null) {
        break missingId;
      }

      id = R.id.mbInfo;
      MaterialButton mbInfo = ViewBindings.findChildViewById(rootView, id);
      if (mbInfo == null) {
        break missingId;
      }

      id = R.id.srlTelemetry;
      SwipeRefreshLayout srlTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (srlTelemetry == null) {
        break missingId;
      }

      id = R.id.tlGraphPeriods;
      TabLayout tlGraphPeriods = ViewBindings.findChildViewById(rootView, id);
      if (tlGraphPeriods == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDateFrom;
      TextView tvDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvDateFrom == null) {
        break missingId;
      }

      id = R.id.tvDateTo;
      TextView tvDateTo = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTo == null) {
        break missingId;
      }

      id = R.id.tvTelemetryData;
      TextView tvTelemetryData = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetryData == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalTelemetry;
      TextView tvTotalTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTelemetry == null) {
        break missingId;
      }

      // All thirteen children were found; the cast still throws ClassCastException if the root
      // passed in is not a LinearLayout.
      return new FragmentTelemetryGraphBinding((LinearLayout) rootView, chartTelemetry, cover, mbBack, mbCorrection, mbInfo, srlTelemetry, tlGraphPeriods, toolbar, tvDateFrom, tvDateTo, tvTelemetryData, tvToolbarTitle, tvTotalTelemetry);
    }
    // Resolves the ID to its package:type/entry name so the error states which view was absent,
    // such as one ending in id/mbCorrection in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
