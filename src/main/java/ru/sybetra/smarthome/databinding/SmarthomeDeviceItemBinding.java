/*
 * Holds typed references to the twelve child views of the smarthome_device_item layout and exposes
 * its LinearLayout root twice: through getRoot and as the public rootView field. inflate builds
 * the tree detached, adds it to the parent only on request, and passes the root to bind. bind
 * finds the children by id one by one, stops at the first missing one, and throws
 * NullPointerException with that id's resource name. The root field is never looked up; it is the
 * cast root itself. Any layout change that removes or renames one of the looked-up ids therefore
 * fails at bind time.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.smarthome_device_item.
 */
public final class SmarthomeDeviceItemBinding implements ViewBinding {
  /**
   * Named with a trailing underscore because the public field rootView already takes the plain
   * name; bind passes the same object to both.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView events;

  @NonNull
  public final MaterialCheckBox favouriteCheckbox;

  @NonNull
  public final View guardBtn;

  @NonNull
  public final ImageView guardIcon;

  @NonNull
  public final TextView guardTitle;

  @NonNull
  public final ImageView icBatt;

  @NonNull
  public final ImageView icCell;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView isOffline;

  /**
   * Unlike the other public fields, this is the root itself and not a child. It is not found by id
   * but filled from the cast root passed to bind, so it is always the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind calls it, and only after all twelve child lookups have succeeded, so no
   * field is null.
   */
  private SmarthomeDeviceItemBinding(@NonNull LinearLayout rootView_, @NonNull TextView events, @NonNull MaterialCheckBox favouriteCheckbox, @NonNull View guardBtn, @NonNull ImageView guardIcon, @NonNull TextView guardTitle, @NonNull ImageView icBatt, @NonNull ImageView icCell, @NonNull ImageView icon, @NonNull TextView isOffline, @NonNull LinearLayout rootView, @NonNull Switch switchBtn, @NonNull TextView temperature, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.events = events;
    this.favouriteCheckbox = favouriteCheckbox;
    this.guardBtn = guardBtn;
    this.guardIcon = guardIcon;
    this.guardTitle = guardTitle;
    this.icBatt = icBatt;
    this.icCell = icCell;
    this.icon = icon;
    this.isOffline = isOffline;
    this.rootView = rootView;
    this.switchBtn = switchBtn;
    this.temperature = temperature;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SmarthomeDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied, and the result stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmarthomeDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view manually below, so bind gets the layout's own
    // root rather than the parent. The parent is still used to build layout params.
    View root = inflater.inflate(R.layout.smarthome_device_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmarthomeDeviceItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that the error path can report which view was absent.
    int id;
    // Any missing child breaks out of this labeled block; the constructor call at its end runs
    // only when all lookups returned a view.
    missingId: {
      id = R.id.events;
      TextView events = ViewBindings.findChildViewById(rootView, id);
      if (events == null) {
        break missingId;
      }

      id = R.id.favouriteCheckbox;
      MaterialCheckBox favouriteCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCheckbox == null) {
        break missingId;
      }

      id = R.id.guardBtn;
      View guardBtn = ViewBindings.findChildViewById(rootView, id);
      if (guardBtn == null) {
        break missingId;
      }

      id = R.id.guardIcon;
      ImageView guardIcon = ViewBindings.findChildViewById(rootView, id);
      if (guardIcon == null) {
        break missingId;
      }

      id = R.id.guardTitle;
      TextView guardTitle = ViewBindings.findChildViewById(rootView, id);
      if (guardTitle == null) {
        break missingId;
      }

      id = R.id.icBatt;
      ImageView icBatt = ViewBindings.findChildViewById(rootView, id);
      if (icBatt == null) {
        break missingId;
      }

      id = R.id.icCell;
      ImageView icCell = ViewBindings.findChildViewById(rootView, id);
      if (icCell == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.isOffline;
      TextView isOffline = ViewBindings.findChildViewById(rootView, id);
      if (isOffline == null) {
        break missingId;
      }

      id = R.id.switchBtn;
      // This is the platform Switch widget, so the layout has to declare that class under this id
      // or the assignment fails with ClassCastException.
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout twice, for the private root and for the public rootView
      // field, so a different top element type throws ClassCastException here.
      return new SmarthomeDeviceItemBinding((LinearLayout) rootView, events, favouriteCheckbox, guardBtn, guardIcon, guardTitle, icBatt, icCell, icon, isOffline, (LinearLayout) rootView, switchBtn, temperature, title);
    }
    // Example: if isOffline is absent, the eight lookups before it succeed, id is R.id.isOffline
    // when the block breaks, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
