/*
 * Drives the splash and sign-in screens by restoring an active or stored account, loading
 * countries and auth types, and running login/password, SMS and phone-call sign-in through
 * UserManager. After a successful sign-in it sets up UcamsManager for the provider's camera
 * server, stores the login in SkudManager and starts the BLE scanner service in the view model's
 * scope. Results arrive on UserManager callbacks and are forwarded to the caller's wrapper or
 * callback, some of them reposted to BaseApp's handler first. The phone-call flow is ordered:
 * authPhone, then runTimer and checkCallStatus. Those steps and authPhoneApply read reqId, which
 * this class never assigns.
 */
package ru.sybetra.smarthome.splash.viewModels;

import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Models.CountryModel;
import ru.sybetra.authmodule.Models.ProviderModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.Models.auth.AuthContracts;
import ru.sybetra.authmodule.Models.auth.PhoneAuth;
import ru.sybetra.authmodule.Models.auth.SMSrequest;
import ru.sybetra.authmodule.ResponseWrapper;
import ru.sybetra.authmodule.Status;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.access.intercom.intercomBleKeys.freeHands.device.backgroundWork.BleScannerService;
import ru.sybetra.smarthome.helpers.Event;
import ru.sybetra.smarthome.push.PushUtils;
import ru.sybetra.ucamsmodule.UcamsManager;

public class SplashViewModel extends ViewModel {
    public CountryModel currentCountry;
    /**
     * Cache for loadCountries, which skips the network request while this list is non-empty.
     */
    List<CountryModel> countriesList = new ArrayList<>();
    MutableLiveData<Boolean> callResponse = new MutableLiveData<>();
    public UserModel user;
    public boolean canStart = false;
    int currentLoginType = 0;
    public AuthContracts authContracts;
    /**
     * Filled only by a SUCCESS result from getAuthMethods.
     */
    private PhoneAuth currentAuthType;
    private SMSrequest request;
    /**
     * Login cached for getUser, taken from the active user at construction or on the first getUser
     * call.
     */
    private String username;
    public String reqId;
    private int currentTab = 0;
    /**
     * Assigned only in runTimer and never cleared, so runTimer starts at most one timer per view
     * model.
     */
    public CountDownTimer timer;
    /**
     * Seconds left in the call flow. It starts at -1 and is otherwise written only by onTick.
     */
    public int countdown = -1;
    /**
     * Gates checkCallStatus polling: runTimer sets it true and the timer's finish sets it false.
     */
    private boolean canCheck = true;
    /**
     * Call-flow events: loading on each tick, an error at one second left or on code 408, and
     * success carrying the contracts.
     */
    public MutableLiveData<Event<Object>> creatingRequestResponse = new MutableLiveData<>();
    public MutableLiveData requests = new MutableLiveData<>();

    /**
     * With no active user, username stays null and getUser retries the lookup later.
     */
    public SplashViewModel() {
        UserModel activeUser = UserManager.get().getActiveUser();
        if (activeUser != null) {
            username = activeUser.getLogin();
        }
    }

    public UserModel getUser() {
        // The login is looked up only while none is cached. Once username is set, later account
        // switches do not change the user returned here.
        if (username == null & UserManager.get() != null) {
            UserModel activeUser = UserManager.get().getActiveUser();
            if (activeUser != null) {
                username = activeUser.getLogin();
            }
        }
        return UserManager.get().getUserByLogin(username);
    }

    /**
     * Reports through exactly one IUser method. An active user is checked remotely: on success it
     * configures cameras and the theme and calls HasActiveUser. On failure it falls back to stored
     * users or Failed(code). Only the failure path is reposted to BaseApp's handler.
     */
    public void getStart(IUser callback) {

        user = UserManager.get().getActiveUser();

        // Read before the remote check, so the failure branch uses this snapshot of stored users.
        List<UserModel> userList = UserManager.get().getStoredUsers();

        if (user != null) {

            UserManager.get().checkUser(user.getLogin(), new Callback.CallbackU() {

                @Override
                public void OnSuccess() {

                    ProviderModel providerModel = UserManager.get().getProviderInfo(user.getLogin());

                    if (providerModel != null) {
                        UcamsManager.create(BaseApp.getInstance(), providerModel.getCams_server());
                        BaseApp.getInstance().setCurrentTheme(providerModel.getColorTheme());
                    }

                    // Re-read after the check instead of reusing the field captured before it.
                    user = UserManager.get().getActiveUser();
                    callback.HasActiveUser(user);
                }

                @Override
                public void OnFail(int code, String message) {
                    BaseApp.getHandler().post(() -> {
                        if (!userList.isEmpty()) {
                            callback.HasStoredUsers(userList);
                        } else {
                            callback.Failed(code);
                        }
                    });
                }
            });

        } else if (!userList.isEmpty()) {
            callback.HasStoredUsers(userList);
        } else {
            // Code 0 marks that no account exists at all, reached without any server call.
            callback.Failed(0);
        }
    }

    /**
     * Verifies the login remotely before making it active. After activation it refreshes auth
     * state, records the login for SKUD and starts the BLE scanner, in that order.
     */
    public void activateUser(String login, Callback.CallbackU callback) {
        UserManager.get().checkUser(login, new Callback.CallbackU() {
            @Override
            public void OnSuccess() {
                // Returns without notifying the callback when the app instance is gone.
                if (BaseApp.getInstance() == null) {
                    return;
                }

                UserManager.get().activateUser(login);
                BaseApp.checkAuth();

                SkudManager.get().setCurrentUserLoginInSP(login);

                startBleScannerServiceIfNeeded(login);

                if (callback != null) {
                    callback.OnSuccess();
                }
            }

            @Override
            public void OnFail(int code, String cause) {
                // Failures are reposted to BaseApp's handler, while success calls the callback on
                // the checkUser callback's thread.
                BaseApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.OnFail(code, cause);
                        }
                    }
                });
            }
        });
    }

    public void loadCountries(Callback.CountriesResult countiesCallback) {

        // On this cached path the callback is called directly, so it must not be null. The network
        // path tolerates null.
        if (!countriesList.isEmpty()) {
            countiesCallback.OnSuccess(countriesList);
            return;
        }

        UserManager.get().getCountries(new Callback.CountriesResult() {
            @Override
            public void OnSuccess(List<CountryModel> countriesList) {
                SplashViewModel.this.countriesList = countriesList;

                // Picks the last country whose English name is "Russia" as the default. With no
                // match, currentCountry keeps its previous value.
                for (CountryModel c : countriesList) {
                    if ("Russia".equals(c.getName_en())) {
                        currentCountry = c;
                    }
                }

                if (countiesCallback != null) {
                    countiesCallback.OnSuccess(countriesList);
                }
            }

            @Override
            public void OnFail(int code, String message) {
                if (countiesCallback != null) {
                    countiesCallback.OnFail(code, message);
                }
            }
        });
    }

    /**
     * LOADING is forwarded with null data, no message and code 0. SUCCESS casts the result to
     * PhoneAuth and caches it. ERROR passes through unchanged, with no reposting to the handler.
     */
    public void getAuthMethods(int country, ResponseWrapper wrapper) {
        UserManager.get().getAuthTypes("ru.freedom.smarthome", country, new ResponseWrapper() {
            @Override
            public void onResponse(Status status, Object authType, String message, int code) {
                switch (status) {
                    case LOADING:
                        wrapper.onResponse(status, null, null, 0);
                        break;
                    case SUCCESS:
                        currentAuthType = (PhoneAuth) authType;
                        wrapper.onResponse(status, currentAuthType, null, code);
                        break;
                    case ERROR:
                        wrapper.onResponse(status, authType, message, code);
                        break;
                }
            }
        });
    }

    public List<UserModel> getStoredAccounts() {
        return UserManager.get().getStoredUsers();
    }

    /**
     * Camera, SKUD and BLE setup runs only when the user's provider has a camera server. The
     * caller's OnSuccess runs either way, after that setup.
     */
    public void authByLogin(String login, String password, Callback.UserAuthResult callback) {
        UserManager.get().authorizeByLoginPassword(login, password, new Callback.UserAuthResult() {
            @Override
            public void OnSuccess(UserModel user) {
                // Init account on ucams if available.
                ProviderModel providerModel = UserManager.get().getProviderById(user.getProviderId());
                if (providerModel != null && providerModel.getCams_server() != null) {

                    UcamsManager.create(BaseApp.getInstance(), providerModel.getCams_server());
                    // This blocking token auth runs on the thread of the authorizeByLoginPassword
                    // callback and finishes before the callback returns.
                    UcamsManager.get().withUser().authByTokenBlockingNoResult(user.getTokenAccess());

                    // Stored SKUD data is cleared before the new login is recorded.
                    SkudManager.get().withSkud().clearAllSkud();
                    SkudManager.get().setCurrentUserLoginInSP(login);

                    startBleScannerServiceIfNeeded(login);
                }

                callback.OnSuccess(user);
            }

            @Override
            public void OnFail(int code, String message) {
                callback.OnFail(code, message);
            }
        });
    }

    public void authPhoneApply(int pin, ResponseWrapper wrapper) {
        // The wrapper goes straight to UserManager and receives the results. This extra callback
        // only records the login and starts BLE on success, and it ignores failures.
        UserManager.get().authByPhoneV4Apply(reqId, pin, wrapper, new Callback.CallbackAuth() {
            @Override
            public void OnSuccess(String login) {
                SkudManager.get().setCurrentUserLoginInSP(login);
                startBleScannerServiceIfNeeded(login);
            }

            @Override
            public void OnFail(int code, String message) {}
        });
    }

    /**
     * Every status is reposted to BaseApp's handler. SUCCESS also caches the SMSrequest in the
     * request field before forwarding it.
     */
    public void authSMSRequest(String phone, int country, ResponseWrapper wrapper) {
        UserManager.get().authSMSRequest(phone, "ru.freedom.smarthome", country, new ResponseWrapper() {
            @Override
            public void onResponse(Status status, Object request, String message, int code) {
                switch (status) {
                    case LOADING:
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                wrapper.onResponse(status, null, null, 0);
                            }
                        });
                        break;
                    case SUCCESS:
                        SplashViewModel.this.request = (SMSrequest) request;
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                wrapper.onResponse(status, SplashViewModel.this.request, null, code);
                            }
                        });
                        break;
                    case ERROR:
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                wrapper.onResponse(status, request, message, code);
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Results are reposted to BaseApp's handler. SUCCESS forwards the contracts with code 0, and
     * ERROR drops any payload but keeps the message and code.
     */
    public void authGetContracts(String login, String password, ResponseWrapper wrapper) {
        UserManager.get().authGetContracts(login, password, new ResponseWrapper() {
            @Override
            public void onResponse(final Status status, Object contracts, String message, int code) {
                switch (status) {
                    case LOADING:
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                wrapper.onResponse(status, null, null, 0);
                            }
                        });
                        break;
                    case SUCCESS:
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                wrapper.onResponse(status, contracts, null, 0);
                            }
                        });
                        break;
                    case ERROR:
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                wrapper.onResponse(status, null, message, code);
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Same post-login setup as authByLogin, but the provider is found by the user's login.
     * Callbacks are forwarded without reposting, and success always reports code 0.
     */
    public void authSmsApply(String phone, String code, Integer contractId, ResponseWrapper wrapper) {
        UserManager.get().authSmsApply(phone, code, contractId, new ResponseWrapper() {
            @Override
            public void onResponse(Status status, Object userModel, String message, int code) {
                switch (status) {
                    case LOADING:
                        wrapper.onResponse(status, null, null, 0);
                        break;
                    case SUCCESS:
                        UserModel model = (UserModel) userModel;

                        ProviderModel providerModel = UserManager.get().getProviderByUser(model.getLogin());
                        if (providerModel != null && providerModel.getCams_server() != null) {

                            UcamsManager.create(BaseApp.getInstance(), providerModel.getCams_server());
                            UcamsManager.get().withUser().authByTokenBlockingNoResult(model.getTokenAccess());

                            SkudManager.get().withSkud().clearAllSkud();
                            SkudManager.get().setCurrentUserLoginInSP(model.getLogin());

                            startBleScannerServiceIfNeeded(model.getLogin());
                        }

                        wrapper.onResponse(status, userModel, null, 0);
                        break;
                    case ERROR:
                        wrapper.onResponse(status, null, message, code);
                        break;
                }
            }
        });
    }

    public MutableLiveData<Boolean> getCallResponse() {
        // Each call creates and stores a new instance, so observers of an earlier instance receive
        // nothing set through the field afterwards.
        return callResponse = new MutableLiveData<>();
    }

    public void runTimer() {

        if (timer != null) return;
        canCheck = true;

        // With countdown = 60, the timer runs for 60000 ms and ticks every 1000 ms. A negative
        // countdown yields a negative duration.
        timer = new CountDownTimer(1000L * countdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds remaining, truncated. For example, 59400 ms gives 59.
                countdown = (int) (millisUntilFinished / 1000);
                creatingRequestResponse.postValue(Event.Companion.loading());

                // Posted right after the loading event. Because postValue delivers only the latest
                // pending value, observers may see just the error.
                if (countdown == 1)
                    creatingRequestResponse.postValue(Event.Companion.error(null, null));
            }

            @Override
            public void onFinish() {
                // Stops new polls, but a check already in flight still delivers its result.
                canCheck = false;
            }

        }.start();
    }

    public void checkCallStatus() {

        // The single | evaluates both conditions. Polling happens only while the event stream has
        // an active observer and the timer has not finished.
        if (!creatingRequestResponse.hasActiveObservers() | !canCheck)
            return;

        UserManager.get().authByPhoneV4Check(reqId, new ResponseWrapper() {
            @Override
            public void onResponse(final Status status, Object data, String message, int code) {

                switch (status) {
                    case SUCCESS:
                        PushUtils.registerDevice(BaseApp.getInstance());
                        authContracts = (AuthContracts) data;
                        creatingRequestResponse.postValue(Event.Companion.success(authContracts));
                        // Relies on runTimer having run first, since timer is dereferenced here.
                        timer.cancel();
                        break;

                    case ERROR:
                        // Code 408 ends the flow with an error event and stops the timer. Code 306
                        // schedules another poll after 2000 ms. Any other error code posts nothing
                        // and polling stops.
                        if (code == 408) {
                            creatingRequestResponse.postValue(Event.Companion.error(message, null));
                            timer.cancel();
                        }
                        if (code == 306) {
                            // Rechecked here so that polling ends once the screen stops observing.
                            if (!creatingRequestResponse.hasActiveObservers()) {
                                return;
                            }

                            // Call not confirmed yet: poll again after a delay.
                            BaseApp.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkCallStatus();
                                }
                            }, 2000);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Use this method to auth by phone.
     * @param phone phone number.
     */
    public void authPhone(String phone, ResponseWrapper wrapper) {
        // Uses the selected country's id, or 1 when no country is chosen, for example before
        // loadCountries succeeds.
        UserManager.get().authByPhoneV4(phone, "ru.freedom.smarthome", currentCountry != null ? currentCountry.getId() : 1, wrapper);
    }

    @Override
    protected void onCleared() {
        // Stops the ticks from posting events after the view model is cleared.
        if (timer != null) timer.cancel();
        super.onCleared();
    }

    private void startBleScannerServiceIfNeeded(String login) {
        // Passes the view model's coroutine scope, the application instance and the login.
        BleScannerService.startServiceIfAvailable(
                ViewModelKt.getViewModelScope(this),
                BaseApp.getInstance(),
                login
        );
    }

    public interface OnTick {
        void onTick(int seconds);
    }

    public List<CountryModel> getCountriesList() {
        return countriesList;
    }

    public PhoneAuth getCurrentAuthType() {
        return currentAuthType;
    }

    public CountryModel getCurrentCountry() {
        return currentCountry;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentCountry(CountryModel currentCountry) {
        this.currentCountry = currentCountry;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * getStart calls exactly one of these per invocation, chosen by whether an active user checks
     * out and whether stored users exist.
     */
    public interface IUser {
        void Failed(int code);

        void HasActiveUser(UserModel user);

        void HasStoredUsers(List<UserModel> models);
    }
}
