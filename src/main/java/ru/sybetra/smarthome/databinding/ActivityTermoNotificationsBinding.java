/*
 * Binds activity_termo_notifications (generated shape).
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import ru.sybetra.smarthome.R;

/**
 * Wraps activity_termo_notifications: a LinearLayout root with a floating add button, the
 * notification list inside a swipe-refresh container, a text view and the toolbar. Only bind
 * creates instances, and only after all five views were found.
 */
public final class ActivityTermoNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton addBtn;

  @NonNull
  public final RecyclerView notifRV;

  /**
   * Found under the root by id, so it is a descendant of the LinearLayout, not the root.
   */
  @NonNull
  public final SwipeRefreshLayout swiper;

  /**
   * Non-null like every field here; bind refuses to build the binding if textHolder is absent from
   * the layout.
   */
  @NonNull
  public final TextView textHolder;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityTermoNotificationsBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton addBtn, @NonNull RecyclerView notifRV, @NonNull SwipeRefreshLayout swiper, @NonNull TextView textHolder, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.notifRV = notifRV;
    this.swiper = swiper;
    this.textHolder = textHolder;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermoNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermoNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the optional attach happens just below, so a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_termo_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermoNotificationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five lookups in the order addBtn, notifRV, swiper, textHolder, toolbar; the first missing
    // one ends the block with id naming it.
    missingId: {
      id = R.id.addBtn;
      FloatingActionButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.notifRV;
      RecyclerView notifRV = ViewBindings.findChildViewById(rootView, id);
      if (notifRV == null) {
        break missingId;
      }

      id = R.id.swiper;
      SwipeRefreshLayout swiper = ViewBindings.findChildViewById(rootView, id);
      if (swiper == null) {
        break missingId;
      }

      id = R.id.textHolder;
      TextView textHolder = ViewBindings.findChildViewById(rootView, id);
      if (textHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityTermoNotificationsBinding((LinearLayout) rootView, addBtn, notifRV, swiper, textHolder, toolbar);
    }
    // Converts the id left in id after the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
