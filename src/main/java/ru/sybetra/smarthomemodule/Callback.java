/*
 * Interfaces through which HomeManager's background requests report back: each pairs a success
 * call with OnFail(code, cause), given the HTTP status and error body, or -1 and the exception
 * message when the request threw.
 */
package ru.sybetra.smarthomemodule;

import java.util.List;

import ru.sybetra.smarthomemodule.Models.Hub;

/**
 * Result callbacks of HomeManager requests; they are called on the request's thread.
 */
public class Callback {
    public interface Result {
        void OnSuccess();

        void OnFail(int code, String cause);
    }

    public interface ResultFav {
        void OnSuccess();

        void OnFail(int code, String cause);
    }

    public interface HubResult {
        void OnSuccess(int hubId);

        void OnFail(int code, String cause);
    }

    public interface HubsListResult {
        void OnSuccess(List<Hub> data);

        void OnFail(int code, String cause);
    }
}
