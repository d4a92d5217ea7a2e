/*
 * A daily schedule for one device. setPeriod stores a single Period, and create() writes its start
 * hour, start minute and duration in seconds, the duration computed by calcDuration across
 * midnight if needed. match_state carries toOn as 1 or 0. create() reads the period without a null
 * check, so setPeriod must be called first.
 */
package ru.sybetra.smarthomemodule.Models.Scenario;

import com.google.gson.JsonObject;

public class ScenarioDaySchedule extends ScenarioBase {
    private final ScenarioBase.ScenarioType type = ScenarioBase.ScenarioType.CRON_DAILY;
    private boolean toOn = true;
    private ScenarioBase.Period period;

    public ScenarioBase.Period getPeriod() {
        return period;
    }

    public boolean isToOn() {
        return toOn;
    }

    @Override
    public JsonObject create() {
        JsonObject rootNode = new JsonObject();

        rootNode.addProperty("zone_id", getDeviceForScenario());
        rootNode.addProperty("scenario", type.getName());
        rootNode.addProperty("is_enabled", isEnabled);
        JsonObject parameters = new JsonObject();
        parameters.addProperty("name", name == null ? type.getDesc() : name);
        parameters.addProperty("match_state", toOn ? 1 : 0);
        // The "-1" suffix numbers this single window; the end time itself is sent only through the
        // duration.
        parameters.addProperty("start_h-1", period.getHourStart());
        parameters.addProperty("start_m-1", period.getMinStart());
        parameters.addProperty("duration-1", period.getDuration());
        parameters.addProperty("time_zone", 9999);

        rootNode.add("arguments", parameters);
        return rootNode;
    }

    @Override
    public int hashCode() {
        // An additive hash over toOn, a constant 1 and the period fields. Name, device and enabled
        // flag are left out, so scenarios that differ only in those hash alike.
        int hash = 0;
        hash += toOn ? 1 : 0;
        hash++;
        if (period != null) {
            hash += period.getHourStart() + period.getHourEnd() + period.getMinStart() + period.getMinEnd() + period.getDuration() + (period.getDayOfWeek() == null ? 0 : period.getDayOfWeek().ordinal());
        }
        return hash;
    }

    @Override
    public boolean setPeriod(ScenarioBase.Period period) {
        this.period = period;
        return true;
    }

    public void setToOn(boolean toOn) {
        this.toOn = toOn;
    }
}
