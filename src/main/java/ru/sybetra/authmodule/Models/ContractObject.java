package ru.sybetra.authmodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * An address (house and flat) the user has intercom access to through a contract. scope is
 * "guest" for addresses shared with the user by someone else.
 */
public class ContractObject {

    @SerializedName("contract_id")
    private int id;
    private String address;
    @SerializedName("house_id")
    private int houseId;
    private String flat;
    private String scope;
    @SerializedName("is_owner")
    private boolean isOwnerObject;

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public int getHouseId() {
        return houseId;
    }

    public String getFlat() {
        return flat;
    }

    public String getScope() {
        return scope;
    }

    public boolean isOwnerObject() {
        return isOwnerObject;
    }
}
