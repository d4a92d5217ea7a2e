package ru.sybetra.authmodule.Models.auth;

import java.util.ArrayList;
import java.util.List;

/**
 * Contracts of a confirmed phone number, and the seconds left to pick one.
 */
public class AuthContracts {

    private List<AuthContract> contracts = new ArrayList<>();
    private int timeout;

    public List<AuthContract> getContracts() {
        return contracts;
    }

    public int getTimeout() {
        return timeout;
    }
}
