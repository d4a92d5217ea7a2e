/*
 * Binds the temporary barrier key dialog: a ConstraintLayout root with a line image, a create
 * button, an hours list and three text views. The inflate overloads produce the view and call
 * bind, which resolves six ids in declaration order. bind then builds the immutable holder, or
 * throws a NullPointerException naming the first id it could not find. The binding only hands out
 * references; no adapter, text or listener is set here, so the caller configures rvHours and the
 * button after binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogCreateBarrierTempKeyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final MaterialButton mbCreate;

  /**
   * This class attaches no adapter; until the caller sets one, the list shows no items.
   */
  @NonNull
  public final RecyclerView rvHours;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTimeTemporaryAccess;

  @NonNull
  public final TextView tvTitle;

  private DialogCreateBarrierTempKeyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLine, @NonNull MaterialButton mbCreate, @NonNull RecyclerView rvHours,
      @NonNull TextView tvDescription, @NonNull TextView tvTimeTemporaryAccess,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLine = ivLine;
    this.mbCreate = mbCreate;
    this.rvHours = rvHours;
    this.tvDescription = tvDescription;
    this.tvTimeTemporaryAccess = tvTimeTemporaryAccess;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateBarrierTempKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateBarrierTempKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params matching
    // the parent, while the add step is left to the flag below. A true flag requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_create_barrier_temp_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateBarrierTempKeyBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivLine;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.mbCreate;
      MaterialButton mbCreate = ViewBindings.findChildViewById(rootView, id);
      if (mbCreate == null) {
        break missingId;
      }

      id = R.id.rvHours;
      RecyclerView rvHours = ViewBindings.findChildViewById(rootView, id);
      if (rvHours == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTimeTemporaryAccess;
      TextView tvTimeTemporaryAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTemporaryAccess == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six references are known to be non-null here, which is what the @NonNull field
      // annotations rely on.
      return new DialogCreateBarrierTempKeyBinding((ConstraintLayout) rootView, ivLine, mbCreate,
          rvHours, tvDescription, tvTimeTemporaryAccess, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type also catch a layout that lacks
    // one of the six ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
