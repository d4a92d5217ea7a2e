/*
 * Holds one scenario as exchanged with the server API and builds it from a Gson JsonObject. The
 * static parse method first copies the shared fields (id, the three pending-operation flags, zone,
 * name, enabled state). It then maps the "alias" string to a ScenarioType and reads the nested
 * "params" object into a model object that matches that type. The model is kept in the untyped
 * scenarioModel field, so callers must check getScenType() before casting getScenarioModel().
 * Every field carries @Expose, so a Gson instance set to honor that annotation serializes all of
 * them.
 */
package ru.sybetra.smarthomemodule.Models.Scenario;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.smarthomemodule.Helpers.Utils;
import ru.sybetra.smarthomemodule.Models.Scenario.ScenarioBase.DayOfWeek;
import ru.sybetra.smarthomemodule.Models.Scenario.ScenarioBase.Period;
import ru.sybetra.smarthomemodule.Models.Scenario.ScenarioBase.PeriodTermos;
import ru.sybetra.smarthomemodule.Models.Scenario.ScenarioBase.ScenarioType;

public class ScenarioAPI {
    @Expose
    private int id;
    @Expose
    private int deviceId = -1;
    @Expose
    private String name;
    @Expose
    private boolean isEnabled = true;
    @Expose
    private ScenarioType scenType;
    @Expose
    private int detectorId = ScenarioBase.NO_DETECTOR;
    @Expose
    private boolean isChanging = false;
    @Expose
    private boolean isDeleting = false;
    @Expose
    private boolean isSaving = false;
    @Expose
    private Object scenarioModel;

    public int getDetectorId() {
        return detectorId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ScenarioType getScenType() {
        return scenType;
    }

    public Object getScenarioModel() {
        return scenarioModel;
    }

    public boolean isChanging() {
        return isChanging;
    }

    public boolean isDeleting() {
        return isDeleting;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isSaving() {
        return isSaving;
    }

    public void setChanging(boolean changing) {
        isChanging = changing;
    }

    public void setDeleting(boolean deleting) {
        isDeleting = deleting;
    }

    public void setDetectorId(int detectorId) {
        this.detectorId = detectorId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSaving(boolean saving) {
        isSaving = saving;
    }

    public void setScenType(ScenarioType scenType) {
        this.scenType = scenType;
    }

    public void setScenarioModel(Object scenarioModel) {
        this.scenarioModel = scenarioModel;
    }

    /**
     * Парсинг джейсона сценария в структуру
     */
    public static ScenarioAPI parse(JsonObject inputData) {
        ScenarioAPI scenarioModelRE = new ScenarioAPI();
        // Gson's JsonObject.get returns null for an absent key, so each missing required key ends
        // in a NullPointerException. These keys are read before the alias check, so they must be
        // present even when parse later returns null.
        scenarioModelRE.setId(inputData.get("scenario_id").getAsInt());
        scenarioModelRE.setDeleting(inputData.get("on_delete").getAsBoolean());
        scenarioModelRE.setChanging(inputData.get("on_change").getAsBoolean());
        scenarioModelRE.setSaving(inputData.get("on_save").getAsBoolean());
        scenarioModelRE.setDeviceId(inputData.get("zone_id").getAsInt());
        scenarioModelRE.setName(inputData.get("name").getAsString());
        scenarioModelRE.setEnabled(inputData.get("is_enabled").getAsBoolean());
        // "params" must be a JSON object. It is fetched before the alias check, so it is required
        // even for scenarios that end up UNKNOWN.
        JsonObject paramsData = inputData.get("params").getAsJsonObject();

        // A JSON null alias is logged and makes the whole parse return null, so callers must
        // handle a null result. An alias key that is missing entirely instead throws at
        // isJsonNull.
        if (!inputData.get("alias").isJsonNull()) {
            String inAlias = inputData.get("alias").getAsString();
            // This is an exact, case-sensitive match against each type's getName(). Any other
            // alias becomes UNKNOWN, and the scenario is still returned, only without a model.
            if (inAlias.equals(ScenarioBase.ScenarioType.CORRIDOR_LAMP.getName()))
                scenarioModelRE.setScenType(ScenarioBase.ScenarioType.CORRIDOR_LAMP);
            else if (inAlias.equals(ScenarioBase.ScenarioType.CORRIDOR_LAMP_2.getName()))
                scenarioModelRE.setScenType(ScenarioBase.ScenarioType.CORRIDOR_LAMP_2);
            else if (inAlias.equals(ScenarioBase.ScenarioType.CRON_WEEK_SCHEDULE.getName()))
                scenarioModelRE.setScenType(ScenarioBase.ScenarioType.CRON_WEEK_SCHEDULE);
            else if (inAlias.equals(ScenarioBase.ScenarioType.CRON_DAILY.getName()))
                scenarioModelRE.setScenType(ScenarioBase.ScenarioType.CRON_DAILY);
            else if (inAlias.equals(ScenarioBase.ScenarioType.THERMOSTAT.getName()))
                scenarioModelRE.setScenType(ScenarioBase.ScenarioType.THERMOSTAT);
            else if (inAlias.equals(ScenarioBase.ScenarioType.THERMOSTAT_WITH_CALENDAR.getName()))
                scenarioModelRE.setScenType(ScenarioBase.ScenarioType.THERMOSTAT_WITH_CALENDAR);
            else
                scenarioModelRE.setScenType(ScenarioBase.ScenarioType.UNKNOWN);
        } else {
            Utils.printError(":: ScenarioAPIModel parse :: - alias JSON NULL");
            return null;
        }

        // The params object is serialized once here because the weekly branches below test for day
        // keys by substring search in this text.
        String paramsString = paramsData.toString();
        switch (scenarioModelRE.getScenType()) {
            case CORRIDOR_LAMP:
                ScenarioDetector scenPIR = new ScenarioDetector();
                // Only a match_state of 1 means switching on; 0 or any other integer gives false.
                scenPIR.setToOn(paramsData.get("match_state").getAsInt() == 1);
                scenPIR.setDetectorId(paramsData.get("source_zone").getAsInt());
                scenPIR.setPeriodActive(paramsData.get("duration").getAsInt());
                scenarioModelRE.setScenarioModel(scenPIR);
                break;
            case CORRIDOR_LAMP_2:
                ScenarioMultiDetector scenPIR2 = new ScenarioMultiDetector();
                ArrayList<Integer> ids = new ArrayList<>();
                // Both source zones are optional, so the list holds zero, one or two ids, with
                // zone1 first when both are present.
                if (paramsData.has("source_zone1"))
                    ids.add(paramsData.get("source_zone1").getAsInt());
                if (paramsData.has("source_zone2"))
                    ids.add(paramsData.get("source_zone2").getAsInt());

                scenPIR2.setDetectorsIds(ids);
                scenPIR2.setToOn(paramsData.get("match_state").getAsInt() == 1);
                scenPIR2.setPeriodActive(paramsData.get("duration").getAsInt());

                scenarioModelRE.setScenarioModel(scenPIR2);
                break;
            case CRON_DAILY:
                ScenarioDaySchedule scenarioDaySchedule = new ScenarioDaySchedule();
                scenarioDaySchedule.setToOn(paramsData.get("match_state").getAsInt() == 1);
                // Up to four daily periods, indices 0 to 3, are read. An index counts only if
                // "duration-i" exists, and then "start_h-i" and "start_m-i" are required. For
                // example, with duration-0 and duration-2 present, calcPeriod runs for indices 0
                // and 2 only.
                for (int i = 0; i < 4; i++){
                    if (paramsData.has("duration-"+i)) {
                        Period period = ScenarioBase.calcPeriod(paramsData.get("start_h-" + i).getAsInt(), paramsData.get("start_m-" + i).getAsInt(), paramsData.get("duration-" + i).getAsInt());
                        scenarioDaySchedule.setPeriod(period);
                    }
                }

                scenarioModelRE.setScenarioModel(scenarioDaySchedule);
                break;
            case CRON_WEEK_SCHEDULE:
                ScenarioWeekSchedule scenarioWeekSchedule = new ScenarioWeekSchedule();
                // Days are visited in DayOfWeek declaration order, and each matching day adds one
                // Period tagged with that day.
                for (int i = 0; i < DayOfWeek.values().length; i++) {
                    DayOfWeek day = DayOfWeek.values()[i];
                    // Presence is tested by substring search in the serialized params rather than
                    // with has(). Once this matches, start_m and duration for the same day value
                    // are required.
                    if (paramsString.contains("start_h-" + day.getValue())) {
                        Period period = ScenarioBase.calcPeriod(paramsData.get("start_h-" + day.getValue()).getAsInt(), paramsData.get("start_m-" + day.getValue()).getAsInt(), paramsData.get("duration-" + day.getValue()).getAsInt());
                        period.setDayOfWeek(day);
                        scenarioWeekSchedule.addPeriod(period);
                    }
                }
                scenarioModelRE.setScenarioModel(scenarioWeekSchedule);
                break;
            case THERMOSTAT:
                ScenarioThermo scenarioThermo = new ScenarioThermo();
                ArrayList<Integer> tIds = new ArrayList<>();
                // "zone_mask" must be a JSON array of integers, and its elements are copied in
                // array order.
                for (JsonElement tId : paramsData.get("zone_mask").getAsJsonArray())
                    tIds.add(tId.getAsInt());
                scenarioThermo.setDetectorId(tIds);
                // A single-period thermostat has no day, so null is passed. The remaining
                // arguments are the def, temp, from and to values, in that order.
                PeriodTermos termoData = new PeriodTermos(null, paramsData.get("def").getAsInt(), paramsData.get("temp").getAsInt(), paramsData.get("from").getAsInt(), paramsData.get("to").getAsInt());
                scenarioThermo.setPeriodAndParams(termoData);
                scenarioThermo.setToOn(paramsData.get("match_state").getAsInt() == 1);
                // Hysteresis is read as a float, while the temperature fields above are read as
                // ints.
                scenarioThermo.setHysteresis(paramsData.get("hysteresis").getAsFloat());
                scenarioModelRE.setScenarioModel(scenarioThermo);
                break;
            case THERMOSTAT_WITH_CALENDAR:
                ScenarioThermoSchedule scenarioTermoCalendar = new ScenarioThermoSchedule();
                ArrayList<Integer> tcIds = new ArrayList<>();
                for (JsonElement tId : paramsData.get("zone_mask").getAsJsonArray())
                    tcIds.add(tId.getAsInt());

                scenarioTermoCalendar.setDetectorId(tcIds);

                List<PeriodTermos> termoDataList = new ArrayList<>();
                for (int i = 0; i < DayOfWeek.values().length; i++) {
                    DayOfWeek day = DayOfWeek.values()[i];
                    // A day is included when "from-" plus its value appears in the serialized
                    // params. The matching def-, temp- and to- keys must then exist.
                    if (paramsString.contains("from-" + day.getValue())) {
                        PeriodTermos termoDayData = new PeriodTermos(day, paramsData.get("def-" + day.getValue()).getAsInt(), paramsData.get("temp-" + day.getValue()).getAsInt(), paramsData.get("from-" + day.getValue()).getAsInt(), paramsData.get("to-" + day.getValue()).getAsInt());
                        // The day is already passed to the constructor and is set again here
                        // explicitly.
                        termoDayData.setDayOfWeek(day);
                        termoDataList.add(termoDayData);
                    }
                }
                scenarioTermoCalendar.setPeriodAndParams(termoDataList);
                scenarioTermoCalendar.setToOn(paramsData.get("match_state").getAsInt() == 1);
                scenarioTermoCalendar.setHysteresis(paramsData.get("hysteresis").getAsFloat());
                scenarioModelRE.setScenarioModel(scenarioTermoCalendar);
                break;
            default:
                // Only UNKNOWN reaches this branch, since every other parsed type has its own
                // case.
                scenarioModelRE.setScenarioModel(null);
                break;
        }
        return scenarioModelRE;
    }

}
