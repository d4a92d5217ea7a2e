/*
 * Binds item_termo (generated shape).
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.sybetra.smarthome.R;

/**
 * Holds the LinearLayout root of item_termo and five children: a chart container frame, period,
 * today and yesterday buttons, and a ContentLoadingProgressBar named wait.
 */
public final class ItemTermoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final MaterialButton periodBtn;

  @NonNull
  public final MaterialButton todayBtn;

  /**
   * A ContentLoadingProgressBar delays appearing after show and, once shown, stays visible for a
   * minimum time after hide, so very short waits do not flicker.
   */
  @NonNull
  public final ContentLoadingProgressBar wait;

  @NonNull
  public final MaterialButton yesterdayBtn;

  private ItemTermoBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout chartContainer, @NonNull MaterialButton periodBtn, @NonNull MaterialButton todayBtn, @NonNull ContentLoadingProgressBar wait, @NonNull MaterialButton yesterdayBtn) {
    this.rootView = rootView;
    this.chartContainer = chartContainer;
    this.periodBtn = periodBtn;
    this.todayBtn = todayBtn;
    this.wait = wait;
    this.yesterdayBtn = yesterdayBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTermoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTermoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the item root; attachToParent is then applied
    // with addView, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_termo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTermoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go chart container, period, today, wait, yesterday; the order only matters for which
    // id is reported when more than one is missing, since id holds the first that returns null.
    missingId: {
      id = R.id.chartContainer;
      FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.periodBtn;
      MaterialButton periodBtn = ViewBindings.findChildViewById(rootView, id);
      if (periodBtn == null) {
        break missingId;
      }

      id = R.id.todayBtn;
      MaterialButton todayBtn = ViewBindings.findChildViewById(rootView, id);
      if (todayBtn == null) {
        break missingId;
      }

      id = R.id.wait;
      ContentLoadingProgressBar wait = ViewBindings.findChildViewById(rootView, id);
      if (wait == null) {
        break missingId;
      }

      id = R.id.yesterdayBtn;
      MaterialButton yesterdayBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayBtn == null) {
        break missingId;
      }

      // Constructed only after all five checks pass; a root that is not a LinearLayout fails this
      // cast.
      return new ItemTermoBinding((LinearLayout) rootView, chartContainer, periodBtn, todayBtn, wait, yesterdayBtn);
    }
    // For example, a layout lacking todayBtn stops right after periodBtn is found, so the message
    // ends with id/todayBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
