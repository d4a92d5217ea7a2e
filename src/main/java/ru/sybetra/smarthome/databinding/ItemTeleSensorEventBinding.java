/*
 * Binds item_tele_sensor_event (generated shape).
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
import com.google.android.material.card.MaterialCardView;
import ru.sybetra.smarthome.R;

/**
 * Holds a LinearLayout root and the five views of one item_tele_sensor_event row: a card around
 * the icon, the icon, and text views for date, text and time.
 */
public final class ItemTeleSensorEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvIconCard;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTime;

  private ItemTeleSensorEventBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvIconCard, @NonNull ImageView ivIcon, @NonNull TextView tvDate, @NonNull TextView tvText, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cvIconCard = cvIconCard;
    this.ivIcon = ivIcon;
    this.tvDate = tvDate;
    this.tvText = tvText;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeleSensorEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeleSensorEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root itself, which bind needs; attaching
    // then happens separately when asked, and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tele_sensor_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeleSensorEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five lookups, each among rootView's descendants. ivIcon is looked up from rootView too, not
    // from cvIconCard, so it is found wherever it sits in the tree. The first miss ends the block
    // with id set to that view's id.
    missingId: {
      id = R.id.cvIconCard;
      MaterialCardView cvIconCard = ViewBindings.findChildViewById(rootView, id);
      if (cvIconCard == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemTeleSensorEventBinding((LinearLayout) rootView, cvIconCard, ivIcon, tvDate, tvText, tvTime);
    }
    // For example, if cvIconCard and ivIcon are present but tvDate is absent, id holds R.id.tvDate
    // and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
