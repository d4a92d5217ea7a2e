/*
 * Binds the camera-sorting dialog: a LinearLayout root holding three buttons, for sorting by
 * address, by date and by title. Both inflate overloads load R.layout.dialog_sort_cameras and pass
 * the result to bind. bind looks up the three buttons in a fixed order and returns a binding only
 * when all of them exist. Otherwise it throws with the name of the first missing id. Callers
 * attach their own click handling to the public button fields after binding.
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

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogSortCamerasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton mbSortByAddress;

  @NonNull
  public final MaterialButton mbSortByDate;

  @NonNull
  public final MaterialButton mbSortByTitle;

  private DialogSortCamerasBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton mbSortByAddress, @NonNull MaterialButton mbSortByDate,
      @NonNull MaterialButton mbSortByTitle) {
    this.rootView = rootView;
    this.mbSortByAddress = mbSortByAddress;
    this.mbSortByDate = mbSortByDate;
    this.mbSortByTitle = mbSortByTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortCamerasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself. With attachToParent true the parent must
    // be non-null, or the addView call below throws.
    View root = inflater.inflate(R.layout.dialog_sort_cameras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortCamerasBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before testing the result, so breaking out of this block carries
    // the failing id to the error message. The order is address, date, title, so with both date
    // and title missing only date is named.
    missingId: {
      id = R.id.mb_sort_by_address;
      MaterialButton mbSortByAddress = ViewBindings.findChildViewById(rootView, id);
      if (mbSortByAddress == null) {
        break missingId;
      }

      id = R.id.mb_sort_by_date;
      MaterialButton mbSortByDate = ViewBindings.findChildViewById(rootView, id);
      if (mbSortByDate == null) {
        break missingId;
      }

      id = R.id.mb_sort_by_title;
      MaterialButton mbSortByTitle = ViewBindings.findChildViewById(rootView, id);
      if (mbSortByTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes every lookup but fails on this cast with
      // ClassCastException.
      return new DialogSortCamerasBinding((LinearLayout) rootView, mbSortByAddress, mbSortByDate,
          mbSortByTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
