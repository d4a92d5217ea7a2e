/*
 * Binds the item_services_fav_category layout, a LinearLayout root holding a RecyclerView, an
 * expand ImageView, an ExpandableLayout, a LinearLayout with ID parent and a title. bind looks up
 * five children by ID and reuses the root for the public rootView field. The first missing child
 * ends bind with a NullPointerException naming its ID.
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

import net.cachapa.expandablelayout.ExpandableLayout;

import ru.sybetra.smarthome.R;

public final class ItemServicesFavCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final RecyclerView childRv;

  @NonNull
  public final ImageView expandBtn;

  @NonNull
  public final ExpandableLayout expandableLayout;

  /**
   * Bound to the layout's view with ID parent; it has no link to the parent argument of inflate.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private ItemServicesFavCategoryBinding(@NonNull LinearLayout rootView_,
      @NonNull RecyclerView childRv, @NonNull ImageView expandBtn,
      @NonNull ExpandableLayout expandableLayout, @NonNull LinearLayout parent,
      @NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.childRv = childRv;
    this.expandBtn = expandBtn;
    this.expandableLayout = expandableLayout;
    this.parent = parent;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemServicesFavCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServicesFavCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is the method argument, not the field; it only supplies layout parameters, and
    // addView attaches afterwards, needing a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_services_fav_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServicesFavCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when the block is left early the message names the child
    // that was missing.
    missingId: {
      id = R.id.childRv;
      RecyclerView childRv = ViewBindings.findChildViewById(rootView, id);
      if (childRv == null) {
        break missingId;
      }

      id = R.id.expandBtn;
      ImageView expandBtn = ViewBindings.findChildViewById(rootView, id);
      if (expandBtn == null) {
        break missingId;
      }

      // The resource ID is expandable_layout, so a failure reports that name, not the field name
      // expandableLayout.
      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.parent;
      LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      // Uses the root itself with no lookup or null check; a root that is not a LinearLayout
      // throws ClassCastException here, before title is looked up.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The first argument fills rootView_ and the sixth fills the public rootView field, and both
      // are the same view.
      return new ItemServicesFavCategoryBinding((LinearLayout) rootView, childRv, expandBtn,
          expandableLayout, parent, rootView_, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
