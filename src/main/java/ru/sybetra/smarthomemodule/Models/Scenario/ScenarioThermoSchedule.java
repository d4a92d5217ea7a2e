/*
 * A weekly thermostat scenario with up to three PeriodTermos entries, each tied to a day, plus a
 * shared hysteresis, toOn flag and detector list. addPeriod validates each entry and appends it.
 * create() flattens every entry into day-suffixed keys such as temp-mo, def-mo, from-mo and to-mo,
 * and writes the detectors as zone_mask. The name goes both at the root and inside arguments.
 */
package ru.sybetra.smarthomemodule.Models.Scenario;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.smarthomemodule.Helpers.Utils;

public class ScenarioThermoSchedule extends ScenarioBase {
    private final ScenarioBase.ScenarioType type = ScenarioBase.ScenarioType.THERMOSTAT_WITH_CALENDAR;
    private boolean toOn = true;
    private float hysteresis = 1;
    private List<ScenarioBase.PeriodTermos> periodAndParams = new ArrayList<>();
    private List<Integer> detectorId = new ArrayList<>();

    /**
     * Overrides the base day overload and reuses its int slots for tempOthDays, tempLo, startHour
     * and endHour. It refuses a fourth entry, a start hour outside 0-23 and a def temperature
     * below tempLo. endHour and the day are not checked, so (Monday, 22, 18, 6, 22) is accepted
     * while (Monday, 16, 18, 6, 22) is refused.
     */
    @Override
    public boolean addPeriod(ScenarioBase.DayOfWeek dayOfWeek, int tempOthDays, int tempLo, int startHour, int endHour) {
        // The count is checked before the values, so a full list refuses even a valid entry.
        if (periodAndParams.size() >= 3) {
            Utils.printError(":: addPeriod :: Максимальное число периодов");
            return false;
        }

        if (startHour > 23 | startHour < 0 | tempOthDays < tempLo) {
            Utils.printError(":: Scenario addPeriodTermos ::  неверный период");
            return false;
        }

        ScenarioBase.PeriodTermos p = new ScenarioBase.PeriodTermos(dayOfWeek, tempOthDays, tempLo, startHour, endHour);
        periodAndParams.add(p);

        return true;
    }

    @Override
    public JsonObject create() {
        JsonObject rootNode = new JsonObject();

        rootNode.addProperty("zone_id", getDeviceForScenario());
        rootNode.addProperty("scenario", type.getName());
        rootNode.addProperty("is_enabled", isEnabled);
        rootNode.addProperty("name", name == null ? type.getDesc() : name);

        JsonObject arguments = new JsonObject();
        arguments.addProperty("hysteresis", hysteresis);
        arguments.addProperty("name", name == null ? type.getDesc() : name);
        arguments.addProperty("time_zone", 9999);
        arguments.addProperty("match_state", toOn ? 1 : 0);

        // Two entries for the same day write the same keys, and the later entry overwrites the
        // earlier. A null dayOfWeek throws NullPointerException here.
        for (ScenarioBase.PeriodTermos per : periodAndParams) {
            arguments.addProperty("temp-" + per.getDayOfWeek().getValue(), per.getTempLo());
            arguments.addProperty("def-" + per.getDayOfWeek().getValue(), per.getTempOthDays());
            arguments.addProperty("from-" + per.getDayOfWeek().getValue(), per.getStartHour());
            arguments.addProperty("to-" + per.getDayOfWeek().getValue(), per.getEndHour());
        }
        JsonArray array = new JsonArray();
        for (Integer id : detectorId) array.add(id);

        arguments.add("zone_mask", array);

        rootNode.add("arguments", arguments);
        return rootNode;
    }

    @Override
    public int hashCode() {
        // Null entries are skipped. Each entry adds its hours, temperatures and day ordinal, so
        // list order does not change the result.
        int hash = 0;
        hash += toOn ? 1 : 0;
        hash++;
        for (ScenarioBase.PeriodTermos periodTermos : periodAndParams) {
            if (periodTermos != null) {
                hash += periodTermos.getStartHour() + periodTermos.getEndHour() + periodTermos.getTempOthDays() + periodTermos.getTempLo() + (periodTermos.getDayOfWeek() == null ? 0 : periodTermos.getDayOfWeek().ordinal());
            }
        }

        return hash;
    }

    public List<Integer> getDetectorId() {
        return detectorId;

    }

    public float getHysteresis() {
        return hysteresis;
    }

    /**
     * Returns the live list, and entries added through it skip the three-entry limit and
     * validation in addPeriod.
     */
    public List<ScenarioBase.PeriodTermos> getPeriodAndParams() {
        return periodAndParams;
    }

    public ScenarioBase.ScenarioType getType() {
        return type;
    }

    public boolean isToOn() {
        return toOn;
    }

    public void setDetectorId(List<Integer> detectorId) {
        this.detectorId = detectorId;
    }

    public void setHysteresis(float hysteresis) {
        this.hysteresis = hysteresis;
    }

    /**
     * Replaces the list wholesale with no size or value checks.
     */
    public void setPeriodAndParams(List<ScenarioBase.PeriodTermos> periodAndParams) {
        this.periodAndParams = periodAndParams;
    }

    public void setToOn(boolean toOn) {
        this.toOn = toOn;
    }
}
