/*
 * Feeds a RecyclerView with scenario tiles followed by one trailing add-scenario tile. setList
 * sorts the given scenarios by id and replaces the whole data set, while getItemCount and
 * getItemViewType reserve the position equal to the list size for the add tile. Binding sets each
 * tile's height from the value passed to setWidth, then fills in the name, enabled state and an
 * icon chosen by scenario type, and routes switch taps to the shared ISHClick listener.
 */
package ru.sybetra.smarthome.services.smartHome.Scenario;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthomemodule.DeviceTypeList;
import ru.sybetra.smarthomemodule.Models.Scenario.ScenarioAPI;
import ru.sybetra.ucamsmodule.Models.CameraModel;

public class ScenarioRVAdapter extends RecyclerView.Adapter<ScenarioViewHolder> {

    private static final int VIEW_TYPE_SCENARIO = 1;
    private static final int VIEW_TYPE_ADD = 2;

    /**
     * Kept sorted by id by setList; its size is also the position of the add tile.
     */
    private List<ScenarioAPI> devList = new ArrayList<>();
    private List<CameraModel> cameraList = new ArrayList<>();

    private ScenarioViewHolder.ISHClick clickListener = null;
    /**
     * Used as the height of every tile in onBindViewHolder; it stays 0 until setWidth is called.
     */
    private int width; // ширина вью

    public ScenarioRVAdapter(ScenarioViewHolder.ISHClick clickListener) {
        this.clickListener = clickListener;
        // Ids are the adapter positions (see getItemId), so they follow slots rather than
        // particular scenarios.
        setHasStableIds(true);
    }

    public void setList(List<ScenarioAPI> scenarioAPIS) {
        // Collections.sort reorders the caller's own list, which is then held directly; for
        // example ids 5, 2, 9 become 2, 5, 9, and the add tile lands at position 3.
        Collections.sort(scenarioAPIS, new IdComparator());
        devList = scenarioAPIS;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ScenarioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ScenarioViewHolder viewHolder;
        View view = null;

        if (viewType == VIEW_TYPE_SCENARIO) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.smarthome_scenario_item, parent, false);
        }
        if (viewType == VIEW_TYPE_ADD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.smarthome_device_add_item, parent, false);
        }
        // Both the layout above and the add flag come from viewType, so the holder only looks up
        // scenario views in the scenario layout.
        viewHolder = new ScenarioViewHolder(view, clickListener, viewType == VIEW_TYPE_ADD);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ScenarioViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams;
        layoutParams = holder.rootView.getLayoutParams();
        // Set before the add-tile check so the add tile gets the same height as scenario tiles.
        layoutParams.height = width;
        holder.rootView.setLayoutParams(layoutParams);

        // The add tile has no scenario to bind; its click was wired when the holder was created.
        if (position == devList.size()) {
            return;
        }

        ScenarioAPI scenModel = devList.get(position);
        if (!scenModel.isEnabled()) {
            holder.setSwitch(false);
        } else {
            holder.setSwitch(true);
        }
        holder.setTitle(scenModel.getName());
        holder.setScenario(scenModel);

        // A new listener is set on each bind so a recycled switch reports the scenario it now
        // shows, not the one it showed before.
        holder.getSwitch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.OnClickSwitch(scenModel);
            }
        });

        // Lamp scenarios use the relay picture, schedule-based ones a calendar, the plain
        // thermostat the thermostat picture, and every other type the motion-sensor picture.
        switch (scenModel.getScenType()) {
            case CORRIDOR_LAMP:
            case CORRIDOR_LAMP_2:
                holder.setIcon(DeviceTypeList.getDeviceTypePic(DeviceTypeList.TYPE_RELAY));
                break;

            case THERMOSTAT_WITH_CALENDAR:
            case CRON_DAILY:
            case CRON_WEEK_SCHEDULE:
                holder.setIcon(R.drawable.sf_calendar);
                break;
            case THERMOSTAT:
                holder.setIcon(DeviceTypeList.getDeviceTypePic(DeviceTypeList.TYPE_THERMO));
                break;

            default:
                holder.setIcon(DeviceTypeList.getDeviceTypePic(DeviceTypeList.TYPE_MOTION));
                break;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ScenarioViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        // One more than the list for the add tile, so an empty list still yields one item.
        return devList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == devList.size()) {
            return VIEW_TYPE_ADD;
        }
        return VIEW_TYPE_SCENARIO;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    class IdComparator implements Comparator<ScenarioAPI> {
        @Override
        public int compare(ScenarioAPI left, ScenarioAPI right) {
            // Ascending by id; Integer.compare avoids the overflow that subtracting ids could
            // cause.
            return Integer.compare(left.getId(), right.getId());
        }
    }
}
