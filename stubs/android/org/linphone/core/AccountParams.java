// A stand-in for the linphone SDK (org.linphone.core), not the real library: only the members that
// the skud module and the app's org.linphone layer call. There is no SIP stack behind it.
package org.linphone.core;

public class AccountParams {
    private boolean registerEnabled;
    private Address identityAddress;
    private Address serverAddress;
    private int expires = 3600;

    public AccountParams clone() {
        AccountParams copy = new AccountParams();
        copy.registerEnabled = registerEnabled;
        copy.identityAddress = identityAddress;
        copy.serverAddress = serverAddress;
        copy.expires = expires;
        return copy;
    }

    public boolean isRegisterEnabled() {
        return registerEnabled;
    }

    public void setRegisterEnabled(boolean registerEnabled) {
        this.registerEnabled = registerEnabled;
    }

    public Address getIdentityAddress() {
        return identityAddress;
    }

    public int setIdentityAddress(Address identityAddress) {
        this.identityAddress = identityAddress;
        return 0;
    }

    public Address getServerAddress() {
        return serverAddress;
    }

    public int setServerAddress(Address serverAddress) {
        this.serverAddress = serverAddress;
        return 0;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }
}
