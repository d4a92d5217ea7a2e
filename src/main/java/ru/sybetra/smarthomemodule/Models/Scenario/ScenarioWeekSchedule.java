/*
 * Describes a weekly scheduled scenario as per-day time periods plus an on/off target, and builds
 * the JSON body sent for a zone. Periods accumulate through either addPeriod overload or are
 * replaced by setPeriods, and create() reads them along with the inherited enabled flag, name and
 * device.
 */
package ru.sybetra.smarthomemodule.Models.Scenario;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ScenarioWeekSchedule extends ScenarioBase
{
    private final ScenarioType type = ScenarioType.CRON_WEEK_SCHEDULE;
    private List<Period> periods = new ArrayList<>();
    private boolean toOn = true;

    @Override
    public boolean addPeriod(DayOfWeek dayOfWeek, int hourStart, int minStart, int hourEnd, int minEnd)
    {
        Period period = new Period(dayOfWeek, hourStart, minStart, hourEnd, minEnd);
        periods.add(period);

        return true;
    }

    @Override
    boolean addPeriod(Period p)
    {
        periods.add(p);

        return super.addPeriod(p);
    }

    @Override
    public JsonObject create()
    {
        JsonObject root = new JsonObject();
        root.addProperty("zone_id", getDeviceForScenario());
        root.addProperty("scenario", type.getName());
        root.addProperty("is_enabled", isEnabled);
        root.addProperty("name", name == null ? type.getDesc() : name);

        JsonObject arg = new JsonObject();

        // Keys carry the day's value as a suffix, so each day holds one period. A later period on
        // the same day overwrites the earlier one, because JsonObject replaces existing
        // properties. For example, a day whose getValue() is 3 writes start_h-3, start_m-3 and
        // duration-3.
        for (int i = 0; i < periods.size(); i++) {
            Period period = periods.get(i);
            arg.addProperty("start_h-"+period.getDayOfWeek().getValue(), period.getHourStart());
            arg.addProperty("start_m-"+period.getDayOfWeek().getValue(), period.getMinStart());
            arg.addProperty("duration-"+period.getDayOfWeek().getValue(), period.getDuration());
        }

        arg.addProperty("name", name == null ? type.getDesc() : name);
        // 1 means the scenario switches the target on; 0 means off.
        arg.addProperty("match_state", toOn ? 1 : 0);
        arg.addProperty("time_zone", 9999);
        root.add("arguments", arg);

        return root;
    }

    @Override
    public int hashCode() {
        // Sums the fields, so period order doesn't matter and null periods or days add nothing.
        // For example, toOn true with one period from 8:00 to 9:30 gives 1 + 1 + duration + 9 + 8
        // + 30 + 0 + day ordinal.
        int hash = 1;
        hash += toOn ? 1 : 0;

        for (Period p: periods) {
            if(p != null) {
                hash += p.getDuration() + p.getHourEnd() + p.getHourStart() + p.getMinEnd() + p.getMinStart() + (p.getDayOfWeek() == null ? 0 : p.getDayOfWeek().ordinal());
            }
        }

        return hash;
    }

    public List<Period> getPeriods() {
        return periods;
    }

    public boolean isToOn() {
        return toOn;
    }

    public void setPeriods(List<Period> periods) {
        this.periods = periods;
    }

    public void setToOn(boolean toOn) {
        this.toOn = toOn;
    }
}
