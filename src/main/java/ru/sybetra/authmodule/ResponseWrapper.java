package ru.sybetra.authmodule;

/**
 * Receives every stage of a request. data is the parsed answer on SUCCESS and null otherwise;
 * message and code carry the server's cause and HTTP code on ERROR.
 */
public interface ResponseWrapper {
    void onResponse(Status status, Object data, String message, int code);
}
