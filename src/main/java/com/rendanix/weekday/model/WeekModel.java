/*
 * Holds the display data for one day of a week; only the day name is set at construction, so the
 * other strings stay null, currentDay stays 0 and both flags stay false until their setters are
 * called.
 */
package com.rendanix.weekday.model;

public class WeekModel {

    private String currentDateName,
            date, month, dayName;
    private int currentDay;
    /**
     * Both flags start false, so a day counts as neither holiday nor today unless a caller sets
     * it.
     */
    private boolean isHoliday, isToday;

    public WeekModel(String dayName) {
        this.dayName = dayName;
    }

    public String getCurrentDateName() {
        return currentDateName;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public String getDate() {
        return date;
    }

    public String getDayName() {
        return dayName;
    }

    public String getMonth() {
        return month;
    }

    public boolean isHoliday() {
        return isHoliday;
    }

    public boolean isToday() {
        return isToday;
    }

    /**
     * Each setter stores its argument as given, with no null or range check.
     */
    public void setCurrentDateName(String currentDateName) {
        this.currentDateName = currentDateName;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public void setHoliday(boolean holiday) {
        isHoliday = holiday;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setToday(boolean today) {
        isToday = today;
    }
}
