/*
 * Holds typed references to the views of the meter-correction layout, whose root must be a
 * LinearLayout. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up each required child by id in a fixed order. On the first child it cannot find, it
 * throws a NullPointerException that names that id's resource. The two photo slots and the tooltip
 * are nested layouts, so bind wraps each found view in that layout's own binding and exposes the
 * binding rather than the raw view.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import ru.sybetra.smarthome.R;

public final class FragmentMeterCorrectionBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot because the field is private.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCurrentReadings;

  @NonNull
  public final TextInputEditText etSerialNumber;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final MaterialButton mbBack;

  @NonNull
  public final MaterialButton mbSendRequest;

  /**
   * photoOne and photoTwo share one binding type but are bound to two separate included views, so
   * their inner views are reached as photoOne.x and photoTwo.x independently.
   */
  @NonNull
  public final ItemTeleAddMeterPhotoBinding photoOne;

  @NonNull
  public final ItemTeleAddMeterPhotoBinding photoTwo;

  @NonNull
  public final NestedScrollView svMeterCorrection;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * A nested binding, not a plain view; its own children are resolved when bind runs on the
   * tooltip's view.
   */
  @NonNull
  public final LayoutTooltipBinding tooltipMeterPhoto;

  @NonNull
  public final TextView tvToolbarTitle;

  private FragmentMeterCorrectionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCurrentReadings,
      @NonNull TextInputEditText etSerialNumber,
      @NonNull ImageView ivInfo,
      @NonNull MaterialButton mbBack,
      @NonNull MaterialButton mbSendRequest,
      @NonNull ItemTeleAddMeterPhotoBinding photoOne,
      @NonNull ItemTeleAddMeterPhotoBinding photoTwo,
      @NonNull NestedScrollView svMeterCorrection,
      @NonNull MaterialToolbar toolbar,
      @NonNull LayoutTooltipBinding tooltipMeterPhoto,
      @NonNull TextView tvToolbarTitle) {
    // Only bind calls this private constructor, and it does so after confirming every argument is
    // non-null, so each public field keeps its @NonNull promise.
    this.rootView = rootView;
    this.etCurrentReadings = etCurrentReadings;
    this.etSerialNumber = etSerialNumber;
    this.ivInfo = ivInfo;
    this.mbBack = mbBack;
    this.mbSendRequest = mbSendRequest;
    this.photoOne = photoOne;
    this.photoTwo = photoTwo;
    this.svMeterCorrection = svMeterCorrection;
    this.toolbar = toolbar;
    this.tooltipMeterPhoto = tooltipMeterPhoto;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeterCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout params are not resolved against any
    // container, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeterCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false here, so the inflater returns the layout's own root
    // and never the parent. Passing parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.fragment_meter_correction, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeterCorrectionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Every lookup breaks out of this block on null, so reaching the return below means all eleven
    // children were found.
    missingId: {
      id = R.id.etCurrentReadings;
      EditText etCurrentReadings = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentReadings == null) {
        break missingId;
      }

      id = R.id.etSerialNumber;
      TextInputEditText etSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (etSerialNumber == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.mbBack;
      MaterialButton mbBack = ViewBindings.findChildViewById(rootView, id);
      if (mbBack == null) {
        break missingId;
      }

      id = R.id.mbSendRequest;
      MaterialButton mbSendRequest = ViewBindings.findChildViewById(rootView, id);
      if (mbSendRequest == null) {
        break missingId;
      }

      id = R.id.photoOne;
      View photoOneView = ViewBindings.findChildViewById(rootView, id);
      if (photoOneView == null) {
        break missingId;
      }
      // Wrapping the included view runs that layout's own bind, which can itself throw if the
      // nested layout lacks one of its required children.
      ItemTeleAddMeterPhotoBinding photoOne = ItemTeleAddMeterPhotoBinding.bind(photoOneView);

      id = R.id.photoTwo;
      View photoTwoView = ViewBindings.findChildViewById(rootView, id);
      if (photoTwoView == null) {
        break missingId;
      }
      ItemTeleAddMeterPhotoBinding photoTwo = ItemTeleAddMeterPhotoBinding.bind(photoTwoView);

      id = R.id.svMeterCorrection;
      NestedScrollView svMeterCorrection = ViewBindings.findChildViewById(rootView, id);
      if (svMeterCorrection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tooltipMeterPhoto;
      View tooltipMeterPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipMeterPhotoView == null) {
        break missingId;
      }
      LayoutTooltipBinding tooltipMeterPhoto = LayoutTooltipBinding.bind(tooltipMeterPhotoView);

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a LinearLayout.
      return new FragmentMeterCorrectionBinding((LinearLayout) rootView, etCurrentReadings, etSerialNumber, ivInfo, mbBack, mbSendRequest, photoOne, photoTwo, svMeterCorrection, toolbar, tooltipMeterPhoto, tvToolbarTitle);
    }
    // Reached only after a break. For example, if the photoTwo lookup returned null, id holds the
    // photoTwo id here, and getResourceName yields its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
