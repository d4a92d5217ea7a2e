package ru.sybetra.authmodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A notification shown in the profile list: title, text, date and whether the user has read it.
 */
public class NotificationModel {

    private String title;
    private String body;
    private String date;
    @SerializedName("is_read")
    private boolean isRead = false;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
