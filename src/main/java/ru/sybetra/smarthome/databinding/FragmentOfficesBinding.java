/*
 * Binds the offices screen's layout, whose root must be a LinearLayout. That root holds a text
 * input, an empty-state LinearLayout, a list and a back toolbar. inflate creates the tree and
 * calls bind, which resolves the four children by id in order. On the first id it cannot find,
 * bind throws a NullPointerException carrying that id's resource name.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.toolbar.BackToolbar;

public final class FragmentOfficesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etCities;

  /**
   * Declared as a LinearLayout, so the layout must use that class at this id or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout ibvEmpty;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final BackToolbar toolbar;

  private FragmentOfficesBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etCities,
      @NonNull LinearLayout ibvEmpty,
      @NonNull RecyclerView rv,
      @NonNull BackToolbar toolbar) {
    this.rootView = rootView;
    this.etCities = etCities;
    this.ibvEmpty = ibvEmpty;
    this.rv = rv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfficesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfficesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_offices, parent, false);
    // A null parent with attachToParent set to true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfficesBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out early, so later ids are never checked once one is missing.
    missingId: {
      id = R.id.etCities;
      TextInputEditText etCities = ViewBindings.findChildViewById(rootView, id);
      if (etCities == null) {
        break missingId;
      }

      id = R.id.ibvEmpty;
      LinearLayout ibvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ibvEmpty == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      BackToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All four children were found; the cast needs a LinearLayout root.
      return new FragmentOfficesBinding((LinearLayout) rootView, etCities, ibvEmpty, rv, toolbar);
    }
    // id names the lookup that failed, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
