/*
 * Shows a list of SkudModel items as recycler rows in one of two layouts, each with a title, an
 * open button with a 10-second countdown, and a camera preview. setSkudList replaces the data and
 * forgets all countdowns. onBindViewHolder resets the recycled holder, resumes any countdown still
 * running for that position from openState, and resolves the camera, first with getCameraByNumber
 * and otherwise with loadCameraDetails. getPreview then fetches the image with Glide. setWidth
 * should be called before rows are bound, since the preview height is derived from it.
 */
package ru.sybetra.smarthome.services.skud;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.services.cameras.CameraPaginationAdapter;
import ru.sybetra.ucamsmodule.Callback;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.UcamsManager;

public class SkudRVAdapter extends RecyclerView.Adapter<SkudViewHolder> {
    /**
     * Layout used for every row; onCreateViewHolder switches on this field rather than its int
     * argument, and getItemViewType returns it for all positions.
     */
    private int viewT = SkudViewHolder.VIEW_BIG;

    private SkudViewHolder.ISkudClick clickListener;

    private CameraPaginationAdapter.IItemsChanged changesListener;

    private List<SkudModel> skudList = new ArrayList<>();
    private List<CameraModel> cameraList = new ArrayList<>();

    List<Integer> selectableItems = new ArrayList<>();
    /**
     * Maps adapter position to the millisecond time the open button was pressed there, so a
     * countdown survives a row being rebound. Entries are only ever cleared all at once, by
     * setSkudList.
     */
    private Map<Integer, Long> openState = new HashMap<>();

    private int width;

    public SkudRVAdapter(SkudViewHolder.ISkudClick clickListener, int viewType ) {
        this.clickListener = clickListener;
        this.viewT = viewType;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen. Clearing openState drops all countdown records, since positions may now hold other
     * items.
     */
    public void setSkudList(List<SkudModel> skudList) {
        this.skudList.clear();
        this.skudList.addAll(skudList);
        cameraList.clear();
        openState.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SkudViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = null;
        switch (viewT){
            case SkudViewHolder.VIEW_SMALL:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.skud_small_item, viewGroup, false);
                break;
            case SkudViewHolder.VIEW_BIG:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.skud_big_item, viewGroup, false);
                break;
        }

        return new SkudViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final SkudViewHolder holder, int position) {
        // Holders are recycled, so a timer left over from a previous row is stopped before this
        // row is drawn.
        if (holder.timer != null)
            holder.timer.cancel();
        holder.dismissOpening();

        SkudModel skud = skudList.get(position);
        holder.setTitle(skud.getAddress());
        holder.preview().setImageResource(R.drawable.camera_preview_default);
        holder.showCameraError(false);

        // Gives the shimmer area a 16:9 height. The multiply is done first, so width 1000 gives
        // 562, and a width never set gives 0.
        int vheight = width * 9 / 16;
        ViewGroup.LayoutParams lp = holder.getShimmer().getLayoutParams();
        lp.height = vheight;
        holder.getShimmer().setLayoutParams(lp);

        holder.setSkud(skud);
        holder.setSkudEnabled(skud.getInactivityReason() == null);
        holder.setOpenListener(new SkudViewHolder.IOpen() {
            @Override
            public void OnOpen() {
                // Presses during a running countdown are ignored, so the recorded start time is
                // not reset.
                if (holder.isOpening)
                    return;

                // The position is read at press time rather than captured at bind time, so the
                // record matches where the row is when tapped.
                openState.put(holder.getAbsoluteAdapterPosition(), System.currentTimeMillis());
                holder.setOpening(10000);
            }
        });
        if (openState.get(holder.getAbsoluteAdapterPosition()) != null){
            // Example: a press 3000 ms ago gives time 3000, so a new timer runs for the remaining
            // 7000 ms, ticking every second. At 10000 ms or more nothing restarts, and the row
            // keeps the dismissed state set above.
            long time = System.currentTimeMillis() - openState.get(holder.getAbsoluteAdapterPosition());
            if (time < 10000){
                // continue the opening countdown for the time that is left
                holder.timer = new CountDownTimer(10000 - time, 1000) {

                    public void onTick(long millisUntilFinished) {
                        holder.blinkOpening(millisUntilFinished);
                    }

                    public void onFinish() {
                        holder.dismissOpening();
                    }
                };
                holder.timer.start();
            }
        }

        //camera stuff
        if (skud.getCameraNumber() != null && !skud.getCameraNumber().isEmpty()) {
            holder.showCameraError(false);
            CameraModel camera = UcamsManager.get().withCameras().getCameraByNumber(skud.getCameraNumber());
            if (camera != null) {
                getPreview(holder, camera);
                holder.cameraDisabled = false;
            } else if (!skud.isCameraDisabled()) {
                // Reached only when the camera is not found by number and the item is not already
                // marked disabled. Both results are posted through BaseApp's handler before the
                // holder's views are touched.
                UcamsManager.get().withCameras().loadCameraDetails(UserManager.get().getActiveUser().getLogin(), skud.getCameraNumber(), false, new Callback.CameraCallback() {
                    @Override
                    public void onSuccess(final CameraModel camera) {
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isBoundTo(holder, skud))
                                    return;
                                getPreview(holder, camera);
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Marks the model itself, so later binds of this item take the error
                        // branch below instead of loading again.
                        skud.setCameraDisabled(true);
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isBoundTo(holder, skud))
                                    return;
                                holder.showCameraError(true);
                                holder.cameraDisabled = true;
                            }
                        });
                    }
                });
            } else {
                holder.showCameraError(true);
                holder.cameraDisabled = true;
            }
        } else {
            // A null or empty camera number shows the not-installed message, which differs from
            // the failed-camera one.
            holder.cameraNotInstalled();
        }
    }


    /**
     * Both listener methods return false, so Glide still does its normal handling of the result. A
     * ready image also ends the shimmer that showCameraError(false) started.
     */
    private void getPreview(SkudViewHolder holder, CameraModel camera) {
        Glide.with(BaseApp.getInstance())
                .load(UcamsManager.get().withMedia().getPreviewURL(camera, true))
                .placeholder(R.drawable.camera_preview_default)
                .centerCrop()
                .fitCenter()
                .transition(DrawableTransitionOptions.withCrossFade())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.showCameraError(true);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.getShimmer().hideShimmer();
                        return false;
                    }
                })
                .into(holder.preview());
    }

    private boolean isBoundTo(SkudViewHolder holder, SkudModel skud) {
        int pos = holder.getAbsoluteAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < skudList.size() && skudList.get(pos) == skud;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SkudViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return skudList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return viewT;
    }

    public void setViewType(int viewType) {
        this.viewT = viewType;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
