/*
 * Binds fragment_select_account, whose LinearLayout root holds a RecyclerView, an ImageView and a
 * TextView, each required. inflate creates the tree unattached and adds it to the parent only when
 * asked, then bind resolves accs, imageView and vers in order. bind returns only when all three
 * are found; otherwise it throws a NullPointerException naming the first absent id.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.sybetra.smarthome.R;

public final class FragmentSelectAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView accs;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView vers;

  private FragmentSelectAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView accs,
      @NonNull ImageView imageView,
      @NonNull TextView vers) {
    this.rootView = rootView;
    this.accs = accs;
    this.imageView = imageView;
    this.vers = vers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, nothing attached, and the root's layout_
    // attributes left unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accs;
      // accs is checked first, so a layout lacking both accs and vers reports only accs.
      RecyclerView accs = ViewBindings.findChildViewById(rootView, id);
      if (accs == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.vers;
      TextView vers = ViewBindings.findChildViewById(rootView, id);
      if (vers == null) {
        break missingId;
      }

      return new FragmentSelectAccountBinding((LinearLayout) rootView, accs, imageView, vers);
    }
    // Reached only through a break, when id still holds the identifier whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
