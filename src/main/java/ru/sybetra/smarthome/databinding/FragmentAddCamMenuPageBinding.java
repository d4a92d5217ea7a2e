/*
 * Binds fragment_add_cam_menu_page (generated shape).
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.sybetra.smarthome.R;

/**
 * Holds the private LinearLayout root and ten public references to its descendants, each required
 * by bind.
 */
public final class FragmentAddCamMenuPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The btOne/btnOne and btTwo/btnTwo groups are each a title TextView, a MaterialButton and an
   * ImageView. Each member is looked up on its own, so one missing member fails the whole bind.
   */
  @NonNull
  public final TextView btOneTitle;

  @NonNull
  public final TextView btTwoTitle;

  @NonNull
  public final MaterialButton btnOne;

  @NonNull
  public final ImageView btnOneImg;

  @NonNull
  public final MaterialButton btnTwo;

  @NonNull
  public final ImageView btnTwoImg;

  @NonNull
  public final TextView oferta;

  /**
   * rootv is a ConstraintLayout found among the descendants by its own id. It is distinct from
   * rootView, the LinearLayout root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootv;

  @NonNull
  public final TextView screenDescription;

  @NonNull
  public final TextView screenTitle;

  private FragmentAddCamMenuPageBinding(@NonNull LinearLayout rootView, @NonNull TextView btOneTitle, @NonNull TextView btTwoTitle, @NonNull MaterialButton btnOne, @NonNull ImageView btnOneImg, @NonNull MaterialButton btnTwo, @NonNull ImageView btnTwoImg, @NonNull TextView oferta, @NonNull ConstraintLayout rootv, @NonNull TextView screenDescription, @NonNull TextView screenTitle) {
    this.rootView = rootView;
    this.btOneTitle = btOneTitle;
    this.btTwoTitle = btTwoTitle;
    this.btnOne = btnOne;
    this.btnOneImg = btnOneImg;
    this.btnTwo = btnTwo;
    this.btnTwoImg = btnTwoImg;
    this.oferta = oferta;
    this.rootv = rootv;
    this.screenDescription = screenDescription;
    this.screenTitle = screenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCamMenuPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes have no container to produce layout
    // parameters for until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCamMenuPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so layout parameters come from parent while attaching stays under
    // attachToParent. A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_add_cam_menu_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCamMenuPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups search only below rootView and run in this order. id is updated first, so a break
      // leaves the absent view's id behind.
      id = R.id.btOneTitle;
      TextView btOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (btOneTitle == null) {
        break missingId;
      }

      id = R.id.btTwoTitle;
      TextView btTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (btTwoTitle == null) {
        break missingId;
      }

      id = R.id.btnOne;
      MaterialButton btnOne = ViewBindings.findChildViewById(rootView, id);
      if (btnOne == null) {
        break missingId;
      }

      id = R.id.btnOneImg;
      ImageView btnOneImg = ViewBindings.findChildViewById(rootView, id);
      if (btnOneImg == null) {
        break missingId;
      }

      id = R.id.btnTwo;
      MaterialButton btnTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnTwo == null) {
        break missingId;
      }

      id = R.id.btnTwoImg;
      ImageView btnTwoImg = ViewBindings.findChildViewById(rootView, id);
      if (btnTwoImg == null) {
        break missingId;
      }

      id = R.id.oferta;
      TextView oferta = ViewBindings.findChildViewById(rootView, id);
      if (oferta == null) {
        break missingId;
      }

      id = R.id.rootv;
      // Although rootv is named like a root, it must be a child. If the layout's top element
      // carried this id instead, findChildViewById would return null and bind would throw naming
      // rootv.
      ConstraintLayout rootv = ViewBindings.findChildViewById(rootView, id);
      if (rootv == null) {
        break missingId;
      }

      id = R.id.screenDescription;
      TextView screenDescription = ViewBindings.findChildViewById(rootView, id);
      if (screenDescription == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout, which is also the type
      // getRoot declares.
      return new FragmentAddCamMenuPageBinding((LinearLayout) rootView, btOneTitle, btTwoTitle, btnOne, btnOneImg, btnTwo, btnTwoImg, oferta, rootv, screenDescription, screenTitle);
    }
    // getResourceName turns the leftover id into its package:type/entry name, so the message ends
    // in id/oferta when oferta is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
