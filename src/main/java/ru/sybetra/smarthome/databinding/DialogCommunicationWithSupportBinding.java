/*
 * Inflates or wraps the support-contact dialog layout and holds typed references to its close
 * icon, four buttons, title and line image, looked up once so callers never search the view tree
 * again. Both inflate overloads end in bind, and bind can also be called directly on an already
 * inflated view. bind fails fast with a NullPointerException naming the first absent id instead of
 * returning a partial object. Fields are final and set only by the private constructor, so a
 * binding never changes after creation.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogCommunicationWithSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialButton mbCall;

  @NonNull
  public final MaterialButton mbMail;

  @NonNull
  public final MaterialButton mbSendLogs;

  @NonNull
  public final MaterialButton mbTelegram;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView vLine;

  private DialogCommunicationWithSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull MaterialButton mbCall, @NonNull MaterialButton mbMail,
      @NonNull MaterialButton mbSendLogs, @NonNull MaterialButton mbTelegram,
      @NonNull TextView tvTitle, @NonNull ImageView vLine) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.mbCall = mbCall;
    this.mbMail = mbMail;
    this.mbSendLogs = mbSendLogs;
    this.mbTelegram = mbTelegram;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommunicationWithSupportBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root view gets no layout params from a container; use the
    // three-argument form when a parent exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommunicationWithSupportBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment is done separately with addView;
    // passing the parent still lets the inflater build matching layout params. If attachToParent
    // is true the parent must be non-null, otherwise addView is called on null and throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_communication_with_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommunicationWithSupportBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mbCall;
      MaterialButton mbCall = ViewBindings.findChildViewById(rootView, id);
      if (mbCall == null) {
        break missingId;
      }

      id = R.id.mbMail;
      MaterialButton mbMail = ViewBindings.findChildViewById(rootView, id);
      if (mbMail == null) {
        break missingId;
      }

      id = R.id.mbSendLogs;
      MaterialButton mbSendLogs = ViewBindings.findChildViewById(rootView, id);
      if (mbSendLogs == null) {
        break missingId;
      }

      id = R.id.mbTelegram;
      MaterialButton mbTelegram = ViewBindings.findChildViewById(rootView, id);
      if (mbTelegram == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      ImageView vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The order of checks decides which id is
      // reported when several are missing: with both mbMail and vLine absent, the message names
      // mbMail.
      return new DialogCommunicationWithSupportBinding((ConstraintLayout) rootView, ivClose,
          mbCall, mbMail, mbSendLogs, mbTelegram, tvTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
