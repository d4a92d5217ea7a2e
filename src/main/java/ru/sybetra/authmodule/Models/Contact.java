/*
 * Holds one contact entry parsed from JSON by Gson. Each field is bound to a JSON key through
 * @SerializedName, and @Expose marks it for serialisation when Gson is set to honour that
 * annotation. Besides plain accessors, getDefaultOffice picks one office out of the offices list.
 */
package ru.sybetra.authmodule.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Contact {

    /**
     * The JSON key "default" is a reserved word in Java, so it is mapped onto the field _default.
     * Gson leaves this Boolean null when the key is absent.
     */
    @SerializedName("default")
    @Expose
    private Boolean _default;
    @SerializedName("e_mail")
    @Expose
    private String eMail;
    @SerializedName("facebook")
    @Expose
    private String facebook;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("instagram")
    @Expose
    private String instagram;
    @SerializedName("od")
    @Expose
    private String od;

    @SerializedName("offices")
    @Expose
    private List<Office> offices = null;
    @SerializedName("site")
    @Expose
    private String site;
    @SerializedName("tel")
    @Expose
    private String tel;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("vk")
    @Expose
    private String vk;

    /**
     * Walks the offices in list order and returns the first one flagged default. If none is
     * flagged it falls back to the first office, and an empty list gives null. For example,
     * [A(false), B(true), C(true)] gives B, and [A(false), B(false)] gives A.
     */
    public Office getDefaultOffice(){
        if(getOffices().isEmpty()){
            return null;
        }
        Office defaultOffice = null;
        for (Office office : getOffices()){

            if(office.getDefault()){
                defaultOffice = office;
                break;
            }
        }

        return defaultOffice != null ? defaultOffice : getOffices().get(0);
    }

    public Boolean getDefault() {
        return _default;
    }

    public String getEMail() {
        return eMail;
    }

    public String getFacebook() {
        return facebook;
    }

    public Integer getId() {
        return id;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getOd() {
        return od;
    }

    public List<Office> getOffices() {
        return offices;
    }

    public String getSite() {
        return site;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public String getVk() {
        return vk;
    }

    public void setDefault(Boolean _default) {
        this._default = _default;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public void setOd(String od) {
        this.od = od;
    }

    public void setOffices(List<Office> offices) {
        this.offices = offices;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVk(String vk) {
        this.vk = vk;
    }
}
