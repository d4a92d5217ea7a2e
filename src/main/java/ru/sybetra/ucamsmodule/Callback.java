/*
 * Groups the listener interfaces through which the module's asynchronous calls report back. Each
 * call gets one listener and answers through either its success or its error method. The error
 * side carries a code and a message, or a Throwable in Result.
 */
package ru.sybetra.ucamsmodule;

import java.util.List;

import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.Models.GroupModel;

/**
 * Callbacks of the camera module's non-suspending calls.
 */
public class Callback {

    /**
     * Barrier lists come back through a single onResult that carries the list together with a code
     * and a message.
     */
    public interface BarrierCallback {
        void onResult(List<Barrier> barriers, int code, String message);
    }

    public interface BarrierFavCallback {
        void onResult(List<Barrier> barriers, int code, String message);
    }

    public interface CameraListCallback {
        /** nextPage is -1 when there is no next page. */
        void onSuccess(List<CameraModel> cameras, int nextPage);

        void onError(int code, String message);
    }

    public interface CameraCallback {
        void onSuccess(CameraModel camera);

        void onError(int code, String message);
    }

    public interface CallbackIs {
        void onSuccess(boolean result);

        void onError(int code, String message);
    }

    public interface Result {
        void onSuccess(String result);

        void onError(Throwable error);
    }

    public interface GroupListCallback {
        void onSuccess(List<GroupModel> groups);

        void onError(int code, String message);
    }
}
