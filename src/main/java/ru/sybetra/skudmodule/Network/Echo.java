/*
 * Carries the outcome of an operation: a success flag, a numeric code, an optional JSON payload
 * and a cause text, each of which can be changed after construction. Constructors that omit values
 * leave code at 0, payload null and cause "".
 */
package ru.sybetra.skudmodule.Network;

import com.google.gson.JsonElement;

public class Echo {
    private boolean result;
    private int code;
    private JsonElement payload;
    private String cause = "";

    public Echo(boolean result, int code, String cause){
        this.result = result;
        this.code = code;
        // A null cause passed here replaces the "" default.
        this.cause = cause;
    }

    public Echo(boolean result, int code, String cause, JsonElement payload){
        this.result = result;
        this.code = code;
        this.cause = cause;
        this.payload = payload;
    }

    public Echo(boolean result, int code){
        this.result = result;
        this.code = code;
    }

    public Echo(boolean result){
        this.result = result;
    }

    public boolean isSuccess(){
        return result;
    }

    public int getCode(){
        return code;
    }

    public JsonElement getPayload() {
        return payload;
    }

    public void setPayload(JsonElement payload) {
        this.payload = payload;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSuccess(boolean result) {
        this.result = result;
    }
}
