// A stand-in for the linphone SDK (org.linphone.core), not the real library: only the members that
// the skud module and the app's org.linphone layer call. There is no SIP stack behind it.
package org.linphone.core;

public class AuthInfo {
    private final String username;
    private final String password;
    private final String domain;

    AuthInfo(String username, String password, String domain) {
        this.username = username;
        this.password = password;
        this.domain = domain;
    }

    public String getUsername() {
        return username;
    }

    public String getDomain() {
        return domain;
    }
}
