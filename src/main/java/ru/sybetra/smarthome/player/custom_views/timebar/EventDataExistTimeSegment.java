package ru.sybetra.smarthome.player.custom_views.timebar;

/**
 * An event in the archive: the moment it happened and the colour of its mark on the time bar.
 */
public class EventDataExistTimeSegment {
    private final long startTimeInMillisecond;
    private final int color;

    public EventDataExistTimeSegment(long startTimeInMillisecond, int color) {
        this.startTimeInMillisecond = startTimeInMillisecond;
        this.color = color;
    }

    public long getStartTimeInMillisecond() {
        return startTimeInMillisecond;
    }

    public int getColor() {
        return color;
    }
}
