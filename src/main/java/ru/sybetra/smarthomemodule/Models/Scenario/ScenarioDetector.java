/*
 * Describes a scenario in which one detector zone drives the scenario's device for a number of
 * seconds. create() turns it into a JSON object holding zone_id, scenario and is_enabled, plus an
 * arguments object. The setters fill the fields that create() reads, and the type stays fixed to
 * CORRIDOR_LAMP.
 */
package ru.sybetra.smarthomemodule.Models.Scenario;

import com.google.gson.JsonObject;

/**
 * Scenario "corridor lamp": one detector switches the scenario's device on (or off) for
 * periodActive seconds.
 */
public class ScenarioDetector extends ScenarioBase {
    private final ScenarioBase.ScenarioType type = ScenarioBase.ScenarioType.CORRIDOR_LAMP;
    private boolean toOn = true;
    private int periodActive = 10;
    /**
     * Holds ScenarioBase's NO_DETECTOR until setDetectorId is called; create() sends whatever
     * value it holds as source_zone.
     */
    private int detectorId = NO_DETECTOR;

    @Override
    public JsonObject create() {
        JsonObject rootNode = new JsonObject();

        rootNode.addProperty("zone_id", getDeviceForScenario());
        rootNode.addProperty("scenario", type.getName());
        rootNode.addProperty("is_enabled", isEnabled);
        JsonObject parameters = new JsonObject();
        parameters.addProperty("source_zone", detectorId);
        parameters.addProperty("duration", periodActive);
        // The flag is sent as a number: toOn true gives match_state 1 and false gives 0.
        parameters.addProperty("match_state", toOn ? 1 : 0);
        // When the scenario has no name, the type's description is sent as the name.
        parameters.addProperty("name", name == null ? type.getDesc() : name);

        rootNode.add("arguments", parameters);
        return rootNode;
    }

    public int getDetectorId() {
        return detectorId;
    }

    public int getPeriodActive() {
        return periodActive;
    }

    public ScenarioBase.ScenarioType getType() {
        return type;
    }

    public boolean isToOn() {
        return toOn;
    }

    public void setDetectorId(int detectorId) {
        this.detectorId = detectorId;
    }

    public void setPeriodActive(int periodActive) {
        this.periodActive = periodActive;
    }

    public void setToOn(boolean toOn) {
        this.toOn = toOn;
    }
}
