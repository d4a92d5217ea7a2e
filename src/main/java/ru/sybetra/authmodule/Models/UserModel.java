/*
 * Keeps one user's session data: tokens, login, flags, provider and city, favourites and services.
 * The setters normalise input, turning the login to upper case and giving both tokens a single
 * "JWT " prefix, so equals can compare stored values directly. equals compares the two string
 * lists by sorted copies and the scalar fields by value, while hashCode uses only those scalar
 * fields. FCMtoken and lastUpdate take part in neither.
 */
package ru.sybetra.authmodule.Models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

// UserModel – это контейнер для хранения данных пользователя, авторизованного у провайдера
public class UserModel {

    private String tokenAccess;
    private String tokenRefresh;
    private String login;
    private boolean isActive = false;
    private boolean isUK = false;
    private String phoneNumber;
    private int providerId;
    private String publicCamsCity;
    private String FCMtoken;
    private long lastUpdate;
    private List<String> favSort = new ArrayList<>();
    private List<String> services = new ArrayList<>();
    private String pin;
    private Integer cityID;
    private String cityName;

    /**
     * Upper-cases again on each read, which matches the stored value because setLogin already did
     * so. The login must have been set first, since a null login throws here.
     */
    public String getLogin() {
        // логин всегда в верхнем регистре
        return login.toUpperCase();
    }

    public void setLogin(String login) {
        // логин всегда в верхнем регистре
        this.login = login.toUpperCase();
    }

    public void setTokenAccess(String tokenAccess) {
        // A null token is ignored and the previous value kept. Every "JWT " is stripped before one
        // is prepended, so "abc" and "JWT abc" both become "JWT abc".
        if(tokenAccess != null)
            this.tokenAccess = "JWT " + tokenAccess.replace("JWT ", "");
    }

    public void setTokenRefresh(String tokenRefresh) {
        // Applies the same normalisation as setTokenAccess but without the null check, so the
        // argument must be non-null.
        this.tokenRefresh = "JWT " + tokenRefresh.replace("JWT ", "");
    }

    @Override
    public boolean equals(Object obj) {

        // instanceof is false for null, so equals(null) returns false without touching the fields.
        if(!(obj instanceof UserModel)) return false;

        UserModel other = (UserModel) obj;


        // Sorted copies are compared, so the users' own order stays. Neither list may be null.
        if(!sorted(other.getServices()).equals(sorted(getServices()))) return false;

        if(!sorted(other.getFavSort()).equals(sorted(getFavSort()))) return false;


        if(!login.equals(other.getLogin()))
            return false;

        if(isActive != other.isActive())
            return false;

        if(isUK != other.isUK())
            return false;

        if(!Objects.equals(phoneNumber, other.getPhoneNumber()))
            return false;

        // Tokens are compared after normalisation, so users whose tokens were set as "abc" and
        // "JWT abc" are equal here.
        if(!Objects.equals(tokenAccess, other.getTokenAccess()))
            return false;

        if(!Objects.equals(tokenRefresh, other.getTokenRefresh()))
            return false;

        if(providerId != other.getProviderId())
            return false;

        if(!Objects.equals(publicCamsCity, other.getPublicCamsCity()))
            return false;

        if(!Objects.equals(cityID, other.cityID))
            return false;

        if(!Objects.equals(cityName, other.cityName))
            return false;

        if(!Objects.equals(pin, other.getPin()))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Leaves out services and favSort, so two users whose lists differ only in order, and who
        // are therefore equal by equals, still get the same hash.
        return Objects.hash(login, isActive, isUK, phoneNumber, tokenAccess, tokenRefresh,
                providerId, publicCamsCity, cityID, cityName, pin);
    }

    /**
     * Sorts in natural String order, which needs non-null elements. For example, [tv, cams] and
     * [cams, tv] both yield [cams, tv], which is how equals ignores order.
     */
    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }

    public Integer getCityID() {
        return cityID;
    }

    public String getCityName() {
        return cityName;
    }


    public String getFCMtoken() {
        return FCMtoken;
    }

    public List<String> getFavSort() {
        return favSort;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPin() {
        return pin;
    }

    public int getProviderId() {
        return providerId;
    }

    public String getPublicCamsCity() {
        return publicCamsCity;
    }

    public List<String> getServices() {
        return services;
    }

    public String getTokenAccess() {
        return tokenAccess;
    }

    public String getTokenRefresh() {
        return tokenRefresh;
    }

    // Методы true/false

    public boolean isActive() {
        return isActive;
    }

    public boolean isUK() {
        return isUK;
    }

    // Сеттеры

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setCityID(Integer cityID) {
        this.cityID = cityID;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setFCMtoken(String FCMtoken) {
        this.FCMtoken = FCMtoken;
    }

    public void setFavSort(List<String> favSort) {
        this.favSort = favSort;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public void setPublicCamsCity(String publicCamsCity) {
        this.publicCamsCity = publicCamsCity;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    public void setUK(boolean UK) {
        isUK = UK;
    }
}
