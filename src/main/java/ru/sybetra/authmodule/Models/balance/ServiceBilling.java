package ru.sybetra.authmodule.Models.balance;

import com.google.gson.annotations.SerializedName;

/**
 * A paid service of a contract. statusCode 0 means active until expires (epoch seconds); any
 * other code comes with a status text.
 */
public class ServiceBilling {

    private String title;
    private String name;
    @SerializedName("status_code")
    private int statusCode;
    private String status;
    private long expires;
    private float cost;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public long getExpires() {
        return expires;
    }

    public float getCost() {
        return cost;
    }
}
