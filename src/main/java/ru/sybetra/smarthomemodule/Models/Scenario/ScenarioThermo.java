/*
 * A single-window thermostat scenario. periodAndParams supplies the temperatures, temp from tempLo
 * and def from tempOthDays, and the from/to hours. Hysteresis defaults to 1, and detectorIds
 * become the zone_mask array. create() dereferences periodAndParams without a check, so
 * setPeriodAndParams must be called first or it throws NullPointerException. The dayOfWeek inside
 * the PeriodTermos is not written to JSON but is counted in hashCode.
 */
package ru.sybetra.smarthomemodule.Models.Scenario;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ScenarioThermo extends ScenarioBase {
    private final ScenarioBase.ScenarioType type = ScenarioBase.ScenarioType.THERMOSTAT;
    private List<Integer> detectorIds = new ArrayList<>();
    private float hysteresis = 1;
    private boolean toOn = true;
    private ScenarioBase.PeriodTermos periodAndParams;

    @Override
    public JsonObject create() {
        JsonObject node = new JsonObject();

        node.addProperty("zone_id", getDeviceForScenario());
        node.addProperty("scenario", type.getName());
        node.addProperty("is_enabled", isEnabled);
        JsonObject arguments = new JsonObject();
        arguments.addProperty("temp", periodAndParams.getTempLo());
        arguments.addProperty("def", periodAndParams.getTempOthDays());

        // Sent as a float, so the default goes out as 1.0.
        arguments.addProperty("hysteresis", hysteresis);
        arguments.addProperty("time_zone", 9999);
        arguments.addProperty("match_state", toOn ? 1 : 0);
        arguments.addProperty("from", periodAndParams.getStartHour());
        arguments.addProperty("to", periodAndParams.getEndHour());
        arguments.addProperty("name", name == null ? type.getDesc() : name);
        JsonArray array = new JsonArray();
        // Ids are written in list order as a JSON array rather than numbered keys.
        for (Integer id : detectorIds) array.add(id);

        arguments.add("zone_mask", array);

        node.add("arguments", arguments);
        return node;
    }

    /**
     * Returns the live list, so changes by the caller appear in the next create().
     */
    public List<Integer> getDetectorId() {
        return detectorIds;
    }

    public float getHysteresis() {
        return hysteresis;
    }

    public ScenarioBase.PeriodTermos getPeriodAndParams() {
        return periodAndParams;
    }

    public ScenarioBase.ScenarioType getType() {
        return type;
    }

    public boolean isToOn() {
        return toOn;
    }

    @Override
    public int hashCode() {
        // Counts toOn, a constant 1 and the PeriodTermos fields; hysteresis and detector ids are
        // left out.
        int hash = 0;
        hash += toOn ? 1 : 0;
        hash++;

        if (periodAndParams != null) {
            hash += periodAndParams.getStartHour() + periodAndParams.getEndHour() + periodAndParams.getTempOthDays() + periodAndParams.getTempLo() + (periodAndParams.getDayOfWeek() == null ? 0 : periodAndParams.getDayOfWeek().ordinal());
        }

        return hash;
    }

    /**
     * Keeps the caller's list rather than copying it.
     */
    public void setDetectorId(List<Integer> detectorId) {
        this.detectorIds = detectorId;
    }

    public void setHysteresis(float hysteresis) {
        this.hysteresis = hysteresis;
    }

    public void setPeriodAndParams(ScenarioBase.PeriodTermos periodAndParams) {
        this.periodAndParams = periodAndParams;
    }

    public void setToOn(boolean toOn) {
        this.toOn = toOn;
    }

}
