/*
 * Wraps an inflated view_story layout, whose root is a MotionLayout, together with five required
 * children: the ivStory image, the mbAction button, the tvTitle and tvDescription texts and the
 * ytWebView web view. inflate inflates the layout detached, adds it to the parent only when
 * attachToParent is true, and hands the root to bind. bind finds every child by id and throws if
 * any one is absent. The resulting object only holds the found views for callers to read through
 * its fields and getRoot.
 */
package com.example.providerStories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.providerStories.R;
import com.google.android.material.button.MaterialButton;

public final class ViewStoryBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView ivStory;

  @NonNull
  public final MaterialButton mbAction;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView ytWebView;

  private ViewStoryBinding(@NonNull MotionLayout rootView, @NonNull ImageView ivStory, @NonNull MaterialButton mbAction, @NonNull TextView tvDescription, @NonNull TextView tvTitle, @NonNull WebView ytWebView) {
    this.rootView = rootView;
    this.ivStory = ivStory;
    this.mbAction = mbAction;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.ytWebView = ytWebView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the MotionLayout root itself, and the parent
    // is used only for layout params. addView runs only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStoryBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and id is set before each one, so a break leaves id naming
    // the first missing view; for example, a layout without tvTitle reports that id even if
    // ytWebView is also absent.
    missingId: {
      id = R.id.ivStory;
      ImageView ivStory = ViewBindings.findChildViewById(rootView, id);
      if (ivStory == null) {
        break missingId;
      }

      id = R.id.mbAction;
      MaterialButton mbAction = ViewBindings.findChildViewById(rootView, id);
      if (mbAction == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ytWebView;
      WebView ytWebView = ViewBindings.findChildViewById(rootView, id);
      if (ytWebView == null) {
        break missingId;
      }

      // The cast assumes the root view is a MotionLayout; any other root type throws
      // ClassCastException here, after all five children were found.
      return new ViewStoryBinding((MotionLayout) rootView, ivStory, mbAction, tvDescription, tvTitle, ytWebView);
    }
    // Only a break reaches this point. The id is turned into its resource name so that the
    // NullPointerException message names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
