// A stand-in for the linphone SDK (org.linphone.core), not the real library: only the members that
// the skud module and the app's org.linphone layer call. There is no SIP stack behind it.
package org.linphone.core;

public class Account {
    private AccountParams params;
    private RegistrationState state = RegistrationState.None;

    Account(AccountParams params) {
        this.params = params;
    }

    public AccountParams getParams() {
        return params;
    }

    public void setParams(AccountParams params) {
        this.params = params;
    }

    public RegistrationState getState() {
        return state;
    }

    void setState(RegistrationState state) {
        this.state = state;
    }
}
