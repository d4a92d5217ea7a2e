/*
 * Groups telemetry devices by their address text and shows one two-line row per address.
 * changeItems rebuilds the rows from a device list. Binding lists each group's device types and
 * numbers, one per line. A tap passes the group's first device id and the address to the click
 * handler.
 */
package ru.sybetra.smarthome.services.telemetry.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.sybetra.smarthome.services.telemetry.helpers.ITelemetryClick;
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;

/**
 * Telemetry devices grouped by address: one row per address with its devices' names and numbers
 * under it. A tap reports the first device of the row.
 */
public class TelemetryAddressRVAdapter extends RecyclerView.Adapter<TelemetryAddressRVAdapter.ViewHolder> {

    /**
     * Each entry is an address with its devices in list order. changeItems replaces all rows at
     * once.
     */
    private final List<Map.Entry<String, List<TelemetryDeviceModel>>> rows = new ArrayList<>();
    private final ITelemetryClick click;

    public TelemetryAddressRVAdapter(List<TelemetryDeviceModel> devices, ITelemetryClick click) {
        this.click = click;
        changeItems(devices);
    }

    public void changeItems(List<TelemetryDeviceModel> devices) {
        // LinkedHashMap keeps addresses in the order they first appear. Devices at A, B, A give
        // row A with two devices, then row B.
        Map<String, List<TelemetryDeviceModel>> byAddress = new LinkedHashMap<>();
        // A null list leaves no rows.
        if (devices != null) {
            for (TelemetryDeviceModel device : devices) {
                // Devices without cObj all fall into one shared group keyed by an empty address.
                String address = device.cObj == null ? "" : device.cObj.stringView;
                List<TelemetryDeviceModel> list = byAddress.get(address);
                if (list == null) {
                    list = new ArrayList<>();
                    byAddress.put(address, list);
                }
                list.add(device);
            }
        }
        // The old rows are cleared only after the new grouping is complete.
        rows.clear();
        rows.addAll(byAddress.entrySet());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Map.Entry<String, List<TelemetryDeviceModel>> row = rows.get(position);
        holder.tvAddress.setText(row.getKey());
        StringBuilder devices = new StringBuilder();
        for (TelemetryDeviceModel device : row.getValue()) {
            if (devices.length() > 0) devices.append('\n');
            // A device with no type shows just a space and its number.
            devices.append(device.type == null ? "" : device.type.longName).append(' ').append(device.number);
        }
        holder.tvDevices.setText(devices);
        // Every group holds at least one device, because a list is created only when a device is
        // about to be added to it. So get(0) always has an element.
        TelemetryDeviceModel first = row.getValue().get(0);
        // The lambda captures this row's values, so a recycled holder gets a new listener on every
        // bind.
        holder.itemView.setOnClickListener(v -> click.onRowClick(first.id, row.getKey()));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvAddress;
        final TextView tvDevices;

        ViewHolder(View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(android.R.id.text1);
            tvDevices = itemView.findViewById(android.R.id.text2);
        }
    }
}
