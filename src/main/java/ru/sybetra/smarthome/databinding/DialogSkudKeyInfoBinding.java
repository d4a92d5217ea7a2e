/*
 * Binds the key-info dialog layout: a FrameLayout root with cancel, delete and rename buttons and
 * two text views for a creation date and an id. inflate builds the view from
 * R.layout.dialog_skud_key_info and hands it to bind. bind resolves all five children by id and
 * builds an instance only when every one of them is present. The views are exposed as public final
 * fields, so after one successful bind a caller reads them directly. No state is kept between
 * instances.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogSkudKeyInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton mbCancel;

  @NonNull
  public final MaterialButton mbDeleteKey;

  @NonNull
  public final MaterialButton mbRenameKey;

  @NonNull
  public final TextView tvKeyCreationDate;

  @NonNull
  public final TextView tvKeyId;

  private DialogSkudKeyInfoBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton mbCancel,
      @NonNull MaterialButton mbDeleteKey, @NonNull MaterialButton mbRenameKey,
      @NonNull TextView tvKeyCreationDate, @NonNull TextView tvKeyId) {
    this.rootView = rootView;
    this.mbCancel = mbCancel;
    this.mbDeleteKey = mbDeleteKey;
    this.mbRenameKey = mbRenameKey;
    this.tvKeyCreationDate = tvKeyCreationDate;
    this.tvKeyId = tvKeyId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSkudKeyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSkudKeyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses the parent to build LayoutParams. Passing false keeps it from
    // attaching the view, so attachToParent alone decides whether addView runs, and a true value
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_skud_key_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSkudKeyInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id of the view that
    // was not found. The lookups run in field order. If both mb_delete_key and tv_key_id are
    // missing, only mb_delete_key is reported, because the first failure ends the search.
    missingId: {
      id = R.id.mb_cancel;
      MaterialButton mbCancel = ViewBindings.findChildViewById(rootView, id);
      if (mbCancel == null) {
        break missingId;
      }

      id = R.id.mb_delete_key;
      MaterialButton mbDeleteKey = ViewBindings.findChildViewById(rootView, id);
      if (mbDeleteKey == null) {
        break missingId;
      }

      id = R.id.mb_rename_key;
      MaterialButton mbRenameKey = ViewBindings.findChildViewById(rootView, id);
      if (mbRenameKey == null) {
        break missingId;
      }

      id = R.id.tv_key_creation_date;
      TextView tvKeyCreationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyCreationDate == null) {
        break missingId;
      }

      id = R.id.tv_key_id;
      TextView tvKeyId = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyId == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type throws
      // ClassCastException here, even after every child lookup has succeeded.
      return new DialogSkudKeyInfoBinding((FrameLayout) rootView, mbCancel, mbDeleteKey, mbRenameKey,
          tvKeyCreationDate, tvKeyId);
    }
    // getResourceName turns the numeric id back into its package:type/entry form. A missing
    // tv_key_id therefore gives a message ending in id/tv_key_id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
