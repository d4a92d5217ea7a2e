/*
 * Shows a reorderable list of camera cards and can also mark favourite selections. setList
 * replaces the contents, setItemWidth fixes the preview height, and drag gestures reorder the list
 * through onItemMove. For each card, binding fills in the title and address and then loads a
 * preview image with Glide. If the camera's token has expired, the camera details are reloaded
 * first. getStringList returns the camera numbers in the current order, including any changes made
 * by dragging.
 */
package ru.sybetra.smarthome.services.cameras;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import java.util.LinkedList;
import java.util.List;

import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.helpers.RVTouchHelper.ItemTouchHelperAdapter;
import ru.sybetra.ucamsmodule.Callback;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.UcamsManager;

public class CameraAdapter extends RecyclerView.Adapter<CameraViewHolder> implements ItemTouchHelperAdapter {

    /**
     * A LinkedList, so remove and insert at an index during drags need no array shifting.
     */
    private final LinkedList<CameraModel> camList;
    /**
     * Stays 0 until setItemWidth is called; binding then falls back to full-size shimmer params.
     */
    private int previewH;
    private int previewW = 0;
    private CameraViewHolder.ICameraClick clickListener;
    private static final int TRANSITION_CONST = 200;
    private boolean showCheckboxFavourite;
    /**
     * Holds camera numbers; a card shows as checked when its number appears here.
     */
    List<String> selectableItems = new ArrayList<>();

    public CameraAdapter(CameraViewHolder.ICameraClick clickListener, boolean showCheckboxFavourite)
    {
        camList = new LinkedList<>();
        this.clickListener = clickListener;
        this.showCheckboxFavourite = showCheckboxFavourite;
    }

    @Override
    public boolean onItemMove(int initialPosition, int targetPosition) {
        CameraModel itemToMove = camList.get(initialPosition);
        camList.remove(initialPosition);
        camList.add(targetPosition, itemToMove);
        notifyItemMoved(initialPosition, targetPosition);
        return true;
    }

    /**
     * Collects camera numbers in the current order, so the result reflects any drag reordering.
     */
    public List<String> getStringList()
    {
        List<String> result = new ArrayList<>();

        for (CameraModel cm: camList)
        {
            result.add(cm.getNumber());
        }
        return result;
    }

    @Override
    public CameraViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.camera_small_item, viewGroup, false);
        return new CameraViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CameraViewHolder holder, int position) {
        final int pos = position;
        final CameraModel camera = camList.get(pos);
        // Recycling is turned off for these holders, so a late preview callback cannot draw onto a
        // holder already rebound to another camera.
        holder.setIsRecyclable(false);

        // A null entry leaves the holder unbound; no title, preview or click listener is set.
        if (camera==null) return;

        if(previewH > 0 ){
            holder.getShimmer().getLayoutParams().height = previewH;
        }
        else holder.getShimmer().setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        holder.setCamera(camera);
        holder.getTitle().setText(camera.getTitle());
        holder.setPosition(pos);

        holder.getSubTitle().setText(camera.getAddress());

        if(showCheckboxFavourite){
            holder.setViewsForCheckbox();
            holder.setChecked(selectableItems.contains(camera.getNumber()));
        }

    // Posting to the preview view defers the load until after the current layout pass.
    holder.preview().post(new Runnable(){
              @Override
              public void run(){

                      // an expired token has to be refreshed before the preview can be loaded
                      if (!camera.isTokenValid())
                          UcamsManager.get().withCameras().loadCameraDetails(camera.getOwner(), camera.getNumber(), false, new Callback.CameraCallback() {
                              @Override
                              public void onSuccess(CameraModel cm) {
                                  // The details callback is moved back to the main handler because
                                  // Glide and view changes need the UI thread.
                                  BaseApp.getHandler().post(new Runnable() {
                                      @Override
                                      public void run() {
                                          getPreview(holder, cm);
                                      }
                                  });
                              }
                              // On error no preview request is made; the error view is shown instead.
                              @Override
                              public void onError(int errorCode, String message) {
                                  BaseApp.getHandler().post(() -> holder.showError());
                              }
                          });
                      else getPreview(holder, camera);

              }
      });

        // The listener keeps the position from bind time, not the current adapter position, so it
        // can be stale after a drag.
        View.OnClickListener oclCLick = view -> {
            if (clickListener!=null) clickListener.OnClick(view, camera, pos);
        };

        holder.itemView.setOnClickListener(oclCLick);
    }

    /**
     * Replaces all contents and redraws the whole list; the caller's list is copied into camList,
     * not kept.
     */
    public void setList(List<CameraModel> list)
    {
        camList.clear();
        camList.addAll(list);
        notifyDataSetChanged();
    }

    private void getPreview(CameraViewHolder h, CameraModel cm) {
        // The height is set again here because the asynchronous path can run after the layout
        // params were changed.
        h.getShimmer().getLayoutParams().height = previewH;
        Glide.with(BaseApp.getInstance())
                .load(UcamsManager.get().withMedia().getPreviewURL(cm, true))
                .placeholder(R.drawable.camera_preview_default)
                .fitCenter()
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(TRANSITION_CONST))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        h.showError();
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The shimmer stops only once an image has actually arrived.
                        h.getShimmer().hideShimmer();
                        return false;
                    }
                }).into(h.preview());

    }

    @Override
    public int getItemCount() {
        return camList.size();
    }

    public List<CameraModel> getCamList() {
        return camList;
    }

    /**
     * The height comes from the width, for example a width of 700 gives 700/1.4 = 500, cut to an
     * int.
     */
    public void setItemWidth(int w) {
        previewW = w;
        // preview height follows a fixed width-to-height ratio of 1.4
        previewH = (int) (previewW/1.4);
    }
}
