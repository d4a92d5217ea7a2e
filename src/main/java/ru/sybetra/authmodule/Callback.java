package ru.sybetra.authmodule;

import java.util.List;

import ru.sybetra.authmodule.Models.ContractObject;
import ru.sybetra.authmodule.Models.CountryModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevicesResponse;
import ru.sybetra.authmodule.Models.balance.ContractBilling;
import ru.sybetra.authmodule.Models.balance.ContractSimple;

/**
 * Callbacks of UserManager. Network answers arrive on a background thread, so a caller that
 * touches views posts to the main thread itself.
 */
public class Callback {

    public interface CallbackU {
        void OnSuccess();

        void OnFail(int code, String cause);
    }

    public interface CallbackAuth {
        void OnSuccess(String login);

        void OnFail(int code, String cause);
    }

    public interface UserAuthResult {
        void OnSuccess(UserModel user);

        void OnFail(int code, String cause);
    }

    public interface CountriesResult {
        void OnSuccess(List<CountryModel> countries);

        void OnFail(int code, String cause);
    }

    public interface ContractObjectsResult {
        void OnSuccess(List<ContractObject> contractObjects);

        void OnFail(int code, String cause);
    }

    public interface CallbackBalance {
        void OnLoad();

        void OnSuccess(List<ContractBilling> contracts);

        void OnFail(int code, String cause);
    }

    public interface CallbackBalanceBilling {
        void OnLoad();

        void OnSuccess(ContractSimple contract);

        void OnFail(int code, String cause);
    }

    public interface CallbackPayment {
        void OnLoad();

        void OnSuccess(String url);

        void OnFail(int code, String cause);
    }

    public interface AuthorizedDevicesResult {
        void OnSuccess(AuthorizedDevicesResponse response);

        void OnFail(int code, String cause);
    }

    /**
     * Called when the refresh token of login is rejected, so the user has to sign in again.
     */
    public interface NeedLogout {
        void onBadSignature(String login);
    }

    /**
     * Called after the access token of login was renewed; accessToken is the new access token.
     */
    public interface NewToken {
        void onNewToken(String accessToken, String login);
    }
}
