/*
 * Binds the notification screen's layout: a LinearLayout root holding an info board, an
 * empty-state container, a progress bar, a list and a back toolbar. inflate builds the tree and
 * defers to bind, which finds the five children by id in declaration order. If any child is
 * missing, bind throws a NullPointerException naming the first absent id. InfoBoardView and
 * BackToolbar are project view classes, so the layout must declare those exact types. Otherwise
 * the typed assignment after each lookup throws ClassCastException.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.customView.infoBoard.InfoBoardView;
import ru.sybetra.smarthome.views.customView.toolbar.BackToolbar;

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InfoBoardView infoBoardView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvNotification;

  /**
   * Typed as the project's BackToolbar. The generic lookup in bind casts to this type, so the
   * layout tag at this id must match.
   */
  @NonNull
  public final BackToolbar toolbar;

  private FragmentNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull InfoBoardView infoBoardView,
      @NonNull LinearLayout llEmpty,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvNotification,
      @NonNull BackToolbar toolbar) {
    this.rootView = rootView;
    this.infoBoardView = infoBoardView;
    this.llEmpty = llEmpty;
    this.progressBar = progressBar;
    this.rvNotification = rvNotification;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always receives the layout root itself.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    // parent must be non-null here, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after any break it identifies exactly the child that
    // was not found.
    missingId: {
      id = R.id.infoBoardView;
      InfoBoardView infoBoardView = ViewBindings.findChildViewById(rootView, id);
      if (infoBoardView == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvNotification;
      RecyclerView rvNotification = ViewBindings.findChildViewById(rootView, id);
      if (rvNotification == null) {
        break missingId;
      }

      id = R.id.toolbar;
      BackToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the cast requires a LinearLayout root.
      return new FragmentNotificationBinding((LinearLayout) rootView, infoBoardView, llEmpty, progressBar, rvNotification, toolbar);
    }
    // Builds the error from id's resource name. For example, a missing progressBar makes the
    // message end with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
