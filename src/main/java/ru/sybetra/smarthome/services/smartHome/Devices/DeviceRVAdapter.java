/*
 * Builds the flat row list behind a staggered device grid: device tiles, optional hub address
 * headers and an optional trailing add tile. setList turns the device list into ListItem entries,
 * and their getType values drive getItemViewType, onCreateViewHolder and onBindViewHolder. Binding
 * pulls live state from HomeManager (hubs, relay state, active event counts), so setGuard and
 * setSelectableItems only need to trigger rebinds. setWidth must be called before rows are created
 * and bound, because width sets each tile's height and is passed to every DeviceViewHolder.
 */
package ru.sybetra.smarthome.services.smartHome.Devices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthomemodule.DeviceTypeList;
import ru.sybetra.smarthomemodule.HomeManager;
import ru.sybetra.smarthomemodule.Models.Device;
import ru.sybetra.smarthomemodule.Models.Hub;
import ru.sybetra.ucamsmodule.Models.CameraModel;

public class DeviceRVAdapter extends RecyclerView.Adapter<DeviceViewHolder> {
    /**
     * View type ids returned by the ListItem subclasses and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int VIEW_TYPE_TITLE = 3;
    private static final int VIEW_TYPE_DEV = 1;
    private static final int VIEW_TYPE_ADD = 2;
    private DeviceViewHolder.ISHClick clickListener;
    /**
     * The caller's list, kept by reference; in guard mode setList sorts it in place, so the caller
     * sees the new order too.
     */
    private List<Device> devList = new ArrayList<>();
    private List<ListItem> itemList = new ArrayList<>();
    private List<CameraModel> cameraList = new ArrayList<>();
    /**
     * Read only when binding type 8 devices. setOnline changes it without notifying, so the change
     * shows on the next bind.
     */
    boolean isOnline = true;
    boolean showAddBtn = true;
    boolean showGuardInItem = false;
    /**
     * Ids of devices whose checkbox is shown checked when showCheckboxFavourite is on.
     */
    List<Integer> selectableItems = new ArrayList<>();
    boolean showCheckboxFavourite;

    /**
     * Height in pixels for device and add tiles; it stays 0 until setWidth is called.
     */
    private int width;

    public DeviceRVAdapter(
            DeviceViewHolder.ISHClick clickListener, boolean showAddBtn, boolean showGuardInItem, boolean showCheckboxFavourite) {
        this.clickListener = clickListener;
        this.showAddBtn = showAddBtn;
        this.showGuardInItem = showGuardInItem;
        this.showCheckboxFavourite = showCheckboxFavourite;
        this.setHasStableIds(true);
    }

    public void setList(List<Device> list) {
        devList = list;
        itemList.clear();
        if (showGuardInItem) {
            // devices are grouped by hub, each group headed by the hub address
            Collections.sort(devList, new HubComparator());
            // After the sort by hub, a header goes before the first device and wherever the hub id
            // differs from the previous device's. For example, hubs [5, 5, 7] give Title(5), Dev,
            // Dev, Title(7), Dev.
            for (int i = 0; i < devList.size(); i++) {
                Hub hub = HomeManager.get().withHubs().getHubById(devList.get(i).getHub());

                // If any device's hub is unknown, the method returns here. itemList keeps only the
                // rows built so far, no add tile is appended and notifyDataSetChanged is called
                // for the rows built so far.
                if (hub == null) {
                    notifyDataSetChanged();
                    return;
                }

                if (i == 0)
                    itemList.add(new TitleItem(hub.getAddress()));

                if (i > 0)
                    if (devList.get(i).getHub() != devList.get(i - 1).getHub())
                        itemList.add(new TitleItem(hub.getAddress()));

                itemList.add(new DeviceItem(devList.get(i)));
            }
        } else {

            for (int i = 0; i < devList.size(); i++) {
                itemList.add(new DeviceItem(devList.get(i)));
            }
        }
        // The add tile always goes last, after all devices and headers.
        if (showAddBtn) {
            itemList.add(new AddBtnItem());
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == VIEW_TYPE_DEV)
            view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.smarthome_device_item, parent, false);

        if (viewType == VIEW_TYPE_ADD)
            view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.smarthome_device_add_item, parent, false);

        // Header rows are plain TextViews built in code and use the one-argument DeviceViewHolder
        // constructor, with no click listener.
        if (viewType == VIEW_TYPE_TITLE) {
            final TextView tv = new TextView(parent.getContext(), null, 0, R.style.textPrimary);
            // once attached, the title spans the full row of the staggered grid
            tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The params become StaggeredGridLayoutManager ones only after the
                    // RecyclerView attaches the view, so the first pre-draw is the earliest point
                    // this cast succeeds.
                    ViewGroup.LayoutParams lp = tv.getLayoutParams();
                    if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                        StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
                        sglp.setMargins(UtilsUI.dpToPx(12), UtilsUI.dpToPx(16), 0, UtilsUI.dpToPx(8));
                        sglp.setFullSpan(true);
                        tv.setLayoutParams(sglp);
                        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) ((RecyclerView) parent).getLayoutManager();
                        // Making an item full span after layout changes which spans the items
                        // occupy, so the manager is told to recompute its span assignments.
                        layoutManager.invalidateSpanAssignments();
                    }

                    ViewTreeObserver vto = tv.getViewTreeObserver();
                    // Removing the listener makes this run once per header view; returning true
                    // lets the current draw go ahead.
                    vto.removeOnPreDrawListener(this);
                    return true;
                }
            });
            return new DeviceViewHolder(tv);
        }

        return new DeviceViewHolder(view, clickListener, viewType == VIEW_TYPE_ADD, width);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_DEV) {
            if (!showGuardInItem)
                holder.guardBtn.setVisibility(View.GONE);


            // Indexes itemList, not devList, because headers shift the positions of devices.
            final Device device = ((DeviceItem) itemList.get(position)).device;

            Hub hub = HomeManager.get().withHubs().getHubById(device.getHub());

            ViewGroup.LayoutParams lp = holder.rootView.getLayoutParams();
            // Tiles get a height equal to width, which is zero if setWidth was never called.
            lp.height = width;
            holder.rootView.setLayoutParams(lp);
            holder.setDevice(device);
            holder.setTitle(device.getName().isEmpty() ? device.getDeviceReadableName() : device.getName());
            holder.setIcBattery(device.getBatteryLevel());
            int signalLevel = device.getSignalLevel();

            // a security hub shows the hub's GSM level
            if (device.getType() == DeviceTypeList.TYPE_HUB
                    && hub != null)
                signalLevel = hub.getGsmLevel().intValue();

            holder.setIcCell(signalLevel);
            holder.setIcon(device.getIcon());

            holder.setTemperature(device.getTemperature());
            // For hubs the offline state follows the adapter's isOnline flag. All other
            // devices are shown online and have their guard button hidden.
            if (device.getType() == DeviceTypeList.TYPE_HUB) {
                holder.setOffline(!isOnline);
                Hub secHub = HomeManager.get().withHubs().getHubById(device.getHub());
                if (secHub != null) {
                    holder.isOnGuard = secHub.isOnGuard();
                    if (showGuardInItem) {
                        holder.setTitle(null);
                        // GUARD_NA means the hub is offline and takes priority over the guard
                        // state; otherwise it is GUARD_ARM when on guard and GUARD_DISARM when
                        // off. The title is cleared in this mode.
                        if (!secHub.isOnline()) {
                            holder.setGuard(DeviceViewHolder.GUARD_NA);
                        } else if (secHub.isOnGuard()) {
                            holder.setGuard(DeviceViewHolder.GUARD_ARM);
                        } else {
                            holder.setGuard(DeviceViewHolder.GUARD_DISARM);
                        }

                    }

                }
            } else {
                holder.setOffline(false);
                holder.guardBtn.setVisibility(View.GONE);
            }

            // Relay devices show a switch whose checked state comes from the relay affects. Other
            // devices hide it, so a reused holder does not keep a switch.
            if (device.isRelay()) {
                holder.switcher.setVisibility(View.VISIBLE);
                holder.switcher.setChecked(HomeManager.get().withAffects().isRelayOn(device.getId()));
            } else {
                holder.switcher.setVisibility(View.GONE);
            }

            // Badge count of the device's active events, taken from HomeManager.
            holder.setEvents(HomeManager.get().withAffects().getActiveAffectsCountByDevice(device.getId()));

            if (showCheckboxFavourite) {
                holder.hideViewsForCheckbox();
                holder.setChecked(
                        selectableItems
                                .contains(device.getId()));

            }
        }

        if (type == VIEW_TYPE_TITLE) {
            holder.setTitle(((TitleItem) itemList.get(position)).addr);
        }

        if (type == VIEW_TYPE_ADD) {
            ViewGroup.LayoutParams lp = holder.rootView.getLayoutParams();
            lp.height = width;
            holder.rootView.setLayoutParams(lp);
        }
    }

    /**
     * Rebinds every type 8 device row on the given hub id, so its guard state is read again from
     * HomeManager. indexOf finds each row's position, and the position is unique because every
     * DeviceItem is a separate object.
     */
    public void setGuard(int hub) {
        for (ListItem item : itemList) {
            if (item.getType() == VIEW_TYPE_DEV) {
                DeviceItem devItem = (DeviceItem) item;
                if (devItem.device.getType() == DeviceTypeList.TYPE_HUB)
                    if (devItem.device.getHub() == hub)
                        notifyItemChanged(itemList.indexOf(item));
            }
        }
    }

    /**
     * Replaces the selection with the given list reference and rebinds all rows to refresh the
     * checkboxes.
     */
    public void setSelectableItems(List<Integer> selectableDevices) {
        this.selectableItems = selectableDevices;
        notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull DeviceViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position).getType();
    }

    public List<Device> getDevList() {
        return devList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * Applies only to holders created and bound afterwards; it triggers no rebind.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Row model: each subclass fixes its view type, and onBindViewHolder casts each row by that
     * type.
     */
    private abstract class ListItem {
        abstract public int getType();
    }

    public class DeviceItem extends ListItem {
        private Device device;

        public DeviceItem(Device device) {
            this.device = device;
        }

        @Override
        public int getType() {
            return VIEW_TYPE_DEV;
        }
    }

    public class AddBtnItem extends ListItem {
        public AddBtnItem() {
        }

        @Override
        public int getType() {
            return VIEW_TYPE_ADD;
        }
    }

    public class TitleItem extends ListItem {
        private String addr;

        public TitleItem(String addr) {
            this.addr = addr;
        }

        @Override
        public int getType() {
            return VIEW_TYPE_TITLE;
        }
    }

    /**
     * Orders by ascending hub id, so devices on the same hub end up next to each other, which the
     * header logic in setList relies on.
     */
    class HubComparator implements Comparator<Device> {
        public int compare(Device left, Device right) {
            return Integer.compare(left.getHub(), right.getHub());
        }
    }

    /**
     * Orders devices by ascending id.
     */
    class DevComparator implements Comparator<Device> {
        public int compare(Device left, Device right) {
            return Integer.compare(left.getId(), right.getId());
        }
    }
}
