/*
 * Wraps an inflated R.layout.fragment_access_sybetra_contacts tree with final references to seven
 * required descendant views, so callers skip repeated lookups. Both inflate overloads end in bind.
 * bind resolves each id in a fixed order and either calls the private constructor with every view
 * or throws, naming the first id it could not find. Nothing changes after construction, so a
 * binding stays tied to the one view tree it was built from.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.fragment_access_sybetra_contacts.
 */
public final class FragmentAccessSybetraContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSybetra;

  @NonNull
  public final LinearLayout llHouseNotConnected;

  @NonNull
  public final LinearLayout llProvider;

  @NonNull
  public final MaterialButton mbCall;

  @NonNull
  public final MaterialButton mbTelegram;

  @NonNull
  public final MaterialButton mbVk;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so bind is the only way in, and every argument has already passed its null check
   * there.
   */
  private FragmentAccessSybetraContactsBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clSybetra, @NonNull LinearLayout llHouseNotConnected, @NonNull LinearLayout llProvider, @NonNull MaterialButton mbCall, @NonNull MaterialButton mbTelegram, @NonNull MaterialButton mbVk, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.clSybetra = clSybetra;
    this.llHouseNotConnected = llHouseNotConnected;
    this.llProvider = llProvider;
    this.mbCall = mbCall;
    this.mbTelegram = mbTelegram;
    this.mbVk = mbVk;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessSybetraContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessSybetraContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater still builds layout parameters for parent from the
    // root's layout_ attributes, but leaves adding it to the next line. attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_access_sybetra_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessSybetraContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is written before each lookup, so a failed lookup breaks out with id still naming the
      // absent view.
      id = R.id.clSybetra;
      ConstraintLayout clSybetra = ViewBindings.findChildViewById(rootView, id);
      if (clSybetra == null) {
        break missingId;
      }

      id = R.id.llHouseNotConnected;
      LinearLayout llHouseNotConnected = ViewBindings.findChildViewById(rootView, id);
      if (llHouseNotConnected == null) {
        break missingId;
      }

      id = R.id.llProvider;
      LinearLayout llProvider = ViewBindings.findChildViewById(rootView, id);
      if (llProvider == null) {
        break missingId;
      }

      id = R.id.mbCall;
      MaterialButton mbCall = ViewBindings.findChildViewById(rootView, id);
      if (mbCall == null) {
        break missingId;
      }

      id = R.id.mbTelegram;
      MaterialButton mbTelegram = ViewBindings.findChildViewById(rootView, id);
      if (mbTelegram == null) {
        break missingId;
      }

      id = R.id.mbVk;
      MaterialButton mbVk = ViewBindings.findChildViewById(rootView, id);
      if (mbVk == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException here even when every child was found.
      return new FragmentAccessSybetraContactsBinding((LinearLayout) rootView, clSybetra, llHouseNotConnected, llProvider, mbCall, mbTelegram, mbVk, toolbar);
    }
    // Lookups run top to bottom, so only the first absent view is reported. With llProvider
    // missing, for example, the package:type/entry name from getResourceName makes the message end
    // in id/llProvider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
