/*
 * Stores the settings of one provider as plain mutable fields that are set and read through
 * accessors, with no JSON annotations. The field initialisers give the defaults an unfilled model
 * reports: colorTheme 1, hasAdds true, the other flags false, and empty lists for services and
 * contacts. getDefaultContact searches the contacts list, and each Contact entry carries its own
 * default flag.
 */
package ru.sybetra.authmodule.Models;

import java.util.ArrayList;
import java.util.List;

// ProviderModel – это контейнер для хранения переданных провайдером данных
public class ProviderModel {

    private String address;
    private String blockingType;
    private String cams_server;
    private String chatBotUrl;
    private int contractId;
    private String email;
    private String emailSupport;
    private boolean hasDozor = false;
    private int id;
    private boolean isUserCanChangePassword = false;
    private String logoUrl;
    private String logoWhiteUrl;
    private String mobileContent;
    private String phone;
    private String phoneSupport;
    private String soc_fb;
    private String soc_inst;
    private String soc_vk;
    private String soc_ldin;
    private String soc_ok;
    private String soc_telegram;
    private String splashUrl;
    private String title;
    /**
     * Starts at 1 rather than 0, so a model whose theme was never set reports theme 1.
     */
    private int colorTheme = 1;
    private boolean hasSharing = false;
    /**
     * Unlike the other flags this one starts true, so isHasAdds() returns true until
     * setHasAdds(false) is called.
     */
    private boolean hasAdds = true;
    private List<String> services = new ArrayList<>();
    /**
     * Both lists start empty rather than null, so getDefaultContact can iterate on a fresh model.
     * The setters replace the lists with whatever reference they receive.
     */
    private List<Contact> contacts = new ArrayList<>();
    private String site;
    /**
     * This is a boxed Boolean, yet its getter and setter work with the primitive. isPaymentEnabled
     * unboxes it and setPaymentEnabled boxes the argument, so through these methods it never
     * becomes null.
     */
    private Boolean isPaymentEnabled = false;

    /**
     * Returns the first contact whose default flag is true, or null when none is flagged or the
     * list is empty. Unlike Contact.getDefaultOffice, it does not fall back to the first entry.
     * For example, [X(false), Y(true)] gives Y and [X(false)] gives null. Each contact's flag must
     * be non-null, because the Boolean from getDefault is unboxed in the test.
     */
    public Contact getDefaultContact(){

        Contact defContact = null;

        for (Contact contact : getContacts()){
            if(contact.getDefault()){
                defContact = contact;
                break;
            }
        }

        return defContact;
    }

    public boolean isPaymentEnabled() {
        return isPaymentEnabled;
    }

    public void setPaymentEnabled(boolean paymentEnabled) {
        isPaymentEnabled = paymentEnabled;
    }

    public String getAddress() {
        return address;
    }

    public String getBlockingType() {
        return blockingType;
    }

    public String getCams_server() {
        return cams_server;
    }

    public String getChatBotUrl() {
        return chatBotUrl;
    }

    public int getColorTheme() {
        return colorTheme;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this model.
     */
    public List<Contact> getContacts() {
        return contacts;
    }

    public int getContractId() {
        return contractId;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailSupport() {
        return emailSupport;
    }

    public int getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getLogoWhiteUrl() {
        return logoWhiteUrl;
    }

    public String getMobileContent() {
        return mobileContent;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneSupport() {
        return phoneSupport;
    }

    public List<String> getServices() {
        return services;
    }

    public String getSite() {
        return site;
    }

    public String getSoc_fb() {
        return soc_fb;
    }

    public String getSoc_inst() {
        return soc_inst;
    }

    public String getSoc_ldin() {
        return soc_ldin;
    }

    public String getSoc_ok() {
        return soc_ok;
    }

    public String getSoc_telegram() {
        return soc_telegram;
    }

    public String getSoc_vk() {
        return soc_vk;
    }

    public String getSplashUrl() {
        return splashUrl;
    }

    public String getTitle() {
        return title;
    }


    // Методы true/false

    public boolean isHasAdds() {
        return hasAdds;
    }

    public boolean isHasDozor() {
        return hasDozor;
    }

    public boolean isHasSharing() {
        return hasSharing;
    }

    public boolean isUserCanChangePassword() {
        return isUserCanChangePassword;
    }


    // Сеттеры

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBlockingType(String blockingType) {
        this.blockingType = blockingType;
    }

    public void setCams_server(String cams_server) {
        this.cams_server = cams_server;
    }

    public void setChatBotUrl(String chatBotUrl) {
        this.chatBotUrl = chatBotUrl;
    }

    public void setColorTheme(int colorTheme) {
        this.colorTheme = colorTheme;
    }

    /**
     * Stores the reference as given. Passing null makes a later getDefaultContact throw when it
     * starts iterating.
     */
    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailSupport(String emailSupport) {
        this.emailSupport = emailSupport;
    }

    public void setHasAdds(boolean hasAdds) {
        this.hasAdds = hasAdds;
    }

    public void setHasDozor(boolean hasDozor) {
        this.hasDozor = hasDozor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setLogoWhiteUrl(String logoWhiteUrl) {
        this.logoWhiteUrl = logoWhiteUrl;
    }

    public void setMobileContent(String mobileContent) {
        this.mobileContent = mobileContent;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneSupport(String phoneSupport) {
        this.phoneSupport = phoneSupport;
    }

    /**
     * Like setContacts, this keeps the given list reference, and getServices returns that same
     * list.
     */
    public void setServices(List<String> services) {
        this.services = services;
    }

    /**
     * Sets hasSharing, the value read back by isHasSharing; the setter name drops the Has.
     */
    public void setSharing(boolean hasSharing) {
        this.hasSharing = hasSharing;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSoc_fb(String soc_fb) {
        this.soc_fb = soc_fb;
    }

    public void setSoc_inst(String soc_inst) {
        this.soc_inst = soc_inst;
    }

    public void setSoc_ldin(String soc_ldin) {
        this.soc_ldin = soc_ldin;
    }

    public void setSoc_ok(String soc_ok) {
        this.soc_ok = soc_ok;
    }

    public void setSoc_telegram(String soc_telegram) {
        this.soc_telegram = soc_telegram;
    }

    public void setSoc_vk(String soc_vk) {
        this.soc_vk = soc_vk;
    }

    public void setSplashUrl(String splashUrl) {
        this.splashUrl = splashUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the isUserCanChangePassword field, read back by isUserCanChangePassword(). The value
     * stays false until this is called.
     */
    public void setUserCanChangePassword(boolean userCanChangePassword) {
        isUserCanChangePassword = userCanChangePassword;
    }
}
