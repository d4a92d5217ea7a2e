/*
 * Binds the bottom sheet layout that lists new partners: a close button, a heading text and a
 * RecyclerView under a LinearLayout root. inflate produces the view tree and passes it to bind,
 * which looks up each required child by id in a fixed order and fails on the first one that is
 * absent.
 */
package ru.sybetra.partnerspromotions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.partnerspromotions.R;

public final class BottomFragmentNewPartnersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView rvNewPartners;

  @NonNull
  public final TextView tvWhatNew;

  private BottomFragmentNewPartnersBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibClose, @NonNull LinearLayout llRoot,
      @NonNull RecyclerView rvNewPartners, @NonNull TextView tvWhatNew) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.llRoot = llRoot;
    this.rvNewPartners = rvNewPartners;
    this.tvWhatNew = tvWhatNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomFragmentNewPartnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomFragmentNewPartnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; it is added below only when asked,
    // so attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.bottom_fragment_new_partners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomFragmentNewPartnersBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this block, which skips the return and lands on the error
    // path below.
    missingId: {
      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      // llRoot needs no lookup: it is the root LinearLayout itself, so it and rootView refer to
      // the same view.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.rvNewPartners;
      RecyclerView rvNewPartners = ViewBindings.findChildViewById(rootView, id);
      if (rvNewPartners == null) {
        break missingId;
      }

      id = R.id.tvWhatNew;
      TextView tvWhatNew = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatNew == null) {
        break missingId;
      }

      return new BottomFragmentNewPartnersBinding((LinearLayout) rootView, ibClose, llRoot,
          rvNewPartners, tvWhatNew);
    }
    // The order of the checks decides the message: if both rvNewPartners and tvWhatNew are absent,
    // only rvNewPartners is named, because the search stops at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
