// A stand-in for the linphone SDK (org.linphone.core), not the real library: only the members that
// the skud module and the app's org.linphone layer call. There is no SIP stack behind it.
package org.linphone.core;

public class Address {
    private final String username;
    private final String domain;
    private TransportType transport = TransportType.Udp;

    Address(String username, String domain) {
        this.username = username;
        this.domain = domain;
    }

    public String getUsername() {
        return username;
    }

    public String getDomain() {
        return domain;
    }

    public TransportType getTransport() {
        return transport;
    }

    public int setTransport(TransportType transport) {
        this.transport = transport;
        return 0;
    }
}
