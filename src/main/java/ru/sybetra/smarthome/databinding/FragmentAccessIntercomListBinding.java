/*
 * Wraps the intercom list screen layout in a binding with a root LinearLayout and twenty-two
 * required children: five RecyclerViews, six LinearLayout panels, a ShimmerFrameLayout, a
 * SwipeRefreshLayout, three MaterialButtons, three LinearButtonBig views, a ConstraintLayout, an
 * image, a text view and one plain View. Either inflate overload builds the tree and forwards the
 * root to bind, and bind can also wrap a tree inflated elsewhere. bind resolves all twenty-two ids
 * in a fixed order and throws on the first one absent; otherwise it passes them to the private
 * constructor in that same order. The instance holds only these references and configures none of
 * the views.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import ru.sybetra.smarthome.views.customView.linearButton.ui.LinearButtonBig;

import ru.sybetra.smarthome.R;

/**
 * View binding of R.layout.fragment_access_intercom_list.
 */
public final class FragmentAccessIntercomListBinding implements ViewBinding {
  /**
   * getRoot() returns this LinearLayout, not swiper; the refresh layout is one of the children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddIntercomSmall;

  @NonNull
  public final MaterialButton btnGainAccessFromPromo;

  @NonNull
  public final ConstraintLayout clTemporaryAccess;

  /**
   * The field and its id keep the spelling ivGuestIntecomsInfo; the lookup uses
   * R.id.ivGuestIntecomsInfo, so the layout id must be spelled the same way for bind to find it.
   */
  @NonNull
  public final ImageView ivGuestIntecomsInfo;

  @NonNull
  public final LinearButtonBig lbFaceRecognition;

  @NonNull
  public final LinearButtonBig lbFreeHands;

  @NonNull
  public final LinearButtonBig lbManagePhotos;

  @NonNull
  public final MaterialButton mbAddTemporaryAccess;

  /**
   * Typed as plain View, so any view carrying this id passes the lookup, and no cast can fail for
   * it.
   */
  @NonNull
  public final View panDiv;

  /**
   * panelAccessRequest, panelDevice, panelGuest, panelPromo and panelSkuds are all LinearLayout;
   * showing or hiding them is left to the code that uses the binding.
   */
  @NonNull
  public final LinearLayout panelAccessRequest;

  @NonNull
  public final LinearLayout panelDevice;

  @NonNull
  public final LinearLayout panelGuest;

  /**
   * panelPlaceholder is a ShimmerFrameLayout rather than a LinearLayout like the other panel
   * fields, so an id mismatch with a LinearLayout panel would throw ClassCastException in bind.
   */
  @NonNull
  public final ShimmerFrameLayout panelPlaceholder;

  @NonNull
  public final LinearLayout panelPromo;

  @NonNull
  public final LinearLayout panelSkuds;

  /**
   * The five RecyclerView fields come back without adapters or layout managers attached.
   */
  @NonNull
  public final RecyclerView rvAccessRequest;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final RecyclerView rvGuestIntercoms;

  @NonNull
  public final RecyclerView rvSkud;

  @NonNull
  public final RecyclerView rvTemporaryKey;

  /**
   * Bound as a child under the root; because the root must be a LinearLayout, this refresh layout
   * cannot itself be the root.
   */
  @NonNull
  public final SwipeRefreshLayout swiper;

  @NonNull
  public final TextView tvMyIntercoms;

  /**
   * Twenty-three parameters: the root, then the twenty-two children in the order bind searches
   * them. Several neighbours share a type, such as the five RecyclerViews and the LinearLayout
   * panels, so a swapped argument would compile and bind a field to the wrong view.
   */
  private FragmentAccessIntercomListBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAddIntercomSmall, @NonNull MaterialButton btnGainAccessFromPromo, @NonNull ConstraintLayout clTemporaryAccess, @NonNull ImageView ivGuestIntecomsInfo, @NonNull LinearButtonBig lbFaceRecognition, @NonNull LinearButtonBig lbFreeHands, @NonNull LinearButtonBig lbManagePhotos, @NonNull MaterialButton mbAddTemporaryAccess, @NonNull View panDiv, @NonNull LinearLayout panelAccessRequest, @NonNull LinearLayout panelDevice, @NonNull LinearLayout panelGuest, @NonNull ShimmerFrameLayout panelPlaceholder, @NonNull LinearLayout panelPromo, @NonNull LinearLayout panelSkuds, @NonNull RecyclerView rvAccessRequest, @NonNull RecyclerView rvDevices, @NonNull RecyclerView rvGuestIntercoms, @NonNull RecyclerView rvSkud, @NonNull RecyclerView rvTemporaryKey, @NonNull SwipeRefreshLayout swiper, @NonNull TextView tvMyIntercoms) {
    this.rootView = rootView;
    this.btnAddIntercomSmall = btnAddIntercomSmall;
    this.btnGainAccessFromPromo = btnGainAccessFromPromo;
    this.clTemporaryAccess = clTemporaryAccess;
    this.ivGuestIntecomsInfo = ivGuestIntecomsInfo;
    this.lbFaceRecognition = lbFaceRecognition;
    this.lbFreeHands = lbFreeHands;
    this.lbManagePhotos = lbManagePhotos;
    this.mbAddTemporaryAccess = mbAddTemporaryAccess;
    this.panDiv = panDiv;
    this.panelAccessRequest = panelAccessRequest;
    this.panelDevice = panelDevice;
    this.panelGuest = panelGuest;
    this.panelPlaceholder = panelPlaceholder;
    this.panelPromo = panelPromo;
    this.panelSkuds = panelSkuds;
    this.rvAccessRequest = rvAccessRequest;
    this.rvDevices = rvDevices;
    this.rvGuestIntercoms = rvGuestIntercoms;
    this.rvSkud = rvSkud;
    this.rvTemporaryKey = rvTemporaryKey;
    this.swiper = swiper;
    this.tvMyIntercoms = tvMyIntercoms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessIntercomListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessIntercomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, then adds the root
    // by hand; a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_access_intercom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessIntercomListBinding bind(@NonNull View rootView) {
    int id;
    // Twenty-two lookups run in the order written below; each first stores its id in id. If
    // panelPromo and rvSkud were both absent, thirteen lookups would succeed, the fourteenth would
    // break, and only panelPromo would be reported.
    missingId: {
      id = R.id.btnAddIntercomSmall;
      MaterialButton btnAddIntercomSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnAddIntercomSmall == null) {
        break missingId;
      }

      id = R.id.btnGainAccessFromPromo;
      MaterialButton btnGainAccessFromPromo = ViewBindings.findChildViewById(rootView, id);
      if (btnGainAccessFromPromo == null) {
        break missingId;
      }

      id = R.id.clTemporaryAccess;
      ConstraintLayout clTemporaryAccess = ViewBindings.findChildViewById(rootView, id);
      if (clTemporaryAccess == null) {
        break missingId;
      }

      // The lookup uses the id exactly as spelled here; a differently spelled id in the layout
      // yields null and ends bind on this step.
      id = R.id.ivGuestIntecomsInfo;
      ImageView ivGuestIntecomsInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivGuestIntecomsInfo == null) {
        break missingId;
      }

      id = R.id.lbFaceRecognition;
      LinearButtonBig lbFaceRecognition = ViewBindings.findChildViewById(rootView, id);
      if (lbFaceRecognition == null) {
        break missingId;
      }

      id = R.id.lbFreeHands;
      LinearButtonBig lbFreeHands = ViewBindings.findChildViewById(rootView, id);
      if (lbFreeHands == null) {
        break missingId;
      }

      id = R.id.lbManagePhotos;
      LinearButtonBig lbManagePhotos = ViewBindings.findChildViewById(rootView, id);
      if (lbManagePhotos == null) {
        break missingId;
      }

      id = R.id.mbAddTemporaryAccess;
      MaterialButton mbAddTemporaryAccess = ViewBindings.findChildViewById(rootView, id);
      if (mbAddTemporaryAccess == null) {
        break missingId;
      }

      // The lookup cannot fail a cast because the target type is View, but it still breaks when
      // the id is absent.
      id = R.id.panDiv;
      View panDiv = ViewBindings.findChildViewById(rootView, id);
      if (panDiv == null) {
        break missingId;
      }

      id = R.id.panelAccessRequest;
      LinearLayout panelAccessRequest = ViewBindings.findChildViewById(rootView, id);
      if (panelAccessRequest == null) {
        break missingId;
      }

      id = R.id.panelDevice;
      LinearLayout panelDevice = ViewBindings.findChildViewById(rootView, id);
      if (panelDevice == null) {
        break missingId;
      }

      id = R.id.panelGuest;
      LinearLayout panelGuest = ViewBindings.findChildViewById(rootView, id);
      if (panelGuest == null) {
        break missingId;
      }

      // If a view with this id exists but is not a ShimmerFrameLayout, the typed assignment throws
      // ClassCastException instead of reaching the null check.
      id = R.id.panelPlaceholder;
      ShimmerFrameLayout panelPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (panelPlaceholder == null) {
        break missingId;
      }

      id = R.id.panelPromo;
      LinearLayout panelPromo = ViewBindings.findChildViewById(rootView, id);
      if (panelPromo == null) {
        break missingId;
      }

      id = R.id.panelSkuds;
      LinearLayout panelSkuds = ViewBindings.findChildViewById(rootView, id);
      if (panelSkuds == null) {
        break missingId;
      }

      id = R.id.rvAccessRequest;
      RecyclerView rvAccessRequest = ViewBindings.findChildViewById(rootView, id);
      if (rvAccessRequest == null) {
        break missingId;
      }

      id = R.id.rvDevices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.rvGuestIntercoms;
      RecyclerView rvGuestIntercoms = ViewBindings.findChildViewById(rootView, id);
      if (rvGuestIntercoms == null) {
        break missingId;
      }

      id = R.id.rvSkud;
      RecyclerView rvSkud = ViewBindings.findChildViewById(rootView, id);
      if (rvSkud == null) {
        break missingId;
      }

      id = R.id.rvTemporaryKey;
      RecyclerView rvTemporaryKey = ViewBindings.findChildViewById(rootView, id);
      if (rvTemporaryKey == null) {
        break missingId;
      }

      // If the layout repeats this id, only one of those views is found and bound.
      id = R.id.swiper;
      SwipeRefreshLayout swiper = ViewBindings.findChildViewById(rootView, id);
      if (swiper == null) {
        break missingId;
      }

      id = R.id.tvMyIntercoms;
      TextView tvMyIntercoms = ViewBindings.findChildViewById(rootView, id);
      if (tvMyIntercoms == null) {
        break missingId;
      }

      // Runs only after all twenty-two lookups have returned non-null views; the root's
      // LinearLayout cast happens here, last.
      return new FragmentAccessIntercomListBinding((LinearLayout) rootView, btnAddIntercomSmall, btnGainAccessFromPromo, clTemporaryAccess, ivGuestIntecomsInfo, lbFaceRecognition, lbFreeHands, lbManagePhotos, mbAddTemporaryAccess, panDiv, panelAccessRequest, panelDevice, panelGuest, panelPlaceholder, panelPromo, panelSkuds, rvAccessRequest, rvDevices, rvGuestIntercoms, rvSkud, rvTemporaryKey, swiper, tvMyIntercoms);
    }
    // id still holds the value set just before the failed lookup; getResourceName resolves it to a
    // name in the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind with NullPointerException naming only the first absent id, so a layout lacking
    // several views has to be corrected and retried one id at a time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
