/*
 * Holds the state shared by the smart-home scenario models: a name, an enabled flag that starts
 * true and a target device id. It also provides static time arithmetic that turns a start and end
 * clock time into seconds and back. Each subclass overrides create() to build a Gson JsonObject
 * with zone_id, scenario, is_enabled and an arguments object. The nested Period and PeriodTermos
 * classes hold time windows, and PeriodTermos also holds temperatures. The DayOfWeek and
 * ScenarioType enums map between constants and the short string codes written into that JSON.
 */
package ru.sybetra.smarthomemodule.Models.Scenario;

import com.google.gson.JsonObject;

import org.joda.time.DateTime;

import ru.sybetra.smarthomemodule.Helpers.Utils;

public class ScenarioBase {
    public final static int NO_DETECTOR = -1;

    /**
     * Package-private, so subclass create() methods read name and isEnabled directly; when name is
     * null they write the type description instead.
     */
    String name;
    boolean isEnabled = true;
    /**
     * Written as zone_id by every shown create() override.
     */
    int deviceForScenario;

    public ScenarioBase() {
    }

    //Расчет продолжительности в секундах
    public static int calcDuration(int hour_1, int min_1, int hour_2, int min_2) {
        // withMillis(0) puts both times on the epoch day, so they differ only by hour and minute.
        DateTime start = new DateTime().withMillis(0).withHourOfDay(hour_1).withMinuteOfHour(min_1);
        DateTime end = new DateTime().withMillis(0).withHourOfDay(hour_2).withMinuteOfHour(min_2);
        // An end earlier than the start means the window crosses midnight, so the end moves to the
        // next day: 22:00 to 06:00 gives 8 hours, 28800 seconds. Equal times give 0.
        if (start.getMillis() > end.getMillis()) {
            end = end.plusDays(1);
        }

        // The gap is at most one day (86,400,000 ms), which fits an int before the division to
        // seconds.
        return Math.abs((int) (end.getMillis() - start.getMillis())) / 1000;
    }

    /**
     * Works the other way from calcDuration: it adds the duration in seconds to today's start time
     * and reads back the clock hour and minute. The end therefore wraps past midnight, so 23:30
     * plus 3600 gives an end of 00:30. Seconds left over below a full minute are dropped. Joda
     * throws if the hour or minute is out of range.
     */
    public static Period calcPeriod(int startedHourOfDay, int startedMinuteOfDay, int duration) {
        Period period = new Period();
        period.setHourStart(startedHourOfDay);
        period.setMinStart(startedMinuteOfDay);
        DateTime dateTime = new DateTime().withHourOfDay(startedHourOfDay).withMinuteOfHour(startedMinuteOfDay).withSecondOfMinute(0).withMillisOfSecond(0).plusSeconds(duration);
        period.setHourEnd(dateTime.getHourOfDay());
        period.setMinEnd(dateTime.getMinuteOfHour());
        return period;
    }

    /**
     * Accepts only valid clock values (hours 0-23, minutes 0-59) for both start and end; on a bad
     * value it logs and returns false. The non-short-circuit | evaluates every comparison, which
     * makes no difference for plain ints.
     */
    boolean addPeriod(int hourStart, int minuteStart, int hourEnd, int minuteEnd) {
        if (hourStart < 0 | hourStart > 23 | minuteStart > 59 | minuteStart < 0) {
            Utils.printError(":: Scenario addPeriod ::  неверный период");

            return false;
        }

        if (hourEnd > 23 | minuteEnd > 59 | hourEnd < 0 | minuteEnd < 0) {
            Utils.printError(":: Scenario addPeriod ::  неверный период");

            return false;
        }

        return true;
    }

    boolean addPeriod(Period period) {

        return true;
    }

    /**
     * Range-checks only the start time; the end arguments are not examined.
     */
    boolean setPeriod1(int hourStart, int minuteStart, int hourEnd, int minuteEnd) {
        if (hourStart < 0 | hourStart > 23 | minuteStart > 59 | minuteStart < 0) {
            Utils.printError(":: Scenario addPeriod1 ::  неверный период");

            return false;
        }

        return true;
    }

    /**
     * ScenarioDaySchedule overrides this to store the period it is given.
     */
    boolean setPeriod(Period period) {

        return true;
    }

    //Для Termo
    boolean addPeriod(ScenarioBase.DayOfWeek dayOfWeek, int hourStart, int minuteStart, int hourEnd, int minuteEnd) {
        // Only the start time is range-checked. ScenarioThermoSchedule overrides this signature
        // and reads the four ints as two temperatures and two hours.
        if (hourStart > 23 | minuteStart > 59 | hourStart < 0 | minuteStart < 0) {
            Utils.printError(":: Scenario addPeriod1 ::  неверный период");

            return false;
        }

        return true;
    }

    /**
     * Every shown subclass overrides this to build its JSON body.
     */
    JsonObject create() {
        return null;
    }

    public int getDeviceForScenario() {
        return deviceForScenario;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setDeviceForScenario(int deviceForScenario) {
        this.deviceForScenario = deviceForScenario;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A window in whole hours plus two temperatures for thermostat scenarios. create() writes
     * tempLo as temp and tempOthDays as def.
     */
    public static class PeriodTermos {
        private DayOfWeek dayOfWeek;
        private int tempOthDays;
        private int tempLo;
        private int startHour;
        private int endHour;

        public PeriodTermos() {
            // The other ints stay 0 and dayOfWeek stays null. copy() uses this constructor and
            // then overwrites tempOthDays, so 9999 never reaches a copy.
            this.tempOthDays = 9999;
        }

        public PeriodTermos(DayOfWeek dayOfWeek, int tempOthDays, int tempLo, int startHour, int endtHour) {
            this.dayOfWeek = dayOfWeek;
            this.tempOthDays = tempOthDays;
            this.tempLo = tempLo;
            this.startHour = startHour;
            this.endHour = endtHour;
        }

        /**
         * Every field is a primitive or an enum constant, so the copy shares no mutable state with
         * the original.
         */
        public PeriodTermos copy() {
            PeriodTermos p = new PeriodTermos();
            p.dayOfWeek = dayOfWeek;
            p.tempOthDays = tempOthDays;
            p.tempLo = tempLo;
            p.startHour = startHour;
            p.endHour = endHour;
            return p;
        }

        public DayOfWeek getDayOfWeek() {
            return dayOfWeek;
        }

        public int getEndHour() {
            return endHour;
        }

        public int getStartHour() {
            return startHour;
        }

        public int getTempLo() {
            return tempLo;
        }

        public int getTempOthDays() {
            return tempOthDays;
        }

        public void setDayOfWeek(DayOfWeek dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public void setEndHour(int endHour) {
            this.endHour = endHour;
        }

        public void setStartHour(int startHour) {
            this.startHour = startHour;
        }

        public void setTempLo(int tempLo) {
            this.tempLo = tempLo;
        }

        public void setTempOthDays(int tempOthDays) {
            this.tempOthDays = tempOthDays;
        }
    }

    /**
     * A clock window in hours and minutes. dayOfWeek stays null unless the five-argument
     * constructor or the setter sets it.
     */
    public static class Period {
        private DayOfWeek dayOfWeek;
        private int hourStart;
        private int minStart;
        private int hourEnd;
        private int minEnd;

        public Period() {
        }

        public Period(DayOfWeek dayOfWeek, int hourStart, int minStart, int hourEnd, int minEnd) {
            this.dayOfWeek = dayOfWeek;
            this.hourStart = hourStart;
            this.minStart = minStart;
            this.hourEnd = hourEnd;
            this.minEnd = minEnd;
        }

        public Period(int hourStart, int minStart, int hourEnd, int minEnd) {
            this.hourStart = hourStart;
            this.minStart = minStart;
            this.hourEnd = hourEnd;
            this.minEnd = minEnd;
        }

        /**
         * Recomputed on each call through calcDuration, so an end before the start counts as
         * crossing midnight: 23:00 to 01:00 gives 7200.
         */
        public int getDuration() {
            return calcDuration(hourStart, minStart, hourEnd, minEnd);
        }

        public Period copy() {
            Period p = new Period();
            p.dayOfWeek = dayOfWeek;
            p.hourStart = hourStart;
            p.minStart = minStart;
            p.hourEnd = hourEnd;
            p.minEnd = minEnd;
            return p;
        }

        public DayOfWeek getDayOfWeek() {
            return dayOfWeek;
        }

        public int getHourEnd() {
            return hourEnd;
        }

        public int getHourStart() {
            return hourStart;
        }

        public int getMinEnd() {
            return minEnd;
        }

        public int getMinStart() {
            return minStart;
        }

        public void setDayOfWeek(DayOfWeek dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public void setHourEnd(int hourEnd) {
            this.hourEnd = hourEnd;
        }

        public void setHourStart(int hourStart) {
            this.hourStart = hourStart;
        }

        public void setMinEnd(int minEnd) {
            this.minEnd = minEnd;
        }

        public void setMinStart(int minStart) {
            this.minStart = minStart;
        }
    }

    /**
     * Each day carries a two-letter code that ScenarioThermoSchedule appends to its JSON keys.
     */
    public enum DayOfWeek {
        Monday("mo"), Tuesday("tu"), Wednesday("we"), Thursday("th"), Friday("fr"), Saturday("sa"), Sunday("su"), Unknown("unknown");
        private String name;

        DayOfWeek(String day) {
            this.name = day;
        }

        public static DayOfWeek getDay(String day) {
            // Compares the argument with each constant's name(), so "Friday" gives Friday. Any
            // other string, including a different letter case, gives Unknown, and a null argument
            // throws NullPointerException.
            if (day.equals(Monday.name()))
                return Monday;
            else if (day.equals(Tuesday.name()))
                return Tuesday;
            else if (day.equals(Wednesday.name()))
                return Wednesday;
            else if (day.equals(Thursday.name()))
                return Thursday;
            else if (day.equals(Friday.name()))
                return Friday;
            else if (day.equals(Saturday.name()))
                return Saturday;
            else if (day.equals(Sunday.name()))
                return Sunday;
            else
                return Unknown;
        }

        /**
         * Returns the short code, such as "mo", not the constant name.
         */
        public String getValue() {
            return name;
        }
    }

    /**
     * Pairs each scenario with the identifier written to the scenario JSON field and a display
     * description.
     */
    public enum ScenarioType {
        CORRIDOR_LAMP("corridor_lamp", "По срабатыванию датчика"),
        CORRIDOR_LAMP_2("corridor_lamp_2", "По срабатыванию двух датчиков"),
        CRON_WEEK_SCHEDULE("cron_week_shedule", "Недельное расписание"),
        CRON_DAILY("cron_daily", "Дневное расписание"),
        THERMOSTAT("thermostat", "По температуре"),
        THERMOSTAT_WITH_CALENDAR("thermostat_with_calendar", "Термостат по недельному расписанию"),
        UNKNOWN("unknown", "Неизвестный тип");

        private String name;
        private String desc;

        ScenarioType(String name, String desc) {
            this.name = name;
            this.desc = desc;
        }

        /**
         * Uses length - 1 to leave out the last-declared constant, UNKNOWN, so the six
         * descriptions come in declaration order and index i matches values()[i]. Any constant
         * declared after UNKNOWN would be the one left out.
         */
        public static String[] getDescArray() {
            String res[] = new String[values().length - 1];
            for (int i = 0; i < values().length - 1; i++) {
                res[i] = values()[i].desc;
            }
            return res;
        }

        /**
         * Matches the identifier strings, so "cron_daily" gives CRON_DAILY. Unmatched text gives
         * UNKNOWN, and null throws NullPointerException.
         */
        public static ScenarioType getType(String type) {
            if (type.equals(CORRIDOR_LAMP.getName()))
                return CORRIDOR_LAMP;
            else if (type.equals(CORRIDOR_LAMP_2.getName()))
                return CORRIDOR_LAMP_2;
            else if (type.equals(CRON_WEEK_SCHEDULE.getName()))
                return CRON_WEEK_SCHEDULE;
            else if (type.equals(CRON_DAILY.getName()))
                return CRON_DAILY;
            else if (type.equals(THERMOSTAT.getName()))
                return THERMOSTAT;
            else if (type.equals(THERMOSTAT_WITH_CALENDAR.getName()))
                return THERMOSTAT_WITH_CALENDAR;
            else
                return UNKNOWN;
        }

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }
    }
}
