/*
 * Holds the views of one scenario tile, or of the add-scenario tile, and forwards taps to an
 * ISHClick callback. The adapter fills it through setTitle, setSwitch, setIcon and setScenario. A
 * tap on the tile reports the scenario stored last, so setScenario has to run during binding.
 */
package ru.sybetra.smarthome.services.smartHome.Scenario;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthomemodule.Models.Scenario.ScenarioAPI;

public class ScenarioViewHolder extends RecyclerView.ViewHolder{

    /**
     * On scenario tiles this ends up as the buttonRoot view rather than rootView, so there both
     * the adapter's height and the tile click apply to buttonRoot.
     */
    protected ViewGroup rootView;
    private ImageView icon;
    private TextView title;
    private Switch switchButton;
    private ScenarioAPI scenario;

    public interface ISHClick {
        void OnClick(ScenarioAPI item);
        void OnClickSwitch(ScenarioAPI item);
        void OnClickAddScenario();
    }

    ScenarioViewHolder(View view, ISHClick onClickListener, boolean isAdd) {
        super(view);

        rootView = view.findViewById(R.id.rootView);

        if (!isAdd) {
            // Replaces the view found above, so on scenario tiles the click listener below goes on
            // buttonRoot.
            rootView = view.findViewById(R.id.buttonRoot);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            switchButton = view.findViewById(R.id.switchBtn);
        }

        View.OnClickListener rootClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener leaves taps ignored; the add tile never reads the scenario
                // field.
                if (onClickListener != null) {
                    if (isAdd) {
                        onClickListener.OnClickAddScenario();
                    } else {
                        onClickListener.OnClick(scenario);
                    }

                }
            }
        };

        rootView.setOnClickListener(rootClickListener);
    }

    public void setIcon(int icon) {
        // SRC_IN keeps the drawable's shape but replaces its colours, so every scenario icon is
        // drawn in the app's primary colour.
        this.icon.setColorFilter(UtilsUI.getPrimaryColor(BaseApp.getInstance()), PorterDuff.Mode.SRC_IN);
        this.icon.setImageResource(icon);
    }

    public void setSwitch(Boolean isChecked) {
        switchButton.setChecked(isChecked);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public ScenarioAPI getScenario() {
        return scenario;
    }

    public Switch getSwitch() {
        return switchButton;
    }

    public void setScenario(ScenarioAPI scenario) {
        this.scenario = scenario;
    }
}
