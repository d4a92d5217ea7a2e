/*
 * Users live in the users list, and saveUsers mirrors them to SharedPreferences and pushes the
 * active user to activeUserLD; providers go the same way through saveProvider and per-id LiveData.
 * Every request passes through execute, which turns a Retrofit Call into an Echo holding a success
 * flag, HTTP code, cause and payload; the public methods then map that Echo onto a Callback or
 * ResponseWrapper. Changes to the shared lists take the instance lock, while HTTP calls run
 * outside it on the cached pool. create() must have run first, because it sets up the Network
 * service that api() reads.
 */
package ru.sybetra.authmodule;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;
import ru.sybetra.authmodule.Helpers.Utils;
import ru.sybetra.authmodule.Models.ContractObject;
import ru.sybetra.authmodule.Models.CountryModel;
import ru.sybetra.authmodule.Models.ProviderModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevice;
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevicesResponse;
import ru.sybetra.authmodule.Models.auth.AuthContracts;
import ru.sybetra.authmodule.Models.auth.PhoneAuth;
import ru.sybetra.authmodule.Models.auth.PhoneCallRequest;
import ru.sybetra.authmodule.Models.auth.SMSrequest;
import ru.sybetra.authmodule.Models.balance.ContractBilling;
import ru.sybetra.authmodule.Models.balance.ContractSimple;
import ru.sybetra.authmodule.Network.Echo;
import ru.sybetra.authmodule.Network.IAuthAPI;
import ru.sybetra.authmodule.Network.Network;

/**
 * Accounts of the app: signs users in (login and password, SMS code, phone call), keeps the
 * signed-in users and their providers in SharedPreferences as JSON, renews access tokens and runs
 * the account calls (contracts, balance, sessions, password, push device). One instance, made by
 * create(). Requests run on a background thread and answer on it.
 */
public class UserManager {

    /**
     * Preference file and keys; gson writes JSON arrays under KEY_USERS and KEY_PROVIDERS, and the
     * other keys hold plain values.
     */
    private static final String PREFS_NAME = "ru.sybetra.authmodule";
    private static final String KEY_USERS = "stored_users";
    private static final String KEY_PROVIDERS = "stored_providers";
    private static final String KEY_BILLING_CONTRACT = "current_billing_contract";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_VIDEO_DOZOR = "isEnableVideoDozor";

    /**
     * Set once by create and never cleared; get() returns null until then.
     */
    private static UserManager instance;

    private final SharedPreferences sharedPreferences;
    private final Gson gson = new Gson();
    /**
     * A cached pool gives each queued request an idle or new thread, so calls run concurrently and
     * their answers can arrive in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * The runtime list of stored users, matched by login ignoring case; activateUser leaves active
     * only the entries whose login matches.
     */
    private final List<UserModel> users = new ArrayList<>();
    private final List<ProviderModel> providers = new ArrayList<>();
    private final MutableLiveData<UserModel> activeUserLD;
    /**
     * One LiveData per provider id, created on demand by getProviderLD and updated by
     * saveProvider.
     */
    private final Map<Integer, MutableLiveData<ProviderModel>> providerLDs = new HashMap<>();
    /**
     * Kept in memory only, never persisted; replaced with an empty list whenever a user is
     * activated or logs out.
     */
    private List<ContractObject> contractObjects = new ArrayList<>();
    private Callback.NeedLogout needLogout;
    private Callback.NewToken newTokenListener;

    public interface LogCatcher {
        void onLog(String log);

        void onLog(String log, Exception e);
    }

    private UserManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key defaults to "[]", so a fresh install starts with empty lists.
        List<UserModel> storedUsers = gson.fromJson(sharedPreferences.getString(KEY_USERS, "[]"),
                new TypeToken<List<UserModel>>() {}.getType());
        List<ProviderModel> storedProviders = gson.fromJson(sharedPreferences.getString(KEY_PROVIDERS, "[]"),
                new TypeToken<List<ProviderModel>>() {}.getType());
        users.addAll(storedUsers);
        providers.addAll(storedProviders);
        // Seeded with the stored active user, or null when none is active.
        activeUserLD = new MutableLiveData<>(getActiveUser());
    }

    /**
     * Points the account API at url and makes the instance on the first call; later calls keep
     * the stored users and only change the URL.
     */
    public static UserManager create(Context context, String url) {
        // The service is rebuilt on every call, even when the instance already exists.
        Network.createService(url);
        // The application context keeps the singleton from holding on to an Activity.
        if (instance == null) instance = new UserManager(context.getApplicationContext());
        return instance;
    }

    @Nullable
    public static UserManager get() {
        return instance;
    }

    public static void addLogCatcher(LogCatcher logCatcher) {
        // Only one catcher is kept; a second call replaces the first.
        Utils.catcher = logCatcher;
    }

    //region Listeners

    public void setNeedLogoutListener(Callback.NeedLogout needLogout) {
        this.needLogout = needLogout;
    }

    public Callback.NeedLogout getNeedLogout() {
        return needLogout;
    }

    public void setNewTokenListener(Callback.NewToken newTokenListener) {
        this.newTokenListener = newTokenListener;
    }

    //endregion

    //region Stored users and providers

    public synchronized UserModel getActiveUser() {
        // The first user with isActive set wins; null when none is active, as after logout.
        for (UserModel user : users)
            if (user.isActive()) return user;
        return null;
    }

    public LiveData<UserModel> getActiveUserLD() {
        return activeUserLD;
    }

    public synchronized List<UserModel> getStoredUsers() {
        // A copy, so callers can loop over it while pool threads change users.
        return new ArrayList<>(users);
    }

    public synchronized UserModel getUserByLogin(String login) {
        if (login == null) return null;
        for (UserModel user : users)
            if (user.getLogin().equalsIgnoreCase(login)) return user;
        return null;
    }

    public String getAccessToken(String login) {
        UserModel user = getUserByLogin(login);
        // Null for an unknown login; Retrofit leaves out a null @Header, so a call made with it
        // carries no Authorization.
        return user == null ? null : user.getTokenAccess();
    }

    /**
     * Stores user in place of the stored one with the same login, or adds it.
     */
    public synchronized void insertUser(UserModel user) {
        if (user == null) return;
        // Replacing in place keeps the user's position in the list; the new object's active flag
        // and tokens are taken as given.
        UserModel stored = getUserByLogin(user.getLogin());
        if (stored != null) users.set(users.indexOf(stored), user);
        else users.add(user);
        saveUsers();
    }

    /**
     * Makes login the only active user.
     */
    public synchronized void activateUser(String login) {
        // Every user is set, so a previously active one is switched off; an unknown login leaves
        // no user active.
        for (UserModel user : users)
            user.setActive(user.getLogin().equalsIgnoreCase(login));
        // Contract addresses belong to the previous user and are dropped; loadContractObjects has
        // to run again for the new one.
        contractObjects = new ArrayList<>();
        saveUsers();
    }

    public void removeStoredUser(String login, Callback.CallbackU callback) {
        // The lock covers only the list change. The callback then gets OnSuccess on the caller's
        // thread, even when login was not stored.
        synchronized (this) {
            UserModel user = getUserByLogin(login);
            if (user != null) users.remove(user);
            saveUsers();
        }
        Utils.printInfo("-- removeStoredUser -- " + login);
        if (callback != null) callback.OnSuccess();
    }

    public synchronized ProviderModel getProviderById(int id) {
        for (ProviderModel provider : providers)
            if (provider.getId() == id) return provider;
        return null;
    }

    public ProviderModel getProviderByUser(String login) {
        UserModel user = getUserByLogin(login);
        return user == null ? null : getProviderById(user.getProviderId());
    }

    /**
     * Starts with the stored provider, or null for an unknown id, and the same LiveData is handed
     * out for later calls with that id.
     */
    public synchronized LiveData<ProviderModel> getProviderLD(int id) {
        MutableLiveData<ProviderModel> liveData = providerLDs.get(id);
        if (liveData == null) {
            liveData = new MutableLiveData<>(getProviderById(id));
            providerLDs.put(id, liveData);
        }
        return liveData;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public boolean isEnableVideoDozor() {
        return sharedPreferences.getBoolean(KEY_VIDEO_DOZOR, false);
    }

    public int getCurrentBillingContract() {
        // -1 means no contract has been chosen yet.
        return sharedPreferences.getInt(KEY_BILLING_CONTRACT, -1);
    }

    public void setCurrentBillingContract(int contractId) {
        // apply writes to disk in the background, but reads see the new value at once.
        sharedPreferences.edit().putInt(KEY_BILLING_CONTRACT, contractId).apply();
    }

    public synchronized List<ContractObject> getContractObjectsByCurrentUser() {
        // The list itself, not a copy. This code never changes it in place, only swaps it, in
        // loadContractObjects, activateUser and logout.
        return contractObjects;
    }

    private synchronized void saveUsers() {
        // The whole list is rewritten each time.
        sharedPreferences.edit().putString(KEY_USERS, gson.toJson(users)).apply();
        // The active user is read again after every save, so activeUserLD follows activation,
        // removal and token changes alike.
        setValue(activeUserLD, getActiveUser());
    }

    private synchronized void saveProvider(ProviderModel provider) {
        ProviderModel stored = getProviderById(provider.getId());
        // Replaced by id or appended, then the whole provider list is rewritten.
        if (stored != null) providers.set(providers.indexOf(stored), provider);
        else providers.add(provider);
        sharedPreferences.edit().putString(KEY_PROVIDERS, gson.toJson(providers)).apply();
        MutableLiveData<ProviderModel> liveData = providerLDs.get(provider.getId());
        // Only ids already asked for through getProviderLD have a LiveData to update.
        if (liveData != null) setValue(liveData, provider);
    }

    private static <T> void setValue(MutableLiveData<T> liveData, T value) {
        // setValue is allowed only on the main thread; pool threads use postValue, which delivers
        // later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.setValue(value);
        else liveData.postValue(value);
    }

    //endregion

    //region Settings and account state

    /**
     * Loads the app settings with the list of providers and stores the providers.
     */
    public void getRemoteSettings(Callback.CallbackU callback) {
        executor.execute(() -> {
            Echo echo = execute(api().getSettings());
            if (echo.isSuccess()) {
                // The payload is read as an object with a providers array; each entry is stored by
                // id, so a reload replaces providers already known.
                JsonArray list = echo.getPayload().getAsJsonObject().getAsJsonArray("providers");
                for (JsonElement provider : list)
                    saveProvider(gson.fromJson(provider, ProviderModel.class));
                // callback may be null here, unlike most other methods.
                if (callback != null) callback.OnSuccess();
            } else if (callback != null) callback.OnFail(echo.getCode(), echo.getCause());
        });
    }

    /**
     * Asks the server whether the stored token of login is still good and refreshes the stored
     * account data from the answer.
     */
    public void checkUser(String login, Callback.CallbackU callback) {
        executor.execute(() -> {
            Echo echo = loadAccount(login);
            // callback must not be null; it is called on the pool thread.
            if (echo.isSuccess()) callback.OnSuccess();
            else callback.OnFail(echo.getCode(), echo.getCause());
        });
    }

    /**
     * checkUser on the calling thread.
     */
    public boolean checkUserNoTh(String login) {
        // Blocks for up to the client timeouts, and Android forbids network calls on the main
        // thread, so call it from a worker thread.
        return loadAccount(login).isSuccess();
    }

    private Echo loadAccount(String login) {
        UserModel user = getUserByLogin(login);
        // This 404 is made locally, with no request, when login is not stored.
        if (user == null) return new Echo(false, 404, "User not found");
        // A 401 goes through the authenticator first, which may renew user's token in the store
        // before this answer arrives.
        Echo echo = execute(api().getAccount(user.getTokenAccess()));
        if (echo.isSuccess()) {
            JsonObject account = echo.getPayload().getAsJsonObject();
            synchronized (this) {
                user.setPhoneNumber(getString(account, "phone"));
                user.setProviderId(account.get("provider_id").getAsInt());
                user.setServices(getStringList(account, "services"));
                // lastUpdate is the local time, in milliseconds, of this successful check.
                user.setLastUpdate(System.currentTimeMillis());
                saveUsers();
            }
        }
        return echo;
    }

    /**
     * Loads the provider of login from the server on the calling thread and stores it. Gives the
     * stored provider when the request fails.
     */
    public ProviderModel getProviderInfo(String login) {
        UserModel user = getUserByLogin(login);
        if (user == null) return null;
        Echo echo = execute(api().getProvider(user.getTokenAccess()));
        if (echo.isSuccess()) {
            ProviderModel provider = gson.fromJson(echo.getPayload(), ProviderModel.class);
            // Stores the provider, then points the user at it, so a provider change on the server
            // reaches the stored user.
            saveProvider(provider);
            synchronized (this) {
                user.setProviderId(provider.getId());
                saveUsers();
            }
        }
        // Read from the store in both branches: on failure this is the provider known from before,
        // or null.
        return getProviderById(user.getProviderId());
    }

    /**
     * Called by the authenticator on a 401: renews the access token of the user the request was
     * sent for with the refresh token. Gives the new token, or null when the user is unknown or
     * the refresh token is rejected (then the app is told to sign in again).
     */
    public String renewToken(String oldToken) {
        UserModel user = null;
        // Matches the exact access token of the failing request's Authorization header; when
        // several users share it, the last one in the list wins because the loop does not stop.
        for (UserModel stored : getStoredUsers())
            if (stored.getTokenAccess() != null && stored.getTokenAccess().equals(oldToken)) user = stored;
        // Null tells the authenticator to give up and pass the 401 on.
        if (user == null) return null;

        JsonObject body = new JsonObject();
        // The refresh token is sent without its "JWT " prefix.
        body.addProperty("refresh", user.getTokenRefresh().replace("JWT ", ""));
        Echo echo = execute(api().refreshToken(body));
        if (!echo.isSuccess()) {
            // Only a 4xx on refresh counts as a rejected refresh token. A 5xx or the local 503 for
            // no answer returns null without notifying, and the user stays stored. Example: 401
            // calls onBadSignature(login), 503 just gives null.
            if (echo.getCode() >= 400 && echo.getCode() < 500 && needLogout != null)
                needLogout.onBadSignature(user.getLogin());
            return null;
        }
        synchronized (this) {
            // Only the access token changes; the refresh token stays as stored.
            user.setTokenAccess(getString(echo.getPayload().getAsJsonObject(), "access"));
            saveUsers();
        }
        Utils.printInfo("-- renewToken -- new token for " + user.getLogin());
        // The listener runs on the thread that executed the failing request, usually a pool
        // thread.
        if (newTokenListener != null) newTokenListener.onNewToken(user.getTokenAccess(), user.getLogin());
        // The returned value becomes the Authorization header of the resent request.
        return user.getTokenAccess();
    }

    //endregion

    //region Sign-in

    public void getCountries(Callback.CountriesResult callback) {
        executor.execute(() -> {
            // callback must not be null; OnSuccess gets a List of CountryModel on the pool thread.
            Echo echo = execute(api().getCountries());
            if (echo.isSuccess())
                callback.OnSuccess(gson.fromJson(echo.getPayload(), new TypeToken<List<CountryModel>>() {}.getType()));
            else callback.OnFail(echo.getCode(), echo.getCause());
        });
    }

    public void getAuthTypes(String app, int country, ResponseWrapper wrapper) {
        // The answer is parsed into PhoneAuth; the wrapper gets LOADING first, on the caller's
        // thread.
        request(api().getAuthTypes(app, country), PhoneAuth.class, wrapper);
    }

    /**
     * Asks for an SMS code to phone; the answer tells how long the code lives.
     */
    public void authSMSRequest(String phone, String app, int country, ResponseWrapper wrapper) {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("app", app);
        body.addProperty("country", country);
        request(api().smsRequest(body), SMSrequest.class, wrapper);
    }

    /**
     * Checks the SMS code and gives the contracts of phone to choose from.
     */
    public void authGetContracts(String phone, String code, ResponseWrapper wrapper) {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("code", code);
        request(api().smsContracts(body), AuthContracts.class, wrapper);
    }

    /**
     * Signs in with the SMS code to contractId (null: the phone's own account) and makes that user
     * the active one; SUCCESS carries the UserModel.
     */
    public void authSmsApply(String phone, String code, Integer contractId, ResponseWrapper wrapper) {
        JsonObject body = deviceBody();
        body.addProperty("phone", phone);
        body.addProperty("code", code);
        // addProperty with a null Integer writes JSON null into the body.
        body.addProperty("contract_id", contractId);
        // LOADING is sent synchronously before the request is queued, as request() does.
        wrapper.onResponse(Status.LOADING, null, null, 0);
        executor.execute(() -> {
            Echo echo = execute(api().smsApply(body));
            if (echo.isSuccess())
                wrapper.onResponse(Status.SUCCESS, saveAuthorizedUser(echo.getPayload().getAsJsonObject()), null, echo.getCode());
            else wrapper.onResponse(Status.ERROR, null, echo.getCause(), echo.getCode());
        });
    }

    /**
     * Starts a sign-in by phone call; SUCCESS carries a PhoneCallRequest with the number to call.
     */
    public void authByPhoneV4(String phone, String app, int country, ResponseWrapper wrapper) {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("app", app);
        body.addProperty("country", country);
        request(api().phoneRequest(body), PhoneCallRequest.class, wrapper);
    }

    /**
     * Whether the call of request reqId has come: SUCCESS with the AuthContracts once it has,
     * ERROR 306 while it is awaited, ERROR 408 once the request has timed out.
     */
    public void authByPhoneV4Check(String reqId, ResponseWrapper wrapper) {
        request(api().phoneCheck(reqId), AuthContracts.class, wrapper);
    }

    /**
     * Signs in by the confirmed call of reqId to contractId (0: the phone's own account) and makes
     * that user the active one. callback gets the login before wrapper gets the UserModel.
     */
    public void authByPhoneV4Apply(String reqId, int contractId, ResponseWrapper wrapper, Callback.CallbackAuth callback) {
        JsonObject body = deviceBody();
        body.addProperty("contract_id", contractId);
        wrapper.onResponse(Status.LOADING, null, null, 0);
        executor.execute(() -> {
            Echo echo = execute(api().phoneApply(reqId, body));
            if (echo.isSuccess()) {
                UserModel user = saveAuthorizedUser(echo.getPayload().getAsJsonObject());
                // callback must not be null; it hears first, then the wrapper, both on the pool
                // thread.
                callback.OnSuccess(user.getLogin());
                wrapper.onResponse(Status.SUCCESS, user, null, echo.getCode());
            } else {
                callback.OnFail(echo.getCode(), echo.getCause());
                wrapper.onResponse(Status.ERROR, null, echo.getCause(), echo.getCode());
            }
        });
    }

    public void authorizeByLoginPassword(String login, String password, Callback.UserAuthResult callback) {
        JsonObject body = deviceBody();
        body.addProperty("login", login);
        body.addProperty("password", password);
        executor.execute(() -> {
            Echo echo = execute(api().authByLogin(body));
            // On success, OnSuccess gets the stored UserModel, which is now the active user.
            if (echo.isSuccess()) callback.OnSuccess(saveAuthorizedUser(echo.getPayload().getAsJsonObject()));
            else callback.OnFail(echo.getCode(), echo.getCause());
        });
    }

    /**
     * Stores the user and provider of a sign-in answer and makes the user the active one.
     */
    private synchronized UserModel saveAuthorizedUser(JsonObject auth) {
        // Gson gives null when the answer has no provider; the user then keeps its earlier
        // provider id.
        ProviderModel provider = gson.fromJson(auth.get("provider"), ProviderModel.class);
        if (provider != null) saveProvider(provider);

        String login = getString(auth, "login");
        UserModel user = getUserByLogin(login);
        // An existing user with the same login is updated in place, so fields not set here, such
        // as the push token, are kept; a new user is appended.
        if (user == null) {
            user = new UserModel();
            user.setLogin(login);
            users.add(user);
        }
        user.setTokenAccess(getString(auth, "access"));
        user.setTokenRefresh(getString(auth, "refresh"));
        user.setPhoneNumber(getString(auth, "phone"));
        user.setServices(getStringList(auth, "services"));
        if (provider != null) user.setProviderId(provider.getId());
        user.setLastUpdate(System.currentTimeMillis());
        Utils.printInfo("-- saveAuthorizedUser -- " + login);
        // activateUser also saves the list, so the new tokens are persisted and activeUserLD is
        // updated in the same step; it clears the contract objects too.
        activateUser(login);
        return user;
    }

    public void logout(String login, boolean removeAccount, Callback.CallbackU callback) {
        // An unknown login fails at once on the caller's thread, with no request.
        UserModel user = getUserByLogin(login);
        if (user == null) {
            callback.OnFail(404, "User not found");
            return;
        }
        executor.execute(() -> {
            // The request uses the stored token; the lock is taken only after the answer is in.
            Echo echo = execute(api().logout(user.getTokenAccess(), deviceBody()));
            // The account is signed out here whatever the server answers.
            synchronized (this) {
                user.setActive(false);
                // With removeAccount the user is dropped; otherwise it stays stored, inactive,
                // with its tokens.
                if (removeAccount) users.remove(user);
                contractObjects = new ArrayList<>();
                saveUsers();
            }
            if (echo.isSuccess()) callback.OnSuccess();
            else callback.OnFail(echo.getCode(), echo.getCause());
        });
    }

    //endregion

    //region Account calls

    /**
     * Sends the push token fcmToken to the server for every stored user that has not sent it yet,
     * or for all when force is set.
     */
    public void registerDevice(String fcmToken, boolean force) {
        executor.execute(() -> {
            for (UserModel user : getStoredUsers()) {
                // Users who already sent this exact token are skipped unless force is set; a
                // failed send leaves their token unchanged, so a later call tries them again.
                if (!force && fcmToken.equals(user.getFCMtoken())) continue;
                JsonObject body = deviceBody();
                body.addProperty("fcm_token", fcmToken);
                // Requests run one user after another on a single pool thread.
                Echo echo = execute(api().registerDevice(user.getTokenAccess(), body));
                if (echo.isSuccess()) {
                    synchronized (this) {
                        // Only a successful send records the token for that user.
                        user.setFCMtoken(fcmToken);
                        saveUsers();
                    }
                }
            }
        });
    }

    public void changePassword(String oldPassword, String newPassword, Callback.CallbackU callback) {
        JsonObject body = new JsonObject();
        body.addProperty("old_password", oldPassword);
        body.addProperty("new_password", newPassword);
        // The token is read now, before queueing; with no active user the request goes without
        // Authorization.
        String token = getActiveUser() == null ? null : getActiveUser().getTokenAccess();
        executor.execute(() -> {
            Echo echo = execute(api().changePassword(token, body));
            if (echo.isSuccess()) callback.OnSuccess();
            else callback.OnFail(echo.getCode(), echo.getCause());
        });
    }

    /**
     * token is used as given, unlike loadContractObjects, which looks it up by login.
     */
    public void getAuthorizedDevices(String token, Callback.AuthorizedDevicesResult callback) {
        executor.execute(() -> {
            Echo echo = execute(api().getAuthorizedDevices(token));
            if (echo.isSuccess())
                callback.OnSuccess(gson.fromJson(echo.getPayload(), AuthorizedDevicesResponse.class));
            else callback.OnFail(echo.getCode(), echo.getCause());
        });
    }

    public void unauthorizeDevice(String token, String deviceId, Callback.CallbackU callback) {
        executor.execute(() -> {
            Echo echo = execute(api().unauthorizeDevice(token, deviceId));
            if (echo.isSuccess()) callback.OnSuccess();
            else callback.OnFail(echo.getCode(), echo.getCause());
        });
    }

    /**
     * Ends the sessions of all devices in sessionDevices except this one.
     */
    public void terminateAllOtherSessions(String token, List<AuthorizedDevice> sessionDevices, Callback.CallbackU callback) {
        JsonArray ids = new JsonArray();
        for (AuthorizedDevice device : sessionDevices)
            if (!device.getId().equals(getDeviceId())) ids.add(device.getId());
        JsonObject body = new JsonObject();
        body.add("device_ids", ids);
        executor.execute(() -> {
            Echo echo = execute(api().terminateDevices(token, body));
            if (echo.isSuccess()) callback.OnSuccess();
            else callback.OnFail(echo.getCode(), echo.getCause());
        });
    }

    /**
     * Loads the contract addresses of login and keeps them for getContractObjectsByCurrentUser.
     */
    public void loadContractObjects(String login, Callback.ContractObjectsResult callback) {
        // The token is looked up now; an unknown login sends the request without Authorization.
        String token = getAccessToken(login);
        executor.execute(() -> {
            Echo echo = execute(api().getContractObjects(token));
            if (echo.isSuccess()) {
                List<ContractObject> list = gson.fromJson(echo.getPayload(), new TypeToken<List<ContractObject>>() {}.getType());
                synchronized (this) {
                    // Stored for whichever login was asked for, although
                    // getContractObjectsByCurrentUser hands it out as the active user's list.
                    contractObjects = list;
                }
                callback.OnSuccess(list);
            } else callback.OnFail(echo.getCode(), echo.getCause());
        });
    }

    public void getContractsBilling(String login, Callback.CallbackBalance callback) {
        String token = getAccessToken(login);
        // OnLoad runs on the caller's thread before the request is queued; OnSuccess gets a List
        // of ContractBilling later on the pool thread.
        callback.OnLoad();
        executor.execute(() -> {
            Echo echo = execute(api().getContractsBilling(token));
            if (echo.isSuccess())
                callback.OnSuccess(gson.fromJson(echo.getPayload(), new TypeToken<List<ContractBilling>>() {}.getType()));
            else callback.OnFail(echo.getCode(), echo.getCause());
        });
    }

    public void loadContractBalance(String token, int contractId, String billingId, Callback.CallbackBalanceBilling callback) {
        callback.OnLoad();
        executor.execute(() -> {
            Echo echo = execute(api().getContractBalance(token, contractId, billingId));
            if (echo.isSuccess()) callback.OnSuccess(gson.fromJson(echo.getPayload(), ContractSimple.class));
            else callback.OnFail(echo.getCode(), echo.getCause());
        });
    }

    /**
     * Asks for the payment page of amount on the contract; OnSuccess gets its URL.
     */
    public void initPayment(int contractId, String billingId, Integer customerId, float amount, String email, Callback.CallbackPayment callback) {
        JsonObject body = new JsonObject();
        body.addProperty("billing_id", billingId);
        // A null customerId is written as JSON null.
        body.addProperty("customer_id", customerId);
        body.addProperty("amount", amount);
        body.addProperty("email", email);
        String token = getActiveUser() == null ? null : getActiveUser().getTokenAccess();
        callback.OnLoad();
        executor.execute(() -> {
            Echo echo = execute(api().initPayment(token, contractId, body));
            // The URL is null when the answer has no url field or it is JSON null.
            if (echo.isSuccess()) callback.OnSuccess(getString(echo.getPayload().getAsJsonObject(), "url"));
            else callback.OnFail(echo.getCode(), echo.getCause());
        });
    }

    //endregion

    //region Network helpers

    private IAuthAPI api() {
        // Read on every call, so a service rebuilt by a later create is picked up by the next
        // request.
        return Network.getDataAPI();
    }

    /**
     * LOADING, then the answer parsed as type on SUCCESS or the server's cause on ERROR.
     */
    private void request(Call<JsonElement> call, Class<?> type, ResponseWrapper wrapper) {
        // LOADING arrives synchronously on the caller's thread, and SUCCESS or ERROR later on a
        // pool thread.
        wrapper.onResponse(Status.LOADING, null, null, 0);
        executor.execute(() -> {
            Echo echo = execute(call);
            if (echo.isSuccess()) wrapper.onResponse(Status.SUCCESS, gson.fromJson(echo.getPayload(), type), null, echo.getCode());
            else wrapper.onResponse(Status.ERROR, null, echo.getCause(), echo.getCode());
        });
    }

    /**
     * Runs call on the calling thread. A server error keeps its code and its "detail" as cause; no
     * answer at all gives code 503.
     */
    private Echo execute(Call<JsonElement> call) {
        try {
            // A blocking call; by the time it returns, any 401 has already been through the
            // authenticator.
            Response<JsonElement> response = call.execute();
            if (response.isSuccessful())
                return new Echo(true, response.code(), "", response.body());
            // An OkHttp error body can be read only once, so it is turned into a String here.
            String cause = response.errorBody() == null ? "" : response.errorBody().string();
            try {
                // If the error body is a JSON object with a detail field, that field becomes the
                // cause; for example, {"detail":"Invalid code"} gives Invalid code. Any other
                // body, including plain text, stays as the raw text, because parse failures are
                // swallowed.
                JsonElement detail = gson.fromJson(cause, JsonObject.class).get("detail");
                if (detail != null) cause = detail.getAsString();
            } catch (Exception ignored) {
            }
            Utils.printError(call.request().url().encodedPath() + " -> " + response.code() + " " + cause);
            return new Echo(false, response.code(), cause);
        } catch (Exception e) {
            Utils.printError(call.request().url().encodedPath(), e);
            // Any exception, from the network or from parsing, becomes code 503; a null message
            // becomes the text "null" through String.valueOf.
            return new Echo(false, 503, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Id and name of this device, sent with sign-ins so the server lists it among the sessions.
     */
    private JsonObject deviceBody() {
        JsonObject body = new JsonObject();
        body.addProperty("device_id", getDeviceId());
        body.addProperty("title", Build.MODEL);
        return body;
    }

    public synchronized String getDeviceId() {
        // Made once and persisted, so the id stays the same for this install: the model name, an
        // underscore and a random UUID.
        String id = sharedPreferences.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = Build.MODEL + "_" + UUID.randomUUID();
            sharedPreferences.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    private static String getString(JsonObject json, String key) {
        JsonElement element = json.get(key);
        // A missing key and JSON null both give null.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static List<String> getStringList(JsonObject json, String key) {
        List<String> list = new ArrayList<>();
        // A missing key gives an empty list, not null, so the stored services are cleared.
        if (json.has(key))
            for (JsonElement element : json.getAsJsonArray(key)) list.add(element.getAsString());
        return list;
    }

    //endregion
}
