package ru.sybetra.authmodule.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One office of a provider's contact (city): where it is, when it is open and its phone.
 */
public class Office {

    @SerializedName("default")
    @Expose
    private Boolean _default;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("working_hours")
    @Expose
    private String workingHours;
    @SerializedName("tel")
    @Expose
    private String tel;

    public Boolean getDefault() {
        return _default;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public String getTel() {
        return tel;
    }
}
