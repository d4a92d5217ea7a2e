/*
 * Binds fragment_search_list: an EditText, two ImageViews, a RecyclerView and an included layout,
 * all under a LinearLayout root. bind looks them up in the order etSearch, ivClear, ivClose,
 * layoutEmpty, rv, stopping at the first missing id with a NullPointerException that names it. The
 * included layout is not held as a raw view. Its root is handed to LayoutSearchEmptyBinding.bind,
 * and the resulting nested binding becomes the layoutEmpty field.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.EditText;
import ru.sybetra.smarthome.R;

public final class FragmentSearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClose;

  /**
   * A nested binding rather than a view, built from the view found under R.id.layoutEmpty.
   */
  @NonNull
  public final LayoutSearchEmptyBinding layoutEmpty;

  @NonNull
  public final RecyclerView rv;

  private FragmentSearchListBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch,
      @NonNull ImageView ivClear,
      @NonNull ImageView ivClose,
      @NonNull LayoutSearchEmptyBinding layoutEmpty,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.layoutEmpty = layoutEmpty;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while leaving attachToRoot false lets inflate return the layout root
    // itself, with LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.fragment_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      View layoutEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyView == null) {
        break missingId;
      }
      // The nested bind runs before rv is searched, so if it throws, that error surfaces instead
      // of any later missing-id message.
      LayoutSearchEmptyBinding layoutEmpty = LayoutSearchEmptyBinding.bind(layoutEmptyView);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; any other root type throws ClassCastException here,
      // after all five lookups have succeeded.
      return new FragmentSearchListBinding((LinearLayout) rootView, etSearch, ivClear, ivClose, layoutEmpty, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
