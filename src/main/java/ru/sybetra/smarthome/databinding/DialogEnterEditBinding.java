/*
 * Binds a CardView dialog with a title, an edit text inside a container card, an auto-complete
 * field, a text input layout, and save and cancel buttons. inflate builds the view and passes it
 * to bind, which checks seven ids in a fixed order. bind returns an immutable holder only when all
 * are present, throwing NullPointerException for the first absent one. Since every child is
 * required, a layout variant that drops either input widget cannot be bound by this class.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ru.sybetra.smarthome.R;

public final class DialogEnterEditBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Bound as an AutoCompleteTextView; any suggestions need an adapter from the caller, since bind
   * assigns none.
   */
  @NonNull
  public final AutoCompleteTextView camera;

  /**
   * Separate from rootView although both are CardView instances; the root is reached through
   * getRoot, this inner card only through this field.
   */
  @NonNull
  public final CardView cvContainerEdittext;

  @NonNull
  public final EditText et;

  @NonNull
  public final MaterialButton mbCancelButton;

  @NonNull
  public final MaterialButton mbSaveButton;

  @NonNull
  public final TextInputLayout til;

  @NonNull
  public final TextView tvTitle;

  private DialogEnterEditBinding(@NonNull CardView rootView,
      @NonNull AutoCompleteTextView camera, @NonNull CardView cvContainerEdittext,
      @NonNull EditText et, @NonNull MaterialButton mbCancelButton,
      @NonNull MaterialButton mbSaveButton, @NonNull TextInputLayout til,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.camera = camera;
    this.cvContainerEdittext = cvContainerEdittext;
    this.et = et;
    this.mbCancelButton = mbCancelButton;
    this.mbSaveButton = mbSaveButton;
    this.til = til;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params. Attachment happens only through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_enter_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterEditBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.camera;
      AutoCompleteTextView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      // Example: with et and til both missing, camera and cv_container_edittext pass, et fails,
      // and the message names et; til is never checked.
      id = R.id.cv_container_edittext;
      CardView cvContainerEdittext = ViewBindings.findChildViewById(rootView, id);
      if (cvContainerEdittext == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.mb_cancel_button;
      MaterialButton mbCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (mbCancelButton == null) {
        break missingId;
      }

      id = R.id.mb_save_button;
      MaterialButton mbSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (mbSaveButton == null) {
        break missingId;
      }

      id = R.id.til;
      TextInputLayout til = ViewBindings.findChildViewById(rootView, id);
      if (til == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a CardView root; another root class throws ClassCastException after all
      // seven children were found.
      return new DialogEnterEditBinding((CardView) rootView, camera, cvContainerEdittext, et,
          mbCancelButton, mbSaveButton, til, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
