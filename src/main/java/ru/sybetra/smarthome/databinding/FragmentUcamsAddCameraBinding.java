/*
 * Binds fragment_ucams_add_camera (generated shape).
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import ru.sybetra.smarthome.R;

/**
 * Holds the views of the add-camera form: two MaterialButtons, two LinearLayout sections, three
 * TextInputEditText fields, a MaterialAutoCompleteTextView and three TextViews. The only way in is
 * bind, reached from inflate or called on a tree already built. bind either fills all eleven
 * fields or throws.
 */
public final class FragmentUcamsAddCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddWifi;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final LinearLayout detailContainer;

  @NonNull
  public final TextInputEditText etTimezone;

  @NonNull
  public final TextInputEditText teMac;

  @NonNull
  public final MaterialAutoCompleteTextView teTariff;

  @NonNull
  public final TextInputEditText teTitle;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTermsLink;

  @NonNull
  public final LinearLayout wifiConnectedView;

  @NonNull
  public final TextView wifiTitle;

  /**
   * Private and unchecked; bind passes it only non-null, correctly typed views.
   */
  private FragmentUcamsAddCameraBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAddWifi, @NonNull MaterialButton btnNext, @NonNull LinearLayout detailContainer, @NonNull TextInputEditText etTimezone, @NonNull TextInputEditText teMac, @NonNull MaterialAutoCompleteTextView teTariff, @NonNull TextInputEditText teTitle, @NonNull TextView tvTerms, @NonNull TextView tvTermsLink, @NonNull LinearLayout wifiConnectedView, @NonNull TextView wifiTitle) {
    this.rootView = rootView;
    this.btnAddWifi = btnAddWifi;
    this.btnNext = btnNext;
    this.detailContainer = detailContainer;
    this.etTimezone = etTimezone;
    this.teMac = teMac;
    this.teTariff = teTariff;
    this.teTitle = teTitle;
    this.tvTerms = tvTerms;
    this.tvTermsLink = tvTermsLink;
    this.wifiConnectedView = wifiConnectedView;
    this.wifiTitle = wifiTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUcamsAddCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): the result is detached and has no parent to
    // size its root against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUcamsAddCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned View is the layout root; passing parent only lets the
    // inflater build layout params that fit it.
    View root = inflater.inflate(R.layout.fragment_ucams_add_camera, parent, false);
    if (attachToParent) {
      // Attachment is done here, after inflation; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUcamsAddCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out skips the constructor and lands on the error path with id set to the ID just
    // searched. With btnAddWifi, btnNext and detailContainer present but etTimezone absent, id is
    // R.id.etTimezone and the seven later lookups never run.
    missingId: {
      id = R.id.btnAddWifi;
      MaterialButton btnAddWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnAddWifi == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.detailContainer;
      LinearLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.etTimezone;
      TextInputEditText etTimezone = ViewBindings.findChildViewById(rootView, id);
      if (etTimezone == null) {
        break missingId;
      }

      id = R.id.teMac;
      TextInputEditText teMac = ViewBindings.findChildViewById(rootView, id);
      if (teMac == null) {
        break missingId;
      }

      id = R.id.teTariff;
      // teTariff is typed as MaterialAutoCompleteTextView, unlike the TextInputEditText fields
      // around it. A view of another class with this ID fails with ClassCastException at this
      // assignment.
      MaterialAutoCompleteTextView teTariff = ViewBindings.findChildViewById(rootView, id);
      if (teTariff == null) {
        break missingId;
      }

      id = R.id.teTitle;
      TextInputEditText teTitle = ViewBindings.findChildViewById(rootView, id);
      if (teTitle == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvTermsLink;
      TextView tvTermsLink = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsLink == null) {
        break missingId;
      }

      id = R.id.wifiConnectedView;
      LinearLayout wifiConnectedView = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnectedView == null) {
        break missingId;
      }

      id = R.id.wifiTitle;
      TextView wifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (wifiTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type, even
      // with all eleven children found.
      return new FragmentUcamsAddCameraBinding((LinearLayout) rootView, btnAddWifi, btnNext, detailContainer, etTimezone, teMac, teTariff, teTitle, tvTerms, tvTermsLink, wifiConnectedView, wifiTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returned as null, so callers never hold a partly
    // bound instance. In the example above the message is "Missing required view with ID:
    // <package>:id/etTimezone".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
