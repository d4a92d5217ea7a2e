/*
 * Holds the views of one camera card, for the small and the big layout alike, and switches the
 * card between its preview state and an error placeholder state. The adapters bind it by setting
 * the title, subtitle, camera and position, then drive the preview image and shimmer through the
 * getters. The view-type constants also choose which layout the pagination adapter inflates.
 */
package ru.sybetra.smarthome.services.cameras;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.shimmer.ShimmerFrameLayout;
import ru.sybetra.ucamsmodule.Models.CameraModel;

public class CameraViewHolder extends RecyclerView.ViewHolder {
    /**
     * Layout selectors; CameraPaginationAdapter inflates camera_small_item for VIEW_SMALL and
     * camera_big_item for VIEW_BIG.
     */
    public static final int VIEW_SMALL = 1;
    public static final int VIEW_BIG = 2;
    private View rootView;
    private ImageView preview;
    private TextView title;
    private TextView subTitle;
    private CameraModel camera;
    private ShimmerFrameLayout shimmer;
    /**
     * The bind-time position is stored here for later reference; it is not updated when items
     * move.
     */
    private int position;
    private ImageView errorPh;
    private MaterialCheckBox checkBox;

    /**
     * Needs the layout to have the favourite checkbox, since the lookup in the constructor is used
     * without a check.
     */
    public void setChecked(boolean checked) {
        this.checkBox.setChecked(checked);
    }

    public interface ICameraClick {
        void OnClick(View v, CameraModel camera, int position);
    }

    View container;
    View naView;
    private TextView errText;

    /**
     * Hides the preview, shows the placeholder with the no-preview text, and stops the shimmer.
     */
    public void showError() {
        preview.setVisibility(View.GONE);
        naView.setVisibility(View.VISIBLE);
        errText.setText(R.string.no_camera_preview);
        errorPh.setImageResource(R.drawable.ph_camera_no_pic);
        shimmer.hideShimmer();
    }

    /**
     * Undoes showError before a new bind, so a recycled holder does not keep showing an old
     * camera's failure.
     */
    public void resetError() {
        preview.setVisibility(View.VISIBLE);
        naView.setVisibility(View.GONE);
        shimmer.showShimmer(true);
    }

    /**
     * Only makes the checkbox visible; nothing here hides it again.
     */
    public void setViewsForCheckbox()
    {
        checkBox.setVisibility(View.VISIBLE);
    }

    /**
     * All child views are found once here. Any id missing from the inflated layout leaves its
     * field null.
     */
    public CameraViewHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.rootView);
        preview = itemView.findViewById(R.id.preview);
        errorPh = itemView.findViewById(R.id.errorPlaceholder);
        title = itemView.findViewById(R.id.title);
        subTitle = itemView.findViewById(R.id.subTitle);
        shimmer = itemView.findViewById(R.id.shimmer_view_container);
        container = itemView.findViewById(R.id.scrll);
        checkBox = itemView.findViewById(R.id.cameraFavouriteCb);

        naView = itemView.findViewById(R.id.errView);
        errorPh = itemView.findViewById(R.id.errorPlaceholder);
        errText = itemView.findViewById(R.id.errText);
    }

    public View getRootView() {
        return rootView;
    }

    public ShimmerFrameLayout getShimmer() {
        return shimmer;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView preview() {
        return preview;
    }

    public void setCamera(CameraModel camera) {
        this.camera = camera;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
