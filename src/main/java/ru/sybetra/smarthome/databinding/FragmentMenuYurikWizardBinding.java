/*
 * Exposes the seven required children of the wizard layout as final typed fields of one object.
 * The inflate overloads and bind form a single path. Inflation is always detached, the root is
 * added to a parent only on request, and bind resolves each id in a fixed order before calling the
 * private constructor. A failed lookup leaves the constructor uncalled and ends in a
 * NullPointerException, so callers never see a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ru.sybetra.smarthome.R;

/**
 * Binds fragment_menu_yurik_wizard (the legal entity wizard): a LinearLayout root with btnNext, btnSecond, description, rv, teInput, tePhone, title, all required.
 */
public final class FragmentMenuYurikWizardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnSecond;

  @NonNull
  public final TextView description;

  @NonNull
  public final RecyclerView rv;

  /**
   * teInput and tePhone share the type TextInputEditText, so only their order in the constructor
   * call keeps each field bound to its own view.
   */
  @NonNull
  public final TextInputEditText teInput;

  @NonNull
  public final TextInputEditText tePhone;

  @NonNull
  public final TextView title;

  private FragmentMenuYurikWizardBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnNext,
      @NonNull MaterialButton btnSecond,
      @NonNull TextView description,
      @NonNull RecyclerView rv,
      @NonNull TextInputEditText teInput,
      @NonNull TextInputEditText tePhone,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSecond = btnSecond;
    this.description = description;
    this.rv = rv;
    this.teInput = teInput;
    this.tePhone = tePhone;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuYurikWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuYurikWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is then called on it. The
    // layout itself is inflated unattached either way.
    View root = inflater.inflate(R.layout.fragment_menu_yurik_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuYurikWizardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The first failing id in this order is the one reported. With rv and title both missing,
      // the error names rv, checked fourth, not title, checked seventh.
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSecond;
      MaterialButton btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.teInput;
      TextInputEditText teInput = ViewBindings.findChildViewById(rootView, id);
      if (teInput == null) {
        break missingId;
      }

      id = R.id.tePhone;
      TextInputEditText tePhone = ViewBindings.findChildViewById(rootView, id);
      if (tePhone == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentMenuYurikWizardBinding((LinearLayout) rootView, btnNext, btnSecond, description, rv, teInput, tePhone, title);
    }
    // Turns the failing integer id into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
