package ru.sybetra.skudmodule;

/**
 * Call settings of the intercom: the silent-mode window (minutes of the day; a negative start
 * means calls are off all day) and whether a call shows the camera's live video.
 */
public class Settings {
    private boolean silentMode = false;
    private int silentModeFrom = 0;
    private int silentModeTo = 0;
    private boolean videoPreviewEnabled = true;

    public boolean getSilentMode() {
        return silentMode;
    }

    public int getSilentModeFrom() {
        return silentModeFrom;
    }

    public int getSilentModeTo() {
        return silentModeTo;
    }

    public boolean isVideoPreviewEnabled() {
        return videoPreviewEnabled;
    }
}
