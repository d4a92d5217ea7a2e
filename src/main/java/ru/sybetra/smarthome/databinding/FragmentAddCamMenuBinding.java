/*
 * Binds fragment_add_cam_menu (generated shape).
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ru.sybetra.smarthome.R;

/**
 * Holds the private LinearLayout root and fourteen public view references, all resolved once by
 * bind and non-null afterwards.
 */
public final class FragmentAddCamMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnOpen;

  @NonNull
  public final TextView description;

  /**
   * fieldCamName and teCamName are separate lookups of different classes. The TextInputLayout type
   * carries the hint and error methods and the TextInputEditText type carries the edited text, and
   * bind needs both to succeed. fieldMac and teMac follow the same split.
   */
  @NonNull
  public final TextInputLayout fieldCamName;

  @NonNull
  public final TextInputLayout fieldMac;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout panelFinding;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final FrameLayout picContainer;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextInputEditText teCamName;

  @NonNull
  public final TextInputEditText teMac;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this constructor, passing the views in declaration order, so adding a field
   * means changing the constructor, the lookups and the final call together.
   */
  private FragmentAddCamMenuBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnNext, @NonNull MaterialButton btnOpen, @NonNull TextView description, @NonNull TextInputLayout fieldCamName, @NonNull TextInputLayout fieldMac, @NonNull ImageView icon, @NonNull LinearLayout panelFinding, @NonNull ImageView pic, @NonNull FrameLayout picContainer, @NonNull LinearProgressIndicator progress, @NonNull TextView progressText, @NonNull TextInputEditText teCamName, @NonNull TextInputEditText teMac, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnOpen = btnOpen;
    this.description = description;
    this.fieldCamName = fieldCamName;
    this.fieldMac = fieldMac;
    this.icon = icon;
    this.panelFinding = panelFinding;
    this.pic = pic;
    this.picContainer = picContainer;
    this.progress = progress;
    this.progressText = progressText;
    this.teCamName = teCamName;
    this.teMac = teMac;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCamMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes are not turned into layout parameters
    // until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCamMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for that
    // parent type while this method decides whether to attach. attachToParent true requires a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_add_cam_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Public so it can also wrap a tree inflated elsewhere, as long as that tree has every id below
   * under a LinearLayout root.
   */
  @NonNull
  public static FragmentAddCamMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step stores the id before searching, so a break leaves id naming the view that was
      // not found. ViewBindings.findChildViewById searches the root's descendants, not the root
      // itself.
      id = R.id.btnNext;
      // The lookup returns its result through an unchecked generic cast. A view that has this id
      // but is not a MaterialButton therefore fails with ClassCastException here, not with the
      // missing-view error.
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnOpen;
      MaterialButton btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fieldCamName;
      TextInputLayout fieldCamName = ViewBindings.findChildViewById(rootView, id);
      if (fieldCamName == null) {
        break missingId;
      }

      id = R.id.fieldMac;
      TextInputLayout fieldMac = ViewBindings.findChildViewById(rootView, id);
      if (fieldMac == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.panelFinding;
      LinearLayout panelFinding = ViewBindings.findChildViewById(rootView, id);
      if (panelFinding == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.picContainer;
      FrameLayout picContainer = ViewBindings.findChildViewById(rootView, id);
      if (picContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.teCamName;
      TextInputEditText teCamName = ViewBindings.findChildViewById(rootView, id);
      if (teCamName == null) {
        break missingId;
      }

      id = R.id.teMac;
      TextInputEditText teMac = ViewBindings.findChildViewById(rootView, id);
      if (teMac == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The cast to LinearLayout throws
      // ClassCastException if the root element has another class.
      return new FragmentAddCamMenuBinding((LinearLayout) rootView, btnNext, btnOpen, description, fieldCamName, fieldMac, icon, panelFinding, pic, picContainer, progress, progressText, teCamName, teMac, title);
    }
    // With, for example, teMac absent and every earlier view present, id still holds R.id.teMac
    // and the message ends in id/teMac. Later views such as title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
