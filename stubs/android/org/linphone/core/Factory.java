// A stand-in for the linphone SDK (org.linphone.core), not the real library: only the members that
// the skud module and the app's org.linphone layer call. There is no SIP stack behind it.
package org.linphone.core;

public class Factory {
    private static Factory instance;
    private String logCollectionPath;
    private LogCollectionState logCollectionState = LogCollectionState.Disabled;

    public static synchronized Factory instance() {
        if (instance == null) instance = new Factory();
        return instance;
    }

    public Config createConfigWithFactory(String path, String factoryPath) {
        return new Config();
    }

    public void setLogCollectionPath(String path) {
        logCollectionPath = path;
    }

    public void enableLogCollection(LogCollectionState state) {
        logCollectionState = state;
    }

    public AuthInfo createAuthInfo(String username, String userid, String passwd, String ha1, String realm, String domain, String algorithm) {
        return new AuthInfo(username, passwd, domain);
    }

    /**
     * "sip:100001@sip.example" gives user "100001" at "sip.example"; null when the text is not a
     * SIP address.
     */
    public Address createAddress(String address) {
        if (address == null || !address.startsWith("sip:")) return null;
        String rest = address.substring(4);
        int at = rest.indexOf('@');
        return at < 0 ? new Address(null, rest) : new Address(rest.substring(0, at), rest.substring(at + 1));
    }
}
