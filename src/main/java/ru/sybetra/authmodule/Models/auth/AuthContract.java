package ru.sybetra.authmodule.Models.auth;

/**
 * A contract the confirmed phone number may sign in to.
 */
public class AuthContract {

    private int id;
    private String title;
    private String address;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }
}
