/*
 * Shows camera cards from a paged list. Layout size and view type are set from outside.
 * DIFF_CALLBACK matches items by camera number and treats an item as changed when its live token
 * differs. Binding fills in the texts and click handler and then loads a Glide preview. When the
 * token has expired, the camera details are reloaded first. Before drawing, asynchronous results
 * are checked with isBoundTo, so they only reach a holder that still shows the same camera. Stable
 * ids come from the camera number.
 */
package ru.sybetra.smarthome.services.cameras;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Callback;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.UcamsManager;

public class CameraPaginationAdapter extends PagedListAdapter<CameraModel, CameraViewHolder> {

    private int itemHeight;
    /**
     * A single layout type for the whole adapter; it selects which item layout onCreateViewHolder
     * inflates.
     */
    private int viewT = CameraViewHolder.VIEW_SMALL;
    private CameraViewHolder.ICameraClick clickListener;
    private IItemsChanged changesListener;
    List<String> selectableItems = new ArrayList<>();

    /**
     * Same number means the same item. Contents match only when the old live token is non-null and
     * equal to the new one. A null or refreshed token therefore counts as a change, and the row is
     * rebound.
     */
    private static DiffUtil.ItemCallback<CameraModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<CameraModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull CameraModel oldItem, @NonNull CameraModel newItem) {
            return oldItem.getNumber().equals(newItem.getNumber());
        }

        @Override
        public boolean areContentsTheSame(@NonNull CameraModel oldItem, @NonNull CameraModel newItem) {
            return oldItem.getNumber().equals(newItem.getNumber()) && oldItem.getTokenLive()!=null && oldItem.getTokenLive().equals(newItem.getTokenLive());
        }
    };

    public CameraPaginationAdapter(CameraViewHolder.ICameraClick clickListener, int type) {
        // The diff callback lets list updates animate only the rows that changed, not the whole
        // list.
        super(DIFF_CALLBACK);
        this.clickListener = clickListener;

        // Stable ids are enabled; getItemId derives them from the camera number.
        setHasStableIds(true);
        viewT = type;
    }

    @NonNull
    @Override
    public CameraViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = null;
        // The switch uses the adapter's viewT, not the viewType argument; getItemViewType returns
        // the same value.
        switch (viewT){
            case CameraViewHolder.VIEW_SMALL:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.camera_small_item, viewGroup, false);
                break;
            case CameraViewHolder.VIEW_BIG:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.camera_big_item, viewGroup, false);
                break;
            default:
                break;
        }
        return new CameraViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CameraViewHolder holder, int position) {
        final int pos = position;
        final CameraModel camera = getItem(position);
        // Paged lists can return null for items not loaded yet. Such items clear the holder.
        if (camera==null) {
            holder.getTitle().setText("");
            holder.getSubTitle().setText("");
            holder.itemView.setOnClickListener(null);
            Glide.with(BaseApp.getInstance()).clear(holder.preview());
            return;
        }

        // the preview takes 60% of the item height
        if (itemHeight>0) holder.getShimmer().getLayoutParams().height =(int)(itemHeight * 0.6);
        else holder.getShimmer().setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        // A recycled holder may still show the error view from its last camera, so binding
        // restores the preview and restarts the shimmer.
        holder.resetError();

        holder.setCamera(camera);
        holder.getTitle().setText(camera.getTitle());
        holder.getSubTitle().setText(camera.getAddress());

        holder.setPosition(pos);
        // The click listener keeps the bind-time camera and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.OnClick(holder.itemView, camera, pos);
            }
        });

        // With an expired token the details are reloaded first and the preview is built from the
        // returned model. On error the error view is shown.
        if (!camera.isTokenValid())
            UcamsManager.get().withCameras().loadCameraDetails(camera.getOwner(), camera.getNumber(), false, new Callback.CameraCallback() {
                @Override
                public void onSuccess(CameraModel cm) {
                    BaseApp.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The holder may have been rebound while the request ran, so the new
                            // model is drawn only if it still shows this camera.
                            if (isBoundTo(holder, camera)) getPreview(holder, cm);
                        }
                    });
                }
                @Override
                public void onError(int errorCode, String message) {
                    BaseApp.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isBoundTo(holder, camera)) holder.showError();
                        }
                    });
                }
            });
        else BaseApp.getHandler().post(new Runnable(){
            @Override
            public void run() {
                getPreview(holder, camera);
            }
        });
    }

    /**
     * Reads the holder's current adapter position; NO_POSITION means it is detached or waiting on
     * a layout update. It then checks that the item there has the same camera number as the one
     * the request started with.
     */
    private boolean isBoundTo(CameraViewHolder h, CameraModel camera) {
        int p = h.getAdapterPosition();
        if (p == RecyclerView.NO_POSITION) return false;
        CameraModel current = getItem(p);
        return current != null && current.getNumber().equals(camera.getNumber());
    }

    /**
     * Unlike the other adapter, no centerCrop is applied here and the default cross-fade duration
     * is used.
     */
    private void getPreview(CameraViewHolder h, CameraModel cm) {
        Glide.with(BaseApp.getInstance())
                .load(UcamsManager.get().withMedia().getPreviewURL(cm, true))
                .placeholder(R.drawable.camera_preview_default)
                .fitCenter()
                .transition(DrawableTransitionOptions.withCrossFade())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The root causes of the failure are logged before the error view is
                        // shown.
                        e.logRootCauses("");
                        h.showError();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        h.getShimmer().hideShimmer();
                        return false;
                    }
                }).into(h.preview());

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        CameraModel c = getItem(position);
        return c == null ? RecyclerView.NO_ID : c.getNumber().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewT;
    }

    /**
     * The preview shimmer takes 60% of this height, for example 500 gives (int)(500*0.6) = 300. A
     * value of 0 or less leaves the shimmer at match_parent.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * Only holders created after this call get the new layout; rows already bound keep theirs
     * until recreated.
     */
    public void setViewType(int type) {
        viewT = type;
    }

    /**
     * Callback contract for passing on a new item count.
     */
    public interface IItemsChanged
    {
        void OnItemsChanged(int itemsCount);
    }
}
