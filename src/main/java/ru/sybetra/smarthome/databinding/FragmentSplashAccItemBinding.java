/*
 * Binds fragment_splash_acc_item: a LinearLayout root with a FloatingActionButton and a TextView,
 * both required. inflate creates the tree unattached, optionally adds it to the parent, and hands
 * the root to bind. bind looks up delBtn, then title, and constructs the binding only when both
 * are found; otherwise it throws a NullPointerException with the missing id's resource name.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import ru.sybetra.smarthome.R;

public final class FragmentSplashAccItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton delBtn;

  /**
   * Resolved by the id title under this layout's root only; a view with the same id in another
   * layout's tree plays no part.
   */
  @NonNull
  public final TextView title;

  private FragmentSplashAccItemBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton delBtn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.delBtn = delBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashAccItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashAccItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's LayoutParams; attaching waits for the flag
    // below.
    View root = inflater.inflate(R.layout.fragment_splash_acc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashAccItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delBtn;
      FloatingActionButton delBtn = ViewBindings.findChildViewById(rootView, id);
      if (delBtn == null) {
        break missingId;
      }

      // Reached only after delBtn was found, so a layout missing both views reports delBtn.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentSplashAccItemBinding((LinearLayout) rootView, delBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
