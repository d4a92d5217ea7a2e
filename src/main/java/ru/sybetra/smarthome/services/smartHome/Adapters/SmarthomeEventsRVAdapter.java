/*
 * Lists smart home events as cards showing the device name and icon, the message text, start and
 * end times rendered from HTML, and the hub address. setAffList stores the caller's list by
 * reference, and each bind resolves the event's device, then that device's hub, through
 * HomeManager. Each view holder remembers the position it was last bound to, so a tap on its card
 * hands the matching Affect from the current list to the IEvClick listener.
 */
package ru.sybetra.smarthome.services.smartHome.Adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthomemodule.HomeManager;
import ru.sybetra.smarthomemodule.Models.Affect;
import ru.sybetra.smarthomemodule.Models.Device;
import ru.sybetra.smarthomemodule.Models.Hub;

public class SmarthomeEventsRVAdapter
        extends RecyclerView.Adapter<SmarthomeEventsRVAdapter.RecyclerViewHolder> {
    private SmarthomeEventsRVAdapter.IEvClick clickListener;
    private List<Affect> affList = new ArrayList<>();

    public SmarthomeEventsRVAdapter(SmarthomeEventsRVAdapter.IEvClick clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it
     * appear on the next bind.
     */
    public void setAffList(List<Affect> list) {
        affList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.smarthome_item_log, parent, false);
        return new RecyclerViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerViewHolder holder, final int position) {
        final Affect affect = affList.get(position);
        Device device =
                HomeManager.get()
                        .withDevices()
                        .getDeviceById(affect.getDeviceId());
        // Recorded first so that the click listener set in the holder's constructor maps back to
        // this row's event.
        holder.setPosition(position);
        // Stays -1 when the device is unknown, and the address row is then shown only if
        // getHubById returns a hub for -1.
        int hubId = -1;
        if (device != null) {
            holder.title.setText(device.getName());
            holder.icon.setImageResource(device.getIcon());
            hubId = device.getHub();
        } else {
            holder.title.setText(BaseApp.getInstance().getString(R.string.unknown_device));
        }
        // Strips everything up to the first colon plus one following character, so "Motion:
        // detected" becomes "detected".
        holder.description.setText(
                affect
                        .getMessage()
                        .substring(
                                affect.getMessage().indexOf(":") + 2));

        holder.start.setText(Html.fromHtml(millstoDateTimeString(affect.getDateCreated())));
        // An active event hides the end time and its label and shows the active marker. A finished
        // one shows the end from getLastUpdate and hides the marker. Both branches set all three
        // views because holders are reused for other rows.
        if (affect.isActive()) {
            holder.end.setVisibility(View.GONE);
            holder.tx_end.setVisibility(View.GONE);
            holder
                    .eventIsActive
                    .setVisibility(View.VISIBLE);
        } else {
            holder.end.setText(Html.fromHtml(millstoDateTimeString(affect.getLastUpdate())));
            holder.end.setVisibility(View.VISIBLE);
            holder.tx_end.setVisibility(View.VISIBLE);
            holder.eventIsActive.setVisibility(View.GONE);
        }
        Hub hub =
                HomeManager.get().withHubs().getHubById(hubId);
        if (hub != null) {
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(hub.getAddress());
        } else {
            holder.address.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an HTML fragment for Html.fromHtml: the day and short month in one font color, then
     * the time in another color, smaller and bold. A timestamp at 14:05:09 on 3 March gives "03
     * Mar" followed by "<b>14:05:09</b>". The month text and the time zone follow the defaults
     * Joda uses.
     */
    public String millstoDateTimeString(long milliseconds) {
        DateTime dateTime = new DateTime(milliseconds);
        return "<font color=\"#343434\">"
                + dateTime.toString("dd MMM")
                + "</font> <font color=\"#507fb9\"><font size=\"2\"><b>"
                + dateTime.toString("HH:mm:ss")
                + "</b></font></font>";
    }

    @Override
    public int getItemCount() {
        return affList.size();
    }

    public List<Affect> getAffList() {
        return affList;
    }

    /**
     * Callback for a card tap, given the tapped view and the Affect at the holder's recorded
     * position.
     */
    public interface IEvClick {
        void OnClick(View view, Affect affect);
    }

    /**
     * An inner class rather than a static one, so its click handler can read the adapter's current
     * affList.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Is -1 until onBindViewHolder calls setPosition; clicks use it as the index into affList.
         */
        private int position = -1;
        private FrameLayout colorCard;
        private ImageView icon;
        private TextView title;
        private TextView description;
        private TextView eventIsActive;
        private TextView start;
        private TextView end;
        private TextView tx_end;
        private TextView address;
        private MaterialCardView rootView;

        /**
         * Switches the card outline between the destructive color and the button background color.
         */
        public void setPriorityHigh(boolean priorityHigh) {
            if (priorityHigh)
                rootView.setStrokeColor(
                        ContextCompat.getColor(BaseApp.getInstance(), R.color.textDestructive));
            else
                rootView.setStrokeColor(
                        ContextCompat.getColor(BaseApp.getInstance(), R.color.buttonBkg));
        }

        RecyclerViewHolder(
                final View view,
                final SmarthomeEventsRVAdapter.IEvClick onClickListener) {
            super(view);
            rootView = view.findViewById(R.id.buttonRoot);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            eventIsActive = view.findViewById(R.id.event_is_active);
            address = view.findViewById(R.id.address);
            description = view.findViewById(R.id.description);
            start = view.findViewById(R.id.event_start);
            end = view.findViewById(R.id.event_end);
            tx_end = view.findViewById(R.id.tx_end);
            colorCard = view.findViewById(R.id.color2);
            // The listener is checked for null at click time, so with a null IEvClick taps do
            // nothing.
            rootView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onClickListener != null)
                                onClickListener.OnClick(
                                        view,
                                        affList.get(position));
                        }
                    });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
