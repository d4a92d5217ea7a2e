/*
 * Holds one access-control entry that Gson decodes from the server's JSON, plus a few values the
 * app sets locally, such as customName. @SerializedName maps the snake_case keys, and fields
 * without it are read from keys with their own names. Field initializers act as defaults when a
 * key is absent, because the implicit no-argument constructor runs before Gson fills the fields.
 * Most getters return fields as stored, but getAddress and getDtmfCode derive their results.
 * equals and hashCode use the same seventeen fields, so equal objects always hash alike.
 */
package ru.sybetra.skudmodule.Models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class SkudModel {
    /**
     * These open-type values are stored in openType and openTypeInTalk, and both fields start as
     * OPEN_TYPE_HTTP.
     */
    public static final int OPEN_TYPE_DISABLED = 0;
    public static final int OPEN_TYPE_HTTP = 1;
    public static final int OPEN_TYPE_DTMF = 2;
    /**
     * This is the roleType default. It has the same value as OPEN_TYPE_DTMF, so a role and an open
     * type cannot be told apart by value alone.
     */
    public static final int ROLE_INTERCOM = 2;

    /**
     * This public field has no annotation, so Gson reads it from a "scope" key. It takes part in
     * equals and hashCode.
     */
    public String scope ="";

    //variables
    private int id;
    @SerializedName("contract")
    private int contractId;
    private int roleType = ROLE_INTERCOM;
    @SerializedName("cctv_number")
    private String cameraNumber;
    private boolean cameraDisabled = false;
    @SerializedName("string_view")
    private String address;
    @SerializedName("disable_button")
    private boolean isDisabled;
    private boolean isShared = false;
    @SerializedName("no_sound")
    private boolean noSound;
    private int openTypeInTalk = OPEN_TYPE_HTTP;
    private int openType = OPEN_TYPE_HTTP;
    @SerializedName("dtmf_code")
    private String dtmfCode;
    @SerializedName("inactivity_reason")
    private String inactivityReason;
    private int house;
    @SerializedName("frsi")
    private boolean hasFaceDetect;
    @SerializedName("ble_support")
    private boolean isBleSupported;
    @SerializedName("supports_key_recording")
    private boolean supportsKeyRecording;
    @SerializedName("is_fav")
    private boolean isFav = false;
    private String customName = "";
    @SerializedName("custom_name")
    private String networkCustomName;
    @SerializedName("is_support_sip_monitor")
    private boolean supportsSipMonitors;
    @SerializedName("upload_photo")
    private boolean uploadPhoto;

    //getters
    public String getAddress() {
        // The result is chosen in order: local customName, then networkCustomName, then address. A
        // blank name (empty or whitespace only) is skipped. Example: customName "  " with
        // networkCustomName "Porch 2" gives "Porch 2". While either name is non-blank, setAddress
        // does not change the result.
        if (customName != null && !customName.isBlank())
            return customName;
        else if (networkCustomName != null && !networkCustomName.isBlank())
            return networkCustomName;
        // This is null when the JSON had no string_view key.
        return address;
    }

    public String getDtmfCode() {
        // Only null or "" fall back to "#0". A whitespace-only code such as " " is returned
        // unchanged.
        if ((dtmfCode == null) || (dtmfCode.isEmpty()))
            return "#0";
        return dtmfCode;
    }

    public int getOpenTypeInTalk() {
        return openTypeInTalk;
    }

    public int getOpenType() {
        return openType;
    }

    public int getHouse() {
        return house;
    }

    public boolean isNoSound() { return noSound; }

    public boolean isCameraDisabled() { return cameraDisabled; }

    public boolean isDisabled() {
        return isDisabled;
    }

    public boolean isFav() {
        return isFav;
    }

    public int getId() {
        return id;
    }

    public int getContractId() {
        return contractId;
    }

    public int getRoleType() {
        return roleType;
    }

    public String getCameraNumber() {
        return cameraNumber;
    }

    public boolean isShared() {
        return isShared;
    }

    public String getCustomName() { return customName; }

    public String getInactivityReason() {
        return inactivityReason;
    }

    public boolean isHasFaceDetect() {
        return hasFaceDetect;
    }

    public boolean isBleSupported() { return isBleSupported; }

    public boolean isUploadPhoto() { return uploadPhoto; }

    public boolean getSupportsKeyRecording() { return supportsKeyRecording; }

    public String getNetworkCustomName() {
        return networkCustomName;
    }

    public boolean isSupportsSipMonitors() {
        return supportsSipMonitors;
    }

    //setters-------------------------------------------------------

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setOpenTypeInTalk(int openTypeInTalk) {
        this.openTypeInTalk = openTypeInTalk;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public void setNoSound(boolean noSound) { this.noSound = noSound; }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    public void setCameraNumber(String cameraNumber) {
        this.cameraNumber = cameraNumber;
    }

    public void setDtmfCode(String dtmfCode) {
        this.dtmfCode = dtmfCode;
    }

    public void setCameraDisabled(boolean cameraDisabled) { this.cameraDisabled = cameraDisabled; }

    public void setHouse(int house) {
        this.house = house;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public void setCustomName(String customName) { this.customName = customName; }

    public void setInactivityReason(String inactivityReason) {
        this.inactivityReason = inactivityReason;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHasFaceDetect(boolean hasFaceDetect) {
        this.hasFaceDetect = hasFaceDetect;
    }

    public void setBleSupported(boolean bleSupported) {
        isBleSupported = bleSupported;
    }

    public void setSupportsKeyRecording(boolean supports) { supportsKeyRecording = supports; }

    public void setNetworkCustomName(String networkCustomName) {
        this.networkCustomName = networkCustomName;
    }

    public void setSupportsSipMonitors(boolean supportsSipMonitors) {
        this.supportsSipMonitors = supportsSipMonitors;
    }

    //others

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses of SkudModel.
        if (!(o instanceof SkudModel)) return false;
        SkudModel skudModel = (SkudModel) o;
        // This compares the raw address and dtmfCode fields, not the getter results. Models that
        // differ only in the custom names or in the BLE, key-recording, SIP-monitor or
        // photo-upload flags are therefore equal. A null and an empty dtmfCode count as different
        // even though both read as "#0".
        return id == skudModel.id
                && contractId == skudModel.contractId
                && roleType == skudModel.roleType
                && cameraDisabled == skudModel.cameraDisabled
                && isDisabled == skudModel.isDisabled
                && isShared == skudModel.isShared
                && noSound == skudModel.noSound
                && openTypeInTalk == skudModel.openTypeInTalk
                && openType == skudModel.openType
                && house == skudModel.house
                && hasFaceDetect == skudModel.hasFaceDetect
                && isFav == skudModel.isFav
                && Objects.equals(scope, skudModel.scope)
                && Objects.equals(cameraNumber, skudModel.cameraNumber)
                && Objects.equals(address, skudModel.address)
                && Objects.equals(dtmfCode, skudModel.dtmfCode)
                && Objects.equals(inactivityReason, skudModel.inactivityReason);
    }

    @Override
    public int hashCode() {
        // This must hash exactly the fields compared in equals. A field added to one method but
        // not the other breaks HashMap and HashSet lookups.
        return Objects.hash(scope, id, contractId, roleType, cameraNumber, cameraDisabled, address, isDisabled, isShared, noSound, openTypeInTalk, openType, dtmfCode, inactivityReason, house, hasFaceDetect, isFav);
    }
}
