package ru.sybetra.authmodule.Models.auth;

/**
 * Sign-in methods the provider's app offers for a country: a call from the phone, an SMS code,
 * or login and password.
 */
public class PhoneAuth {

    private boolean call;
    private boolean sms;
    private boolean password;

    public boolean isCall() {
        return call;
    }

    public boolean isSms() {
        return sms;
    }

    public boolean isPassword() {
        return password;
    }
}
