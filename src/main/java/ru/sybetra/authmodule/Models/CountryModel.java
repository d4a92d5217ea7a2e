package ru.sybetra.authmodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A country offered on the sign-in screen, with the phone prefix its numbers start with.
 */
public class CountryModel {

    private int id;
    private String name;
    private String name_en;
    @SerializedName("phone_code")
    private String phoneCode;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getName_en() {
        return name_en;
    }

    public String getPhoneCode() {
        return phoneCode;
    }
}
