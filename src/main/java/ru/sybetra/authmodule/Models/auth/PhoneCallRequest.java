package ru.sybetra.authmodule.Models.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a sign-in by phone call: the number to call from the phone, the request id to poll,
 * and the seconds the request stays open.
 */
public class PhoneCallRequest {

    @SerializedName("req_id")
    private String reqId;
    private String call;
    private String phone;
    private int timeout;

    public String getReqId() {
        return reqId;
    }

    public String getCall() {
        return call;
    }

    public String getPhone() {
        return phone;
    }

    public int getTimeout() {
        return timeout;
    }
}
