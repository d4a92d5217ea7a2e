/*
 * Holds one user's connection settings: server URL, login, password, two tokens and a protocol
 * code matched against NetworkHelper.Protocol values. Setters normalise the login and token, and
 * getProtocol(boolean) turns the code into a URL scheme prefix.
 */
package ru.sybetra.ucamsmodule.Models;

import ru.sybetra.ucamsmodule.Network.NetworkHelper;

public class UcamsUser {

    private String url;
    private String password;
    private String username;
    private String token;
    private String tokenSH;
    private int protocol;

    public void setUsername(String login) {
        // A null login is ignored and keeps the earlier username; "admin" is stored as "ADMIN".
        if(login != null) username = login.toUpperCase();
    }

    public void setToken(String newToken) {
        if (newToken == null) {
            // Null clears the token instead of storing "Bearer null".
            token = null;
        } else {
            // Every "Bearer " substring is removed before one prefix is added, so "abc" and
            // "Bearer abc" both become "Bearer abc".
            token = "Bearer " + newToken.replace("Bearer ", "");
        }
    }

    /**
     * For COMPOSITE, preferHttp picks http when true and https when false. An unknown protocol gives an
     * empty string.
     */
    public String getProtocol(boolean preferHttp) {
        String scheme = "";
        // The protocol is 0 until setProtocol is called and is compared only through asInt codes.
        if (protocol == NetworkHelper.Protocol.COMPOSITE.asInt()) {
            if (preferHttp) scheme = "http://";
            else scheme = "https://";
        } else if (protocol == NetworkHelper.Protocol.HTTPS.asInt()) {
            scheme = "https://";
        } else if (protocol == NetworkHelper.Protocol.HTTP.asInt()){
            scheme = "http://";
        }
        return scheme;
    }

    public String getPassword() {
        return password;
    }

    public int getProtocol() {
        return protocol;
    }

    public String getToken() {
        return token;
    }

    public String getTokenSH() {
        return tokenSH;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String pass) {
        password = pass;
    }

    public void setProtocol(int proto) {
        protocol = proto;
    }

    public void setTokenSH(String token) {
        tokenSH = token;
    }

    public void setUrl(String u) {
        url = u;
    }

}
