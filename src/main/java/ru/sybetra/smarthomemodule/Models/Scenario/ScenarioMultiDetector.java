/*
 * A scenario triggered by up to two detectors. addDetector appends ids and refuses a third;
 * create() writes them as source_zone1 and source_zone2 in insertion order. It also writes
 * periodActive, default 10, as duration and toOn as match_state. setDetectorsIds keeps the
 * caller's list as it is, with no size check, and getDetectorsIds returns the live list.
 */
package ru.sybetra.smarthomemodule.Models.Scenario;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.smarthomemodule.Helpers.Utils;

public class ScenarioMultiDetector extends ScenarioBase {
    private final ScenarioBase.ScenarioType type = ScenarioBase.ScenarioType.CORRIDOR_LAMP_2;
    private boolean toOn = true;
    private int periodActive = 10;
    private List<Integer> detectorsIds = new ArrayList<>();

    public boolean addDetector(int detectorId) {
        // The limit is checked before adding, so a third call logs and returns false with the list
        // unchanged.
        if (detectorsIds.size() >= 2) {
            Utils.printError(":: addDetector :: Максимальное число датчиков");
            return false;
        }
        detectorsIds.add(detectorId);
        return true;
    }

    @Override
    public JsonObject create() {
        JsonObject rootNode = new JsonObject();

        rootNode.addProperty("zone_id", getDeviceForScenario());
        rootNode.addProperty("scenario", type.getName());
        rootNode.addProperty("is_enabled", isEnabled);
        JsonObject parameters = new JsonObject();
        // Keys are numbered from 1, so the first id goes to source_zone1.
        for (int i = 0; i < detectorsIds.size(); i++) {
            parameters.addProperty("source_zone" + (i + 1), detectorsIds.get(i));
        }
        parameters.addProperty("duration", periodActive);
        parameters.addProperty("match_state", toOn ? 1 : 0);
        parameters.addProperty("name", name == null ? type.getDesc() : name);


        rootNode.add("arguments", parameters);
        return rootNode;
    }

    public List<Integer> getDetectorsIds() {
        return detectorsIds;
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

    @Override
    public int hashCode() {
        // Adds periodActive, 1, toOn and every detector id, so detector order does not matter. For
        // example, 10 + 1 + 1 + 3 + 5 = 20 for ids 3 and 5 with toOn true. A null id would throw
        // on unboxing.
        int hash = 0;
        hash += periodActive + 1 + (toOn ? 1 : 0);
        for (Integer integer : detectorsIds) {
            hash += integer;
        }
        return hash;

    }

    public void setDetectorsIds(List<Integer> detectorsIds) {
        this.detectorsIds = detectorsIds;
    }

    public void setPeriodActive(int periodActive) {
        this.periodActive = periodActive;
    }

    public void setToOn(boolean toOn) {
        this.toOn = toOn;
    }

}
