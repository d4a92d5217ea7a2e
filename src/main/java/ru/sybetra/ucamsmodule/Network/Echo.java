/*
 * Carries the outcome of a network call: a success flag, a numeric code, a cause text and an
 * optional JSON payload. Constructors fill different subsets of these fields, and the setters can
 * change any of them afterwards.
 */
package ru.sybetra.ucamsmodule.Network;

import com.google.gson.JsonElement;

public class Echo {
    private String cause;
    private int code;
    private JsonElement payload;
    private boolean result;

    /**
     * Keeps cause exactly as passed, so it may be null here.
     */
    public Echo(boolean result, int code, String cause) {
        this.result = result;
        this.code = code;
        this.cause = cause;
    }

    /**
     * The only constructor that sets a payload; the other constructors leave it null.
     */
    public Echo(boolean result, int code, String cause, JsonElement jsonElement) {
        this.result = result;
        this.code = code;
        this.cause = cause;
        this.payload = jsonElement;
    }

    public Echo(boolean result, int code) {
        // The shorter constructors set cause to an empty string, so getCause is never null from
        // them.
        cause = "";
        this.result = result;
        this.code = code;
    }

    /**
     * Code stays 0 with this constructor.
     */
    public Echo(boolean result) {
        cause = "";
        this.result = result;
    }

    public String getCause() {
        return cause;
    }

    public int getCode() {
        return code;
    }

    public JsonElement getPayload() {
        return payload;
    }

    public boolean isSuccess() {
        return result;
    }

    public void setCause(String str) {
        cause = str;
    }

    public void setCode(int intValue) {
        code = intValue;
    }

    public void setPayload(JsonElement jsonElement) {
        payload = jsonElement;
    }

    public void setSuccess(boolean boolValue) {
        result = boolValue;
    }
}
