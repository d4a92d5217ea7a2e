/*
 * Holds the views of one tile in a device grid and binds device state into them. The four-argument
 * constructor sizes the tile and looks up its child views unless it is the add-device tile. It
 * also wires taps on the tile, the switch and the guard button to an ISHClick callback. The
 * one-argument constructor wraps a plain TextView as a section title. The click handlers read the
 * device field at tap time, so setDevice must run before the user can tap, and the setters turn
 * raw values such as signal and battery levels into icons and visibility.
 */
package ru.sybetra.smarthome.services.smartHome.Devices;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthomemodule.HomeManager;
import ru.sybetra.smarthomemodule.Models.Device;

public class DeviceViewHolder extends RecyclerView.ViewHolder {
    /**
     * Starts true so a holder built with the one-argument title constructor stays marked as a
     * title; the tile constructor sets it to false.
     */
    boolean isTitle = true;

    /**
     * Status codes for setGuard; any value other than GUARD_ARM or GUARD_DISARM, not only
     * GUARD_NA, draws the unavailable state.
     */
    public static final int GUARD_ARM = 1;
    public static final int GUARD_DISARM = 2;
    public static final int GUARD_NA = 3;

    protected ViewGroup rootView;

    private ImageView icon;
    private ImageView icCell;
    private ImageView icBattery;
    private TextView title;
    private TextView isOffline;
    private TextView temperature;
    private TextView events;

    View guardBtn;
    ImageView guardIcon;
    TextView guardTitle;
    /**
     * Kept in a field so setGuard can attach it again after the unavailable state has removed it
     * from the button.
     */
    private View.OnClickListener guardClickListener;

    Switch switcher;
    private MaterialCheckBox checkBox;
    private Device device;

    /**
     * Negated and passed to OnClickGuard, so while it is false a tap on the guard button asks to
     * arm.
     */
    boolean isOnGuard = false;

    /**
     * Callbacks the holder forwards taps to; the add and guard callbacks have empty defaults, so
     * listeners for lists without those tiles need not implement them.
     */
    public interface ISHClick {
        void OnSwitch(Switch switcher, Device device, boolean isChecked);
        void OnClick(Device item);
        default void OnClickAddDevice() {}
        default void OnClickGuard(boolean isArm, int hubId) {};
    }

    /**
     * size becomes the tile's height in pixels for both device and add tiles. When isAdd is true
     * the child views are never looked up, so only the tile click works and the setters that touch
     * child views must not be called on that holder.
     */
    public DeviceViewHolder(View view, ISHClick onClickListener, boolean isAdd, int size) {
        super(view);
        isTitle = false;

        rootView = view.findViewById(R.id.rootView);

        ViewGroup.LayoutParams layoutParams;
        layoutParams = rootView.getLayoutParams();

        layoutParams.height = size;
        rootView.setLayoutParams(layoutParams);

        if (!isAdd) {
            icon = view.findViewById(R.id.icon);
            icCell = view.findViewById(R.id.icCell);
            icBattery = view.findViewById(R.id.icBatt);
            title = view.findViewById(R.id.title);
            isOffline = view.findViewById(R.id.isOffline);
            temperature = view.findViewById(R.id.temperature);
            events = view.findViewById(R.id.events);
            switcher = view.findViewById(R.id.switchBtn);
            checkBox = view.findViewById(R.id.favouriteCheckbox);

            guardBtn = view.findViewById(R.id.guardBtn);
            guardIcon = view.findViewById(R.id.guardIcon);
            guardTitle = view.findViewById(R.id.guardTitle);

            // Returning true for move events consumes them, so dragging across the switch does not
            // slide its thumb, while taps still reach it and fire the click listener below.
            switcher.setOnTouchListener((v, event) -> event.getActionMasked() == MotionEvent.ACTION_MOVE);


            switcher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the device's hub is armed the toggle is undone: the switch is reset
                    // from the relay state held in HomeManager, a toast asks the user to disarm
                    // first, and OnSwitch is not called. The tap has already flipped the switch,
                    // so isChecked() passed below is the requested new state.
                    if (HomeManager.get().withHubs().getHubById(device.getHub()).isOnGuard()){
                        switcher.setChecked(HomeManager.get().withAffects().isRelayOn(device.getId()));
                        UtilsUI.CoolToast(v.getContext().getString(R.string.necessary_remove_guard), 1);
                        return;
                    }

                    onClickListener.OnSwitch(switcher, device, switcher.isChecked());
                }
            });

            guardClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.OnClickGuard(!isOnGuard, device.getHub());
                    }
                }
            };
            guardBtn.setOnClickListener(guardClickListener);

        }

        View.OnClickListener rootClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the callback by tile kind; with a null listener taps are ignored.
                if (onClickListener != null) {
                    if (isAdd) {
                        onClickListener.OnClickAddDevice();
                    } else {
                        onClickListener.OnClick(device);
                    }
                }
            }
        };

        rootView.setOnClickListener(rootClickListener);
    }

    /**
     * Wraps a view that must itself be a TextView; only setTitle works on such a holder, since
     * every other view field stays null.
     */
    DeviceViewHolder(View view) {
        super(view);
        title = (TextView) view;
    }

    public void setGuard(int status) {
        guardBtn.setVisibility(View.VISIBLE);
        // Attached on every call because the unavailable branch removes it, and a recycled holder
        // may last have shown that state.
        guardBtn.setOnClickListener(guardClickListener);

        // Labels name the action a tap will take: an armed hub shows the closed icon with the
        // disarm text, a disarmed hub the open icon with the arm text.
        if (status == GUARD_ARM) {
            guardIcon.setImageResource(R.drawable.ic_guard_closed);
            int guardColor = BaseApp.getInstance().getResources().getColor(R.color.textApproved);
            guardBtn.setBackgroundColor(guardColor);
            guardTitle.setText(R.string.sh_to_disarm);
        } else if (status == GUARD_DISARM) {
            guardIcon.setImageResource(R.drawable.ic_guard_open);
            int guardColor = BaseApp.getInstance().getResources().getColor(R.color.textDestructive);
            guardBtn.setBackgroundColor(guardColor);
            guardTitle.setText(R.string.sh_to_arm);
        } else {
            guardIcon.setImageResource(R.drawable.ic_close);
            int guardColor = BaseApp.getInstance().getResources().getColor(R.color.textTertiary);
            guardBtn.setBackgroundColor(guardColor);
            guardBtn.setOnClickListener(null);
            guardTitle.setText(R.string.sh_dev_offline);
        }

        // Text and icon are made white for every status so they stay readable on each of the three
        // background colours.
        guardTitle.setTextColor(Color.WHITE);
        guardIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

    }

    public void setDevice(Device device) {
        this.device = device;

        // Devices whose hub is virtual have both the battery and the signal indicators hidden.
        if(HomeManager.get().withHubs().getHubById(device.getHub()).isVirtual()){
            icBattery.setVisibility(View.GONE);
            icCell.setVisibility(View.GONE);
        }
    }

    public void setIcon(int icon) {
        this.icon.setImageResource(icon);
    }

    public void setOffline(boolean isOffline) {
        this.isOffline.setVisibility(isOffline ? View.VISIBLE : View.GONE);
    }

    /**
     * Null and any level of 0 or below show the no-signal icon; otherwise above 70 is full, 31 to
     * 70 medium and 1 to 30 low, so 50 picks medium and 71 full.
     */
    public void setIcCell(Integer cellLevel) {
        if (cellLevel == null) {
            icCell.setImageResource(R.drawable.ic_sh_cell_no);
        } else if (cellLevel > 70) {
            icCell.setImageResource(R.drawable.ic_sh_cell_full);
        } else if (cellLevel > 30) {
            icCell.setImageResource(R.drawable.ic_sh_cell_medium);
        } else if (cellLevel > 0) {
            icCell.setImageResource(R.drawable.ic_sh_cell_low);
        } else {
            icCell.setImageResource(R.drawable.ic_sh_cell_no);
        }
    }

    /**
     * Uses the same thresholds as setIcCell, but a level of 0 or below matches no branch and
     * leaves whatever image the holder already showed.
     */
    public void setIcBattery(int batLevel) {
        if (batLevel > 70) {
            icBattery.setImageResource(R.drawable.ic_sh_batt_full);
        } else if (batLevel > 30) {
            icBattery.setImageResource(R.drawable.ic_sh_batt_medium);
        } else if (batLevel > 0) {
            icBattery.setImageResource(R.drawable.ic_sh_batt_low);
        }
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setTemperature(String temperature) {
        // Null clears the text; any other value gets the unit appended, so "21.5" shows as "21.5
        // °C".
        if (temperature == null) {
            this.temperature.setText(null);
        } else {
            this.temperature.setText(temperature + " °C");
        }
    }

    public void setEvents(int events) {
        // A count of zero or less hides the badge without touching its text; a positive count such
        // as 3 shows the badge reading "3".
        this.events.setVisibility(events >= 1 ? View.VISIBLE : View.GONE);
        if (events > 0) {
            this.events.setText(String.valueOf(events));
        }
    }

    /**
     * Switches the tile into selection mode: the checkbox appears and the event badge, switch and
     * guard button are hidden.
     */
    public void hideViewsForCheckbox(){
        checkBox.setVisibility(View.VISIBLE);

        events.setVisibility(View.GONE);
        switcher.setVisibility(View.GONE);
        guardBtn.setVisibility(View.GONE);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public Device getDevice() {
        return device;
    }
}
