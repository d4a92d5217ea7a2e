/*
 * Binds the camera-model item layout. inflate builds it from its resource, and bind finds an image
 * and two text views under the ConstraintLayout root, exposing them as img, modelTitle and title.
 * Both inflate overloads end in bind, so each holder holds all three children.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class ItemAddCamModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView modelTitle;

  @NonNull
  public final TextView title;

  private ItemAddCamModelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull TextView modelTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.img = img;
    this.modelTitle = modelTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddCamModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddCamModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false applies the parent's layout parameters without attaching. The next check
    // attaches on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_add_cam_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddCamModelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Ids are tried in the order img, modelTitle, title. For example, with only title missing,
      // two lookups succeed and the error names title.
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.modelTitle;
      TextView modelTitle = ViewBindings.findChildViewById(rootView, id);
      if (modelTitle == null) {
        break missingId;
      }

      // modelTitle and title are both TextViews, so swapped ids in the layout would still bind
      // silently, with the fields exchanged.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a ConstraintLayout.
      return new ItemAddCamModelBinding((ConstraintLayout) rootView, img, modelTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
