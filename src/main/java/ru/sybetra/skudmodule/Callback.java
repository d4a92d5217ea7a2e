/*
 * Groups the listener types for request results, each pairing a success method with a failure
 * method. Most failure methods take an int code and a cause text. ResultAllKeys gets only an error
 * text, and the two photo listeners get a Throwable. InviteCallback, ResultAllKeys and both photo
 * listeners use lower-case method names (onSuccess, onError), while the rest use OnSuccess and
 * OnFail.
 */
package ru.sybetra.skudmodule;

import java.util.List;

import ru.sybetra.skudmodule.Models.PhotoModel;
import ru.sybetra.skudmodule.Models.SipMonitorDto;
import ru.sybetra.skudmodule.Models.SkudHistory;
import ru.sybetra.skudmodule.Models.SkudKey;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.skudmodule.Models.SkudRequestModel;
import ru.sybetra.skudmodule.Models.SkudShareGuestModel;

/**
 * Result callbacks of the SkudManager scopes. They are called on the main thread once the request
 * answers.
 */
public class Callback {

    /**
     * Result, ResultFav, SimpleResult and AccessShareResult have the same methods, but they are
     * separate types, so an implementation of one cannot be passed where another is expected.
     */
    public interface Result {
        void OnSuccess();

        void OnFail(int code, String cause);
    }

    public interface ResultFav {
        void OnSuccess();

        void OnFail(int code, String cause);
    }

    public interface SimpleResult {
        void OnSuccess();

        void OnFail(int code, String cause);
    }

    public interface AccessShareResult {
        void OnSuccess();

        void OnFail(int code, String cause);
    }

    public interface SkudListResult {
        void OnSuccess(List<SkudModel> skudList);

        void OnFail(int code, String cause);
    }

    public interface SkudResult {
        void OnSuccess(SkudModel skud);

        void OnFail(int code, String cause);
    }

    public interface GuestsResult {
        void OnSuccess(List<SkudShareGuestModel> guests);

        void OnFail(int code, String cause);
    }

    public interface ApplicationsResult {
        void OnSuccess(List<SkudRequestModel> applications);

        void OnFail(int code, String cause);
    }

    /**
     * Success carries a list of integer ids.
     */
    public interface ResultListInt {
        void OnSuccess(List<Integer> ids);

        void OnFail(int code, String cause);
    }

    /**
     * Success carries a token string.
     */
    public interface InviteCallback {
        void onSuccess(String token);

        void onError(int code, String cause);
    }

    /**
     * Access by a QR code: the intercoms that became available and, when the code belongs to an
     * account, that account's new tokens.
     */
    public static abstract class SkudQRListResult {
        /**
         * As an abstract class rather than an interface, it must be subclassed and cannot be
         * written as a lambda.
         */
        public abstract void OnSuccess(List<SkudModel> skudList, String tokenAccess, String tokenRefresh);

        public abstract void OnFail(int code, String cause);
    }

    /**
     * Failure here carries only an error text, with no code.
     */
    public interface ResultAllKeys {
        void onSuccess(List<SkudKey> keys);

        void onError(String error);
    }

    public interface SkudHistoryListResult {
        void OnSuccess(List<SkudHistory> historyList);

        void OnFail(int code, String cause);
    }

    public interface SkudHistoryResult {
        void OnSuccess(SkudHistory history);

        void OnFail(int code, String cause);
    }

    public interface SipAccountResult {
        void OnSuccess(List<SipMonitorDto> account);

        void OnFail(int code, String cause);
    }

    /**
     * Failure carries the Throwable itself instead of a code and cause.
     */
    public interface PhotosResult {
        void onSuccess(List<PhotoModel> photos);

        void onError(Throwable error);
    }

    public interface PhotoUploadResult {
        void onSuccess(PhotoModel photo);

        void onError(Throwable error);
    }
}
