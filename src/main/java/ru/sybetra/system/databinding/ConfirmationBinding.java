/*
 * Binds the confirmation layout. inflate builds the view tree and bind looks up the four EditText
 * fields under its root, so callers reach each field through a final member. bind either returns a
 * binding with every field found or throws, so no field of a returned binding is null.
 */
package ru.sybetra.system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.system.R;

/**
 * View binding of R.layout.confirmation.
 */
public final class ConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFirstNumber;

  @NonNull
  public final EditText etSecondNumber;

  @NonNull
  public final EditText etThirdNumber;

  @NonNull
  public final EditText etLastNumber;

  private ConfirmationBinding(@NonNull LinearLayout rootView, @NonNull EditText etFirstNumber, @NonNull EditText etSecondNumber, @NonNull EditText etThirdNumber, @NonNull EditText etLastNumber) {
    this.rootView = rootView;
    this.etFirstNumber = etFirstNumber;
    this.etSecondNumber = etSecondNumber;
    this.etThirdNumber = etThirdNumber;
    this.etLastNumber = etLastNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so its layout params still come from parent. It is
    // added to parent only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmationBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the ID of the first view not
    // found, and the exception below can name it.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below; only a full set of
    // four views reaches the return.
    missingId: {
      id = R.id.etFirstNumber;
      EditText etFirstNumber = ViewBindings.findChildViewById(rootView, id);
      if (etFirstNumber == null) {
        break missingId;
      }

      id = R.id.etSecondNumber;
      EditText etSecondNumber = ViewBindings.findChildViewById(rootView, id);
      if (etSecondNumber == null) {
        break missingId;
      }

      id = R.id.etThirdNumber;
      EditText etThirdNumber = ViewBindings.findChildViewById(rootView, id);
      if (etThirdNumber == null) {
        break missingId;
      }

      id = R.id.etLastNumber;
      EditText etLastNumber = ViewBindings.findChildViewById(rootView, id);
      if (etLastNumber == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ConfirmationBinding((LinearLayout) rootView, etFirstNumber, etSecondNumber, etThirdNumber, etLastNumber);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
