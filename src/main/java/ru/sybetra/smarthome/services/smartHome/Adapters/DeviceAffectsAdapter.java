/*
 * Shows a device's events (affects) as rows with a device title, the message text, a time span and
 * an icon, using the app's AffectViewHolder for the row views and clicks. setList copies a sorted
 * snapshot into the adapter's own list and triggers a full rebind. Each bind then looks up the
 * event's device in HomeManager to name the row and load its icon. Active events show only their
 * start time with a colored indicator, and finished ones show a start–end range.
 */
package ru.sybetra.smarthome.services.smartHome.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.events.adapter.AffectViewHolder;
import ru.sybetra.smarthome.helpers.Utils;
import ru.sybetra.smarthome.helpers.UtilsKt;
import ru.sybetra.smarthomemodule.HomeManager;
import ru.sybetra.smarthomemodule.Models.Affect;
import ru.sybetra.smarthomemodule.Models.Device;

public class DeviceAffectsAdapter extends RecyclerView.Adapter<AffectViewHolder> {
    public static final Comparator<Affect> COMPARE_BY_ACTIVE =
            (o1, o2) -> {
                if (o1.isActive()) return o2.isActive() ? 0 : -1;
                else if (o2.isActive()) return 1;
                else return 0;
            };
    /**
     * Orders newer events first: a larger getDateCreated value compares as smaller, so sorting
     * with it gives descending creation time.
     */
    public static final Comparator<Affect> COMPARE_BY_DATE =
            (o1, o2) -> {
                if (o1.getDateCreated() > o2.getDateCreated()) return -1;
                else if (o1.getDateCreated() < o2.getDateCreated()) return 1;
                else return 0;
            };
    /**
     * Owned by the adapter and refilled in place by setList, so the list returned by getAffectList
     * stays the same object across updates.
     */
    private List<Affect> affList = new ArrayList<>();
    private AffectViewHolder.IEvClick clickListener;
    private int limit;

    public DeviceAffectsAdapter(
            AffectViewHolder.IEvClick clickListener) {
        this.clickListener = clickListener;
        this.setHasStableIds(true);
    }

    /**
     * Clears and refills rather than replacing the reference, so the caller's list is not stored
     * here; the row order comes from UtilsKt.sortAffects.
     */
    public void setList(List<Affect> list) {
        affList.clear();
        affList.addAll(UtilsKt.sortAffects(list));
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AffectViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_affect, parent, false);
        return new AffectViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull AffectViewHolder holder, final int position) {
        Affect affect = affList.get(position);
        holder.setAffect(affect);
        Device device =
                HomeManager.get()
                        .withDevices()
                        .getDeviceById(affect.getDeviceId());
        // A name that is empty after trimming falls back to the device's readable name, and an id
        // HomeManager cannot resolve gets the not-found string.
        if (device != null) {
            if (device.getName().trim().isEmpty())
                holder.setTitle(device.getDeviceReadableName());
            else holder.setTitle(device.getName());
        } else {
            holder.setTitle(holder.itemView.getResources().getString(R.string.sf_dev_not_found));
        }
        // Shows only the text after the first colon and the character that follows it: for "Door:
        // opened", indexOf gives 4 and substring(6) yields "opened". Without a colon, indexOf
        // returns -1 and the text starts at index 1.
        holder.setWarning(
                affect
                        .getMessage()
                        .substring(
                                affect.getMessage().indexOf(":") + 2));

        holder.setTime(
                Utils.millsToDateString(
                        affect.getDateCreated(),
                        true,
                        null));
        // Active events get the destructive indicator color and keep just the start time. A
        // finished event reads back the time text set just above and appends " - " and its last
        // update, so the setTime call above must come first.
        if (affect.isActive()) {
            holder.setIndicatorColor(R.color.textDestructive);
        } else {
            holder.setTime(
                    holder.getTime().getText()
                            + " - "
                            + Utils.millsToDateString(
                            affect.getLastUpdate(),
                            true,
                            null));
            holder.setIndicatorColor(R.color.transparent);
        }
        // an unknown device loads nothing, so Glide shows the error drawable
        Glide.with(BaseApp.getInstance())
                .load(device != null ? Integer.valueOf(device.getIcon()) : null)
                .error(R.drawable.sf_devpic_move)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.getIconIV());
    }

    @Override
    public void onDetachedFromRecyclerView(
            @NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull AffectViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return affList.size();
    }

    public List<Affect> getAffectList() {
        return affList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
