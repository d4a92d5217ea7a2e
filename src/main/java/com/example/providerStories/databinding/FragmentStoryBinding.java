/*
 * Wraps an inflated fragment_story layout, whose root is a LinearLayout, together with its four
 * required children: the mbClose and mbContinue buttons and the rvProgress and rvStories lists.
 * Both inflate overloads inflate the layout without attaching it, add it to the parent when asked,
 * and then pass the root to bind. bind looks up each child by id and throws as soon as one is
 * absent, so a binding never holds a partial set of views. Callers then reach the views through
 * the public final fields and getRoot.
 */
package com.example.providerStories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.providerStories.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentStoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton mbClose;

  @NonNull
  public final MaterialButton mbContinue;

  @NonNull
  public final RecyclerView rvProgress;

  @NonNull
  public final RecyclerView rvStories;

  private FragmentStoryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton mbClose, @NonNull MaterialButton mbContinue, @NonNull RecyclerView rvProgress, @NonNull RecyclerView rvStories) {
    this.rootView = rootView;
    this.mbClose = mbClose;
    this.mbContinue = mbContinue;
    this.rvProgress = rvProgress;
    this.rvStories = rvStories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout's own root rather than the parent,
    // while parent still supplies layout params. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labelled block with id still holding the id that was
    // looked up last, so the first missing view in field order is the one reported.
    missingId: {
      id = R.id.mbClose;
      MaterialButton mbClose = ViewBindings.findChildViewById(rootView, id);
      if (mbClose == null) {
        break missingId;
      }

      id = R.id.mbContinue;
      MaterialButton mbContinue = ViewBindings.findChildViewById(rootView, id);
      if (mbContinue == null) {
        break missingId;
      }

      id = R.id.rvProgress;
      RecyclerView rvProgress = ViewBindings.findChildViewById(rootView, id);
      if (rvProgress == null) {
        break missingId;
      }

      id = R.id.rvStories;
      RecyclerView rvStories = ViewBindings.findChildViewById(rootView, id);
      if (rvStories == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; calling bind on another view type that
      // contains these ids throws ClassCastException.
      return new FragmentStoryBinding((LinearLayout) rootView, mbClose, mbContinue, rvProgress, rvStories);
    }
    // Reached only through a break; getResourceName gives the id's full package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
