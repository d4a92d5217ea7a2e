package ru.sybetra.authmodule;

/**
 * Stage of a request reported through ResponseWrapper: LOADING before it is sent, then SUCCESS or
 * ERROR once it is answered.
 */
public enum Status {
    LOADING,
    SUCCESS,
    ERROR
}
