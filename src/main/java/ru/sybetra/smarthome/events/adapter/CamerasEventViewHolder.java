/*
 * Looks up the row views of one camera event item once, in the constructor, so that binding code
 * sets text and images without repeated searches. Binding code uses the setters for plain values
 * and the getters where it needs the raw preview, title, post-title or duration view. ISHClick is
 * the callback type through which a tapped event is reported. CamerasEventActivity supplies it as
 * a lambda that opens the archive.
 */
package ru.sybetra.smarthome.events.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent;

/**
 * One camera analytics event row: camera name, screenshot, event type icon, title, the text under
 * it, the time and the duration.
 */
public class CamerasEventViewHolder extends RecyclerView.ViewHolder {

    /**
     * A single-method callback that receives the tapped event; because it is a Java interface,
     * Kotlin callers can pass a lambda.
     */
    public interface ISHClick {
        void OnClick(BaseEvent event);
    }

    private final TextView nameCamera;
    private final ImageView preview;
    private final ImageView typeImage;
    private final TextView title;
    private final TextView postTitle;
    private final TextView address;
    private final TextView duration;

    /**
     * findViewById returns null for an id that the row layout lacks, and the matching setter or
     * getter user would then hit a NullPointerException.
     */
    public CamerasEventViewHolder(@NonNull View itemView) {
        super(itemView);
        nameCamera = itemView.findViewById(R.id.tvCameraName);
        preview = itemView.findViewById(R.id.preview);
        typeImage = itemView.findViewById(R.id.ivIcon);
        title = itemView.findViewById(R.id.title);
        postTitle = itemView.findViewById(R.id.tvPostTitle);
        // The address setter writes to tvAddress, while the duration setter and getter use tvTime.
        address = itemView.findViewById(R.id.tvAddress);
        duration = itemView.findViewById(R.id.tvTime);
    }

    public void setNameCamera(String name) {
        nameCamera.setText(name);
    }

    public ImageView getPreview() {
        return preview;
    }

    public void setTypeImage(int resource) {
        typeImage.setImageResource(resource);
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public TextView getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String text) {
        postTitle.setText(text);
    }

    public void setAddress(String text) {
        address.setText(text);
    }

    public TextView getDuration() {
        return duration;
    }

    public void setDuration(String text) {
        duration.setText(text);
    }
}
