/*
 * Binds the widget configuration screen: app bar and toolbar, the custom-name field, the list of
 * objects in its refresh container, the confirm button and the login hint and button shown when
 * no one is signed in. bind throws naming the first view it does not find.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ru.sybetra.smarthome.R;

/**
 * Holds the eight views of activity_widget_config together with their LinearLayout root. The
 * fields are final and non-null, so code using an instance needs no null checks on them.
 */
public final class ActivityWidgetConfigBinding implements ViewBinding {
  /**
   * Returned by getRoot and not exposed as a field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout ablWidgetConfig;

  @NonNull
  public final MaterialButton btnObjectWidgetize;

  @NonNull
  public final MaterialButton btnWidgetConfigLogin;

  /**
   * Typed as TextInputEditText, so a view of another class under this id fails the cast when bind
   * assigns the lookup result.
   */
  @NonNull
  public final TextInputEditText etCustomName;

  @NonNull
  public final RecyclerView rvWidgetObjects;

  @NonNull
  public final SwipeRefreshLayout srlWidgetConfig;

  @NonNull
  public final MaterialToolbar toolbarWidgetConfig;

  @NonNull
  public final TextView tvNoUserHint;

  /**
   * Private: instances come only from bind, after every view it takes was found.
   */
  private ActivityWidgetConfigBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout ablWidgetConfig, @NonNull MaterialButton btnObjectWidgetize,
      @NonNull MaterialButton btnWidgetConfigLogin, @NonNull TextInputEditText etCustomName,
      @NonNull RecyclerView rvWidgetObjects, @NonNull SwipeRefreshLayout srlWidgetConfig,
      @NonNull MaterialToolbar toolbarWidgetConfig, @NonNull TextView tvNoUserHint) {
    this.rootView = rootView;
    this.ablWidgetConfig = ablWidgetConfig;
    this.btnObjectWidgetize = btnObjectWidgetize;
    this.btnWidgetConfigLogin = btnWidgetConfigLogin;
    this.etCustomName = etCustomName;
    this.rvWidgetObjects = rvWidgetObjects;
    this.srlWidgetConfig = srlWidgetConfig;
    this.toolbarWidgetConfig = toolbarWidgetConfig;
    this.tvNoUserHint = tvNoUserHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent by delegating with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here whatever the caller asked; parent still supplies
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_widget_config, parent, false);
    // The caller's flag is honoured here by an explicit addView, which needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetConfigBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    // The eight lookups run in the order the fields are declared. The block's only normal exit is
    // the return, so falling out of it means a view was missing.
    missingId: {
      id = R.id.ablWidgetConfig;
      AppBarLayout ablWidgetConfig = ViewBindings.findChildViewById(rootView, id);
      if (ablWidgetConfig == null) {
        break missingId;
      }

      id = R.id.btnObjectWidgetize;
      MaterialButton btnObjectWidgetize = ViewBindings.findChildViewById(rootView, id);
      if (btnObjectWidgetize == null) {
        break missingId;
      }

      id = R.id.btnWidgetConfigLogin;
      MaterialButton btnWidgetConfigLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWidgetConfigLogin == null) {
        break missingId;
      }

      id = R.id.etCustomName;
      TextInputEditText etCustomName = ViewBindings.findChildViewById(rootView, id);
      if (etCustomName == null) {
        break missingId;
      }

      id = R.id.rvWidgetObjects;
      RecyclerView rvWidgetObjects = ViewBindings.findChildViewById(rootView, id);
      if (rvWidgetObjects == null) {
        break missingId;
      }

      id = R.id.srlWidgetConfig;
      SwipeRefreshLayout srlWidgetConfig = ViewBindings.findChildViewById(rootView, id);
      if (srlWidgetConfig == null) {
        break missingId;
      }

      id = R.id.toolbarWidgetConfig;
      MaterialToolbar toolbarWidgetConfig = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetConfig == null) {
        break missingId;
      }

      id = R.id.tvNoUserHint;
      TextView tvNoUserHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoUserHint == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException here.
      return new ActivityWidgetConfigBinding((LinearLayout) rootView, ablWidgetConfig,
          btnObjectWidgetize, btnWidgetConfigLogin, etCustomName, rvWidgetObjects, srlWidgetConfig,
          toolbarWidgetConfig, tvNoUserHint);
    }
    // getResourceName gives the package-qualified name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
