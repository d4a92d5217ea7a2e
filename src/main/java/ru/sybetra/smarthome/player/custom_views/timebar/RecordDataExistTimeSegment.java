package ru.sybetra.smarthome.player.custom_views.timebar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A stretch of the archive that holds a recording, from its start (inclusive) to its end
 * (exclusive), and the local midnights of the days it covers, under which the time bar files it.
 */
public class RecordDataExistTimeSegment {
    private final long startTimeInMillisecond;
    private final long endTimeInMillisecond;
    private final List<Long> coverDateZeroOClockList = new ArrayList<>();

    public RecordDataExistTimeSegment(long startTimeInMillisecond, long endTimeInMillisecond) {
        this.startTimeInMillisecond = startTimeInMillisecond;
        this.endTimeInMillisecond = endTimeInMillisecond;

        // Midnights in the device's zone, as the time bar parses the day it looks up.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(startTimeInMillisecond);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        do {
            coverDateZeroOClockList.add(day.getTimeInMillis());
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while (day.getTimeInMillis() < endTimeInMillisecond);
    }

    public long getStartTimeInMillisecond() {
        return startTimeInMillisecond;
    }

    public long getEndTimeInMillisecond() {
        return endTimeInMillisecond;
    }

    public List<Long> getCoverDateZeroOClockList() {
        return coverDateZeroOClockList;
    }
}
