/*
 * Builds a binding for the cameras and barriers access screen: a root LinearLayout plus twelve
 * required children, among them three RecyclerViews, three LinearLayout sections, a
 * SwipeRefreshLayout, a card, a button, an image and two text views. Either inflate overload
 * produces the view tree and hands the root to bind. bind resolves all twelve ids in a fixed order
 * and either throws on the first absent one or calls the private constructor. The binding only
 * stores view references; it sets no adapters, listeners or refresh state, which remain the
 * caller's job.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.fragment_access_cameras_and_barriers.
 */
public final class FragmentAccessCamerasAndBarriersBinding implements ViewBinding {
  /**
   * The root is a LinearLayout distinct from srlAccessVideo, which is bound as a child, so
   * getRoot() does not return the refresh layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddChildAccount;

  @NonNull
  public final MaterialCardView cvMyAccount;

  @NonNull
  public final ImageView ivArrow;

  /**
   * llAddedCams, llBarriers and llChildAccounts are LinearLayout children found by their own ids;
   * they are unrelated to the root, which has the same type.
   */
  @NonNull
  public final LinearLayout llAddedCams;

  @NonNull
  public final LinearLayout llBarriers;

  @NonNull
  public final LinearLayout llChildAccounts;

  /**
   * The three RecyclerView fields are bound without adapters or layout managers; those must be set
   * by the code that uses this binding.
   */
  @NonNull
  public final RecyclerView rvAddedCams;

  @NonNull
  public final RecyclerView rvBarriers;

  @NonNull
  public final RecyclerView rvChildAccounts;

  /**
   * Bound as a child under the root. A layout in which this refresh layout is itself the root
   * would fail the root's LinearLayout cast at the end of bind.
   */
  @NonNull
  public final SwipeRefreshLayout srlAccessVideo;

  @NonNull
  public final TextView tvMyAccountShareCount;

  @NonNull
  public final TextView tvMyAccountUsername;

  /**
   * Thirteen parameters, root first, then the twelve children in the order bind searches them. The
   * three LinearLayout, three RecyclerView and two TextView parameters each share a type, so a
   * misordered call would still compile.
   */
  private FragmentAccessCamerasAndBarriersBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAddChildAccount, @NonNull MaterialCardView cvMyAccount, @NonNull ImageView ivArrow, @NonNull LinearLayout llAddedCams, @NonNull LinearLayout llBarriers, @NonNull LinearLayout llChildAccounts, @NonNull RecyclerView rvAddedCams, @NonNull RecyclerView rvBarriers, @NonNull RecyclerView rvChildAccounts, @NonNull SwipeRefreshLayout srlAccessVideo, @NonNull TextView tvMyAccountShareCount, @NonNull TextView tvMyAccountUsername) {
    this.rootView = rootView;
    this.btnAddChildAccount = btnAddChildAccount;
    this.cvMyAccount = cvMyAccount;
    this.ivArrow = ivArrow;
    this.llAddedCams = llAddedCams;
    this.llBarriers = llBarriers;
    this.llChildAccounts = llChildAccounts;
    this.rvAddedCams = rvAddedCams;
    this.rvBarriers = rvBarriers;
    this.rvChildAccounts = rvChildAccounts;
    this.srlAccessVideo = srlAccessVideo;
    this.tvMyAccountShareCount = tvMyAccountShareCount;
    this.tvMyAccountUsername = tvMyAccountUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessCamerasAndBarriersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so addView is never called and a null parent
    // cannot cause an exception.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessCamerasAndBarriersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to create layout parameters; requesting attachment with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_access_cameras_and_barriers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessCamerasAndBarriersBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run in the order btnAddChildAccount, cvMyAccount, ivArrow, llAddedCams,
    // llBarriers, llChildAccounts, rvAddedCams, rvBarriers, rvChildAccounts, srlAccessVideo,
    // tvMyAccountShareCount, tvMyAccountUsername. If rvBarriers and tvMyAccountUsername were both
    // absent, seven lookups would succeed, the eighth would break, and the message would name
    // rvBarriers only.
    missingId: {
      id = R.id.btnAddChildAccount;
      MaterialButton btnAddChildAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAddChildAccount == null) {
        break missingId;
      }

      id = R.id.cvMyAccount;
      MaterialCardView cvMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (cvMyAccount == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.llAddedCams;
      LinearLayout llAddedCams = ViewBindings.findChildViewById(rootView, id);
      if (llAddedCams == null) {
        break missingId;
      }

      id = R.id.llBarriers;
      LinearLayout llBarriers = ViewBindings.findChildViewById(rootView, id);
      if (llBarriers == null) {
        break missingId;
      }

      id = R.id.llChildAccounts;
      LinearLayout llChildAccounts = ViewBindings.findChildViewById(rootView, id);
      if (llChildAccounts == null) {
        break missingId;
      }

      // A view with this id that is not a RecyclerView throws ClassCastException on this
      // assignment, before the null check is reached.
      id = R.id.rvAddedCams;
      RecyclerView rvAddedCams = ViewBindings.findChildViewById(rootView, id);
      if (rvAddedCams == null) {
        break missingId;
      }

      id = R.id.rvBarriers;
      RecyclerView rvBarriers = ViewBindings.findChildViewById(rootView, id);
      if (rvBarriers == null) {
        break missingId;
      }

      id = R.id.rvChildAccounts;
      RecyclerView rvChildAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvChildAccounts == null) {
        break missingId;
      }

      // The refresh layout is searched for under rootView like any other child; if the layout
      // repeats this id, only one of those views is bound.
      id = R.id.srlAccessVideo;
      SwipeRefreshLayout srlAccessVideo = ViewBindings.findChildViewById(rootView, id);
      if (srlAccessVideo == null) {
        break missingId;
      }

      id = R.id.tvMyAccountShareCount;
      TextView tvMyAccountShareCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAccountShareCount == null) {
        break missingId;
      }

      id = R.id.tvMyAccountUsername;
      TextView tvMyAccountUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAccountUsername == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the LinearLayout cast on the root happens
      // here, after them, so a wrong root type is reported only for otherwise complete layouts.
      return new FragmentAccessCamerasAndBarriersBinding((LinearLayout) rootView, btnAddChildAccount, cvMyAccount, ivArrow, llAddedCams, llBarriers, llChildAccounts, rvAddedCams, rvBarriers, rvChildAccounts, srlAccessVideo, tvMyAccountShareCount, tvMyAccountUsername);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable name such as ...:id/rvBarriers.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning, so a caller never holds a binding with any of the twelve fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
