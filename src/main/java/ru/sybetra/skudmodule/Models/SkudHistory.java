package ru.sybetra.skudmodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One call of the intercom history: when and where it rang, the camera that saw it, and the links
 * to its photo and video fragment. time is in milliseconds.
 */
public class SkudHistory {
    private String id;
    @SerializedName("skud_id")
    private int skudId;
    @SerializedName("string_view")
    private String address;
    @SerializedName("cctv_number")
    private String cameraNum;
    private long time;
    @SerializedName("timezone")
    private String timeZone;
    private String preview;
    private String url;

    public String getId() {
        return id;
    }

    public int getSkudId() {
        return skudId;
    }

    public String getAddress() {
        return address;
    }

    public String getCameraNum() {
        return cameraNum;
    }

    public long getTime() {
        return time;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getPreview() {
        return preview;
    }

    public String getUrl() {
        return url;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
