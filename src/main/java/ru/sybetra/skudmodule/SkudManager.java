/*
 * Wraps the intercom module's server API and its local Room store behind a singleton. create
 * builds the Retrofit service and the database once; the scope objects from withSkud, withShare,
 * withSkudKeys, withApplications and withSipMonitorsClass then issue requests through the shared
 * static state. Most asynchronous calls go through enqueue, which executes the call on a fresh
 * thread and posts the resulting Echo to the main looper. execute turns HTTP and connection
 * failures into a code and a cause, and parseList unwraps paged "results" envelopes. A successful
 * loadSkudObjects replaces the stored intercoms, and the favourite and name listeners are told of
 * changes after the store has been updated.
 */
package ru.sybetra.skudmodule;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.room.Room;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

import ru.sybetra.skudmodule.Database.AppDatabase;
import ru.sybetra.skudmodule.Database.dao.BleSkudDao;
import ru.sybetra.skudmodule.Helpers.Utils;
import ru.sybetra.skudmodule.Models.PassageResponseDto;
import ru.sybetra.skudmodule.Models.InviteResultData;
import ru.sybetra.skudmodule.Models.PhotoModel;
import ru.sybetra.skudmodule.Models.SipMonitorDto;
import ru.sybetra.skudmodule.Models.SkudHistory;
import ru.sybetra.skudmodule.Models.SkudKey;
import ru.sybetra.skudmodule.Models.SkudKeysBannerModel;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.skudmodule.Models.SkudRequestModel;
import ru.sybetra.skudmodule.Models.SkudShareGuestModel;
import ru.sybetra.skudmodule.Models.StatModel;
import ru.sybetra.skudmodule.Network.Echo;
import ru.sybetra.skudmodule.Network.Network;

/**
 * Entry point of the intercom (SKUD) module: the intercoms of the signed-in user, opening doors,
 * favourites, call history, guests, keys, face photos and SIP monitors. Requests run on a new
 * thread each, and the callbacks are called on the main thread. Intercoms are kept in the
 * module's database under the login stored by setCurrentUserLoginInSP.
 */
public class SkudManager {

    /**
     * One preference file holds both the current login and the settings JSON; readSettings opens
     * it by name, so it works with any context passed in.
     */
    private static final String SP_NAME = "skud_module";
    private static final String SP_CURRENT_LOGIN = "current_user_login";
    private static final String SP_SETTINGS = "settings";
    private static final String DB_NAME = "skud_db";
    /**
     * Sent as the page size with every call-history request, so each page holds at most 20 calls;
     * the caller supplies only the page number.
     */
    private static final int HISTORY_PAGE_SIZE = 20;

    private static SkudManager instance;
    /**
     * Holds the application context rather than the one passed to create, so this static field
     * does not keep an activity alive.
     */
    private static Context context;
    /**
     * Static and shared by every scope object; it stays null until create runs, and most readers
     * below check for that and return empty results.
     */
    private static AppDatabase db;
    /**
     * Copy-on-write, so log can iterate while catchers are added from another thread without a
     * ConcurrentModificationException.
     */
    private static final List<LogCatcher> logCatchers = new CopyOnWriteArrayList<>();
    private static final Gson gson = new Gson();

    public NeedNewToken needNewTokenListener;
    private StatModel stat;
    private SkudKeyListener skudKeyListener;
    /**
     * Iterated on the main thread inside posted callbacks; copy-on-write lets add and remove run
     * at the same time from any thread.
     */
    private final List<FavoriteChangeListener> favoriteChangeListeners = new CopyOnWriteArrayList<>();
    private final List<SkudNameChangeListener> skudNameChangeListeners = new CopyOnWriteArrayList<>();

    /**
     * Returns the existing instance while its database is open; otherwise builds the network
     * service for url, the database, and the singleton. Returns null if either argument is null.
     */
    public static SkudManager create(Context ctx, String url) {
        // A second call returns the existing instance and ignores the new url and context, even
        // when they differ from the first call's.
        if ((instance != null) && (db != null)) {
            Utils.printInfo(":: create ::  SkudManager already created");
            return instance;
        }
        // This check comes after the early return, so a null argument still yields the existing
        // instance once one has been created.
        if ((url == null) || (ctx == null)) {
            Utils.printError(":: create ::  SkudManager creation failed");
            return null;
        }
        Network.createService(url);
        get();
        context = ctx.getApplicationContext();
        // Main-thread queries are allowed because readers such as getSkudById and getSkuds run on
        // the caller's thread. The destructive fallback drops and recreates the tables when the
        // schema version changes, instead of failing to open.
        if (db == null)
            db = Room.databaseBuilder(context, AppDatabase.class, DB_NAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        return instance;
    }

    /**
     * Lazily creates the singleton without a context, so create must run before the scopes are
     * used.
     */
    public static SkudManager get() {
        if (instance == null) {
            instance = new SkudManager();
        }
        return instance;
    }

    public static void addLogCatcher(LogCatcher logCatcher) {
        logCatchers.add(logCatcher);
    }

    /**
     * Hands one log line to every catcher added with addLogCatcher.
     */
    public static void log(String log, Exception e) {
        // A null exception selects the one-argument onLog; otherwise the two-argument overload
        // gets the exception.
        for (LogCatcher catcher : logCatchers) {
            if (e == null) catcher.onLog(log);
            else catcher.onLog(log, e);
        }
    }

    public void setNeedNewTokenListener(NeedNewToken needNewTokenListener) {
        this.needNewTokenListener = needNewTokenListener;
    }

    /**
     * Stores the login whose intercoms are loaded and read from now on; null when no one is
     * signed in.
     */
    public void setCurrentUserLoginInSP(String login) {
        // Before create has stored a context this returns without doing anything, so the login is
        // lost.
        if (context == null) return;
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getCurrentUserLogin sees the new value immediately.
        getSP().edit().putString(SP_CURRENT_LOGIN, login).apply();
    }

    public String getCurrentUserLogin() {
        // Returns null both before create and when no login is stored.
        if (context == null) return null;
        return getSP().getString(SP_CURRENT_LOGIN, null);
    }

    /**
     * The call settings stored by the module; defaults when none are stored.
     */
    public Settings getSettings() {
        return readSettings(context);
    }

    /**
     * Static and takes its context as a parameter, so it can be used without the singleton. It
     * parses the stored JSON afresh on every call and returns a new object; nothing here writes
     * that object back.
     */
    static Settings readSettings(Context ctx) {
        if (ctx == null) return new Settings();
        String json = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(SP_SETTINGS, null);
        // No stored JSON means defaults, from a new Settings.
        if (json == null) return new Settings();
        return gson.fromJson(json, Settings.class);
    }

    public StatModel getStat() {
        return stat;
    }

    public void setStat(StatModel stat) {
        this.stat = stat;
    }

    /**
     * A push about access (a new intercom, a confirmed face photo): the intercoms are reloaded and
     * the screens that show intercom names are told to reload theirs.
     */
    public void putMessage(Map<String, String> data, String token) {
        Utils.printInfo(":: putMessage :: " + data.get("reason"));
        // The push's token is used to reload the list. A null token fails synchronously inside
        // loadSkudObjects, and the failure is only logged here.
        withSkud().loadSkudObjects(token, new Callback.SkudListResult() {
            @Override
            public void OnSuccess(List<SkudModel> skudList) {
                // Runs on the main thread after the new intercoms are in the store, so listeners
                // reading getSkuds already see the new names; on failure the listeners are not
                // called.
                for (SkudNameChangeListener listener : skudNameChangeListeners)
                    listener.onSkudNameChanged();
            }

            @Override
            public void OnFail(int code, String cause) {
                Utils.printError(":: putMessage :: " + cause);
            }
        });
    }

    public void addFavoriteChangeListener(FavoriteChangeListener listener) {
        favoriteChangeListeners.add(listener);
    }

    public void removeFavoriteChangeListener(FavoriteChangeListener listener) {
        favoriteChangeListeners.remove(listener);
    }

    public void addSkudNameChangeListener(SkudNameChangeListener listener) {
        skudNameChangeListeners.add(listener);
    }

    public void removeSkudNameChangeListener(SkudNameChangeListener listener) {
        skudNameChangeListeners.remove(listener);
    }

    /**
     * Each call returns a new inner object with no state of its own; all of them share the outer
     * singleton's database, listeners and static context.
     */
    public SkudClass withSkud() {
        return new SkudClass();
    }

    public ShareClass withShare() {
        return new ShareClass();
    }

    public SkudKeysClass withSkudKeys() {
        return new SkudKeysClass();
    }

    public ApplicationsClass withApplications() {
        return new ApplicationsClass();
    }

    public SipMonitorsClass withSipMonitorsClass() {
        return new SipMonitorsClass();
    }

    /**
     * Passes the static context, which is null until create has run.
     */
    public SipManager withSip() {
        return new SipManager(context);
    }

    /**
     * BLE keys of intercoms saved on the phone.
     */
    public BleSkudDao withBleKeys() {
        // Needs create to have built the database. Unlike the SkudClass readers, there is no null
        // check here.
        return db.bleSkudDao();
    }

    private SharedPreferences getSP() {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Runs the request on a new thread and hands its echo to answer on the main thread.
     */
    private static void enqueue(retrofit2.Call<JsonElement> call, Consumer<Echo> answer) {
        // Uses one new thread per request, with no pool. The result is posted through onMain, so
        // callbacks may touch the UI.
        new Thread(() -> {
            Echo result = execute(call);
            onMain(() -> answer.accept(result));
        }).start();
    }

    private static void onMain(Runnable runnable) {
        // A new Handler on the main looper is built for each post; posted runnables run in posting
        // order.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Runs the request on the calling thread. A non-2xx answer gives its code and the "detail" of
     * its body as the cause; a failure to connect gives code -1.
     */
    private static Echo execute(retrofit2.Call<JsonElement> call) {
        // call.execute() blocks the current thread. On a 2xx response the body becomes the payload
        // and the cause is empty.
        try {
            Response<JsonElement> response = call.execute();
            if (response.isSuccessful())
                return new Echo(true, response.code(), "", response.body());
            // For example, a 404 with body {"detail":"Not found."} gives Echo(false, 404, "Not
            // found.").
            return new Echo(false, response.code(), getCause(response));
        } catch (Exception e) {
            Utils.printError(":: execute :: " + call.request().url(), e);
            return new Echo(false, -1, e.getMessage());
        }
    }

    private static String getCause(Response<?> response) {
        // Starts from the HTTP reason phrase, which remains the cause if the error body is absent,
        // empty, or throws while being read or parsed.
        String cause = response.message();
        try {
            if (response.errorBody() != null) {
                // string() consumes the error body, so it is read once and reused for both the
                // JSON check and the raw fallback.
                String body = response.errorBody().string();
                JsonElement json = gson.fromJson(body, JsonElement.class);
                // A JSON object with "detail" wins. Otherwise any non-empty body text becomes the
                // cause as it is.
                if (json != null && json.isJsonObject() && json.getAsJsonObject().has("detail"))
                    cause = json.getAsJsonObject().get("detail").getAsString();
                else if (!body.isEmpty())
                    cause = body;
            }
        } catch (Exception ignored) {
        }
        return cause;
    }

    private static <T> List<T> parseList(JsonElement payload, Type type) {
        // A missing or JSON-null payload gives an empty, modifiable list rather than null.
        if (payload == null || payload.isJsonNull()) return new ArrayList<>();
        // Paged answers such as {"count":2,"results":[a,b]} are unwrapped to [a,b]; a bare array
        // is parsed as it is.
        if (payload.isJsonObject() && payload.getAsJsonObject().has("results"))
            payload = payload.getAsJsonObject().get("results");
        List<T> list = gson.fromJson(payload, type);
        // Guards against Gson returning null, so callers never receive a null list.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Intercoms: loading, opening, favourites, blacklist and call history.
     */
    public class SkudClass {

        /**
         * Loads the user's own intercoms and the ones shared with them, stores them for the
         * current login and returns them.
         */
        public void loadSkudObjects(String token, Callback.SkudListResult callback) {
            // The null-token failure is delivered synchronously on the calling thread, not posted
            // to the main thread like the other outcomes.
            if (token == null) {
                Utils.printError(":: loadSkudObjects ::  token NULL");
                if (callback != null) callback.OnFail(-1, "Token null");
                return;
            }
            // Runs its own thread instead of using enqueue, because two requests must run in order
            // and the store is written before the callback.
            new Thread(() -> {
                Echo result = execute(Network.getDataAPI().getSkudObjects(token));
                if (!result.isSuccess()) {
                    if (callback != null) onMain(() -> callback.OnFail(result.getCode(), result.getCause()));
                    return;
                }
                List<SkudModel> skuds = parseList(result.getPayload(), new TypeToken<List<SkudModel>>() {}.getType());
                // The shared list is requested only after the user's own intercoms load. If it
                // fails, the whole load fails and the store is left as it was.
                Echo shared = execute(Network.getDataAPI().getSkudObjectsShared(token));
                if (shared.isSuccess()) {
                    List<SkudModel> sharedSkuds = parseList(shared.getPayload(), new TypeToken<List<SkudModel>>() {}.getType());
                    // The shared flag is stored with each intercom; openSkudObject reads it later
                    // to choose the guest endpoint.
                    for (SkudModel skud : sharedSkuds) skud.setShared(true);
                    skuds.addAll(sharedSkuds);
                } else {
                    if (callback != null) onMain(() -> callback.OnFail(shared.getCode(), shared.getCause()));
                    return;
                }
                // The store holds the current login's intercoms only; scope stays the server's
                // ("owner" for the login's own).
                if (db != null) {
                    // The transaction keeps readers from seeing an empty table between the delete
                    // and the insert, and rolls back the delete if the insert throws.
                    db.runInTransaction(() -> {
                        db.iSkudDao().deleteAllSkuds();
                        db.iSkudDao().insertSkuds(skuds);
                    });
                }
                // The callback gets the combined list, own intercoms first and then shared ones,
                // after the store already holds it.
                if (callback != null) onMain(() -> callback.OnSuccess(skuds));
            }).start();
        }

        /**
         * Opens the door of the intercom; an intercom shared with the user is opened in guest
         * mode.
         */
        public void openSkudObject(int skudId, String token, Callback.Result callback) {
            if (token == null) {
                Utils.printError(":: openSkudObject ::  token NULL");
                if (callback != null) callback.OnFail(-1, "Token null");
                return;
            }
            // Reads the store on the calling thread. An intercom that was never loaded counts as
            // not shared and is opened through the owner's endpoint.
            SkudModel skud = getSkudById(skudId);
            boolean shared = skud != null && skud.isShared();
            enqueue(shared
                    ? Network.getDataAPI().openDoorShared(skudId, token)
                    : Network.getDataAPI().openDoor(skudId, token), result -> {
                if (callback == null) return;
                if (result.isSuccess()) callback.OnSuccess();
                else callback.OnFail(result.getCode(), result.getCause());
            });
        }

        /**
         * Adds the intercoms to the favourites, or removes them, and tells the favourite
         * listeners.
         */
        public void addRemoveFav(String token, List<Integer> skudIds, boolean isAdd, Callback.ResultFav callback) {
            // Both null cases report code -1 synchronously on the calling thread.
            if (token == null || skudIds == null) {
                Utils.printError(":: addRemoveFav ::  token or list NULL");
                if (callback != null) callback.OnFail(-1, "Token null");
                return;
            }
            // For ids [3, 7] the body is {"type":"skud","ids":[3,7]}; the same body serves both
            // adding and removing.
            JsonObject body = new JsonObject();
            body.addProperty("type", "skud");
            JsonArray ids = new JsonArray();
            for (Integer id : skudIds) ids.add(id);
            body.add("ids", ids);
            new Thread(() -> {
                Echo result = execute(isAdd
                        ? Network.getDataAPI().addToFavs(token, body)
                        : Network.getDataAPI().removeFromFavs(token, body));
                if (!result.isSuccess()) {
                    if (callback != null) onMain(() -> callback.OnFail(result.getCode(), result.getCause()));
                    return;
                }
                // The store changes only after the server accepts the change. Ids not present
                // locally are skipped, and each changed row is written back through insertSkuds on
                // its own.
                if (db != null) {
                    for (Integer id : skudIds) {
                        SkudModel skud = db.iSkudDao().getSkudById(id);
                        if (skud == null) continue;
                        skud.setFav(isAdd);
                        List<SkudModel> one = new ArrayList<>();
                        one.add(skud);
                        db.iSkudDao().insertSkuds(one);
                    }
                }
                // A single post runs the caller's OnSuccess first and then every favourite
                // listener. Listeners are not notified on failure.
                onMain(() -> {
                    if (callback != null) callback.OnSuccess();
                    for (FavoriteChangeListener listener : favoriteChangeListeners)
                        listener.onFavoriteChanged();
                });
            }).start();
        }

        /**
         * Blocks until the favourite intercoms are loaded; an empty list on any failure.
         */
        public List<SkudModel> loadSkudFavs(String token) {
            // Runs the request on the caller's thread, so callers keep it off the main thread; a
            // null token or any failure yields an empty list.
            if (token == null) return new ArrayList<>();
            Echo result = execute(Network.getDataAPI().getFavs(token));
            if (!result.isSuccess()) {
                Utils.printError(":: loadSkudFavs :: " + result.getCause());
                return new ArrayList<>();
            }
            List<SkudModel> favs = parseList(result.getPayload(), new TypeToken<List<SkudModel>>() {}.getType());
            // The endpoint returns favourites only, so each is flagged here. These objects are not
            // written to the store.
            for (SkudModel skud : favs) skud.setFav(true);
            return favs;
        }

        /**
         * Reads the stored intercom; null when it was never loaded.
         */
        public SkudModel getSkudById(int id) {
            if (db == null) return null;
            return db.iSkudDao().getSkudById(id);
        }

        /**
         * The stored intercoms of the current login.
         */
        public List<SkudModel> getSkuds() {
            if (db == null) return new ArrayList<>();
            return db.iSkudDao().getSkuds();
        }

        public void clearAllSkud() {
            if (db == null) return;
            db.iSkudDao().deleteAllSkuds();
        }

        /**
         * The intercom of a flat the user has blacklisted for calls; null when calls from it are
         * allowed.
         */
        public SkudModel getSkudFromBl(String login, int houseId, String flat) {
            if (db == null) return null;
            // A flat row matching the login, house and flat number marks that flat as blacklisted.
            // Its intercom is then looked up by id and is null if that intercom was never stored.
            ru.sybetra.skudmodule.Models.FlatModel flatModel = db.iSkudDao().getFlat(login, houseId, flat);
            if (flatModel == null) return null;
            return db.iSkudDao().getSkudById(flatModel.getSkud());
        }

        public void loadSkudHistory(String token, int page, Callback.SkudHistoryListResult callback) {
            if (token == null) {
                Utils.printError(":: loadSkudHistory ::  token NULL");
                if (callback != null) callback.OnFail(-1, "Token null");
                return;
            }
            // The page number comes from the caller unchanged; the size is always
            // HISTORY_PAGE_SIZE.
            enqueue(Network.getDataAPI().getCallHistory(token, page, HISTORY_PAGE_SIZE), result -> {
                if (callback == null) return;
                if (result.isSuccess())
                    callback.OnSuccess(parseList(result.getPayload(), new TypeToken<List<SkudHistory>>() {}.getType()));
                else callback.OnFail(result.getCode(), result.getCause());
            });
        }

        /**
         * Asks the camera archive for the photo and the video fragment of the call and returns the
         * call with them filled in.
         */
        public void loadSkudHistoryPreview(String token, SkudHistory history, Callback.SkudHistoryResult callback) {
            if (token == null) {
                Utils.printError(":: loadSkudHistoryPreview ::  token NULL");
                if (callback != null) callback.OnFail(-1, "Token null");
                return;
            }
            JsonObject body = new JsonObject();
            // The archive is queried by the call's camera number and time only.
            body.addProperty("cctv_number", history.getCameraNum());
            body.addProperty("time", history.getTime());
            enqueue(Network.getDataAPI().getHistoryPreview(token, body), result -> {
                if (callback == null) return;
                // A successful answer that is not a JSON object is also treated as failure. For
                // example, a 200 with an array gives OnFail(200, "").
                if (!result.isSuccess() || !result.getPayload().isJsonObject()) {
                    callback.OnFail(result.getCode(), result.getCause());
                    return;
                }
                JsonObject answer = result.getPayload().getAsJsonObject();
                // Fields that are missing or JSON null leave the history's existing values. The
                // passed object is changed in place and that same instance is returned.
                if (answer.has("preview") && !answer.get("preview").isJsonNull())
                    history.setPreview(answer.get("preview").getAsString());
                if (answer.has("url") && !answer.get("url").isJsonNull())
                    history.setUrl(answer.get("url").getAsString());
                callback.OnSuccess(history);
            });
        }
    }

    /**
     * Guests of the user's addresses, access by QR code and face photos.
     */
    public class ShareClass {

        public void loadSharedGuests(String token, Callback.GuestsResult callback) {
            // ShareClass methods do no null-token check; the token goes to the request as given.
            enqueue(Network.getDataAPI().getGuestList(token), result -> {
                if (callback == null) return;
                if (result.isSuccess())
                    callback.OnSuccess(parseList(result.getPayload(), new TypeToken<List<SkudShareGuestModel>>() {}.getType()));
                else callback.OnFail(result.getCode(), result.getCause());
            });
        }

        /**
         * Creates an invitation to the contract's address and returns its token.
         */
        public void createGuestShareToken(String token, int contractId, Callback.InviteCallback callback) {
            JsonObject body = new JsonObject();
            body.addProperty("contract", contractId);
            // The body is {"contract": contractId}; on success only the token field of the parsed
            // answer is handed on.
            enqueue(Network.getDataAPI().createGuestShareToken(token, body), result -> {
                if (callback == null) return;
                if (result.isSuccess())
                    callback.onSuccess(gson.fromJson(result.getPayload(), InviteResultData.class).getToken());
                else callback.onError(result.getCode(), result.getCause());
            });
        }

        public void deleteGuest(String token, int id, Callback.Result callback) {
            JsonObject body = new JsonObject();
            body.addProperty("id", id);
            enqueue(Network.getDataAPI().guestDelete(token, body), result -> {
                if (callback == null) return;
                if (result.isSuccess()) callback.OnSuccess();
                else callback.OnFail(result.getCode(), result.getCause());
            });
        }

        /**
         * Applies a token read from a QR code: the answer lists the intercoms it gave access to
         * and, for an owner's code, the new tokens of the account.
         */
        public void skudAccessGetting(String token, String qrToken, Callback.SkudQRListResult callback) {
            // Posts the QR token as the body to a fixed path through the generic POST call.
            enqueue(Network.getDataAPI().anyPOSTQuery(token, "api/v4/token/apply/", qrToken), result -> {
                if (callback == null) return;
                if (!result.isSuccess() || !result.getPayload().isJsonObject()) {
                    callback.OnFail(result.getCode(), result.getCause());
                    return;
                }
                JsonObject answer = result.getPayload().getAsJsonObject();
                // A missing "skuds" field gives null here, which parseList turns into an empty
                // list.
                List<SkudModel> skuds = parseList(answer.get("skuds"), new TypeToken<List<SkudModel>>() {}.getType());
                // The access and refresh tokens are null when absent or JSON null, so callers must
                // handle nulls.
                String access = answer.has("access") && !answer.get("access").isJsonNull() ? answer.get("access").getAsString() : null;
                String refresh = answer.has("refresh") && !answer.get("refresh").isJsonNull() ? answer.get("refresh").getAsString() : null;
                callback.OnSuccess(skuds, access, refresh);
            });
        }

        /**
         * Lets the intercom's camera take face photos for the address, or stops it.
         */
        public void enableUploadPhotoFromBeward(int skudId, boolean isEnable, String token, Callback.AccessShareResult callback) {
            JsonObject body = new JsonObject();
            // The body is {"upload_photo": true} or false; the intercom id goes in the request
            // path.
            body.addProperty("upload_photo", isEnable);
            enqueue(Network.getDataAPI().setUploadPhotoEnable(token, skudId, body), result -> {
                if (callback == null) return;
                if (result.isSuccess()) callback.OnSuccess();
                else callback.OnFail(result.getCode(), result.getCause());
            });
        }

        public void loadAllPhotos(String token, Callback.PhotosResult callback) {
            enqueue(Network.getDataAPI().getPhotos(token), result -> {
                if (callback == null) return;
                if (result.isSuccess())
                    callback.onSuccess(parseList(result.getPayload(), new TypeToken<List<PhotoModel>>() {}.getType()));
                else callback.onError(new Exception(result.getCause()));
            });
        }

        public void uploadPhoto(String token, File file, Callback.PhotoUploadResult callback) {
            // Builds a one-part multipart form named "photo", always typed image/jpeg. The file is
            // read when the request is written on the worker thread, so it must still exist then.
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("photo", file.getName(), RequestBody.create(file, MediaType.parse("image/jpeg")))
                    .build();
            enqueue(Network.getDataAPI().photoUpload(token, body), result -> {
                if (callback == null) return;
                if (result.isSuccess())
                    callback.onSuccess(gson.fromJson(result.getPayload(), PhotoModel.class));
                else callback.onError(new Exception(result.getCause()));
            });
        }

        public void deletePhoto(String token, int photoId, Callback.Result callback) {
            enqueue(Network.getDataAPI().photoDelete(token, photoId), result -> {
                if (callback == null) return;
                if (result.isSuccess()) callback.OnSuccess();
                else callback.OnFail(result.getCode(), result.getCause());
            });
        }

        public void confirmPhoto(String token, int photoId, Callback.Result callback) {
            enqueue(Network.getDataAPI().confirmPhoto(token, photoId), result -> {
                if (callback == null) return;
                if (result.isSuccess()) callback.OnSuccess();
                else callback.OnFail(result.getCode(), result.getCause());
            });
        }
    }

    /**
     * Keys of the intercoms: listing, renaming, deleting, and the push about a new key.
     */
    public class SkudKeysClass {

        public void getAllKeys(String token, Callback.ResultAllKeys callback) {
            enqueue(Network.getDataAPI().getAllKeys(token), result -> {
                if (callback == null) return;
                if (result.isSuccess())
                    callback.onSuccess(parseList(result.getPayload(), new TypeToken<List<SkudKey>>() {}.getType()));
                else callback.onError(result.getCause());
            });
        }

        /**
         * One page of passages through the object by the given keys (all keys when empty); null
         * on failure. Blocks the calling thread.
         */
        public PassageResponseDto getPassages(String token, int skudId, List<String> keys, int page, int pageSize) {
            // keys must not be null. An empty list sends "keys":[]; for ["A1"], page 1 and size 10
            // the body is {"keys":["A1"],"page":1,"page_size":10}.
            JsonObject body = new JsonObject();
            JsonArray keysArray = new JsonArray();
            for (String key : keys) keysArray.add(key);
            body.add("keys", keysArray);
            body.addProperty("page", page);
            body.addProperty("page_size", pageSize);
            // The object id is sent as a string in the path. The call blocks the current thread,
            // and any failure returns null rather than a code.
            Echo result = execute(Network.getDataAPI().getPassagesByKey(token, String.valueOf(skudId), body));
            return result.isSuccess() ? gson.fromJson(result.getPayload(), PassageResponseDto.class) : null;
        }

        /**
         * The key shop's banner: its text and the stores that sell keys; null on failure. Blocks
         * the calling thread.
         */
        public SkudKeysBannerModel getKeysBanner(String token) {
            // Posts an empty JSON object as the body and blocks the calling thread.
            Echo result = execute(Network.getDataAPI().getAllIntercomKeysBuyMethods(token, new JsonObject()));
            return result.isSuccess() ? gson.fromJson(result.getPayload(), SkudKeysBannerModel.class) : null;
        }

        public void renameKey(String token, int keyId, String name, Callback.Result callback) {
            JsonObject body = new JsonObject();
            body.addProperty("id", keyId);
            body.addProperty("name", name);
            enqueue(Network.getDataAPI().renameKey(token, body), result -> {
                if (callback == null) return;
                if (result.isSuccess()) callback.OnSuccess();
                else callback.OnFail(result.getCode(), result.getCause());
            });
        }

        public void deleteKey(String token, int keyId, int skudId, Callback.Result callback) {
            JsonObject body = new JsonObject();
            body.addProperty("id", keyId);
            // The intercom id goes in the path as a string and the key id in the body.
            enqueue(Network.getDataAPI().deleteKey(token, String.valueOf(skudId), body), result -> {
                if (callback == null) return;
                if (result.isSuccess()) callback.OnSuccess();
                else callback.OnFail(result.getCode(), result.getCause());
            });
        }

        /**
         * The ids of the contract's intercoms; with onlyKeyRecording, only those that can record
         * keys.
         */
        public void getSkudIDsByContract(String token, int contractId, boolean onlyKeyRecording, Callback.ResultListInt callback) {
            JsonObject body = new JsonObject();
            body.addProperty("contract", contractId);
            // The flag is always sent, false included.
            body.addProperty("supports_key_recording", onlyKeyRecording);
            enqueue(Network.getDataAPI().getSkudIDsByContract(token, body), result -> {
                if (callback == null) return;
                if (result.isSuccess())
                    callback.OnSuccess(parseList(result.getPayload(), new TypeToken<List<Integer>>() {}.getType()));
                else callback.OnFail(result.getCode(), result.getCause());
            });
        }

        public void setSkudKeyListener(SkudKeyListener listener) {
            // Stored on the outer singleton, so every SkudKeysClass object shares one listener,
            // and setting a new one replaces the previous one.
            skudKeyListener = listener;
        }

        public boolean hasSkudKeyListener() {
            return skudKeyListener != null;
        }

        /**
         * Hands the push about a recorded key to the listening screen.
         */
        public void handleReceivedKeyPush(int status, Integer keyId, String title, String body) {
            // With no listener set, the push is dropped; hasSkudKeyListener lets callers check
            // first.
            if (skudKeyListener != null) skudKeyListener.onKeyReceived(status, keyId, title, body);
        }
    }

    /**
     * Requests for access to an address made by the user.
     */
    public class ApplicationsClass {

        public void loadApplicationsByAddress(String token, Callback.ApplicationsResult callback) {
            enqueue(Network.getDataAPI().getApplicationsByAddressList(token), result -> {
                if (callback == null) return;
                if (result.isSuccess())
                    callback.OnSuccess(parseList(result.getPayload(), new TypeToken<List<SkudRequestModel>>() {}.getType()));
                else callback.OnFail(result.getCode(), result.getCause());
            });
        }
    }

    /**
     * SIP accounts for the intercom handsets (monitors) of the user's houses.
     */
    public class SipMonitorsClass {

        public void getSipMonitorAccounts(String token, Callback.SipAccountResult callback) {
            enqueue(Network.getDataAPI().getSipMonitorAccountForUser(token), result -> {
                if (callback == null) return;
                if (result.isSuccess())
                    callback.OnSuccess(parseList(result.getPayload(), new TypeToken<List<SipMonitorDto>>() {}.getType()));
                else callback.OnFail(result.getCode(), result.getCause());
            });
        }

        /**
         * The answer is parsed as a list of accounts, the same type that getSipMonitorAccounts
         * returns.
         */
        public void createSipMonitorAccount(String token, int skudId, Callback.SipAccountResult callback) {
            JsonObject body = new JsonObject();
            body.addProperty("skud_id", skudId);
            enqueue(Network.getDataAPI().createSipMonitorAccountForUser(token, body), result -> {
                if (callback == null) return;
                if (result.isSuccess())
                    callback.OnSuccess(parseList(result.getPayload(), new TypeToken<List<SipMonitorDto>>() {}.getType()));
                else callback.OnFail(result.getCode(), result.getCause());
            });
        }

        public void deleteSipMonitorAccount(String token, int sipId, Callback.SimpleResult callback) {
            JsonObject body = new JsonObject();
            body.addProperty("id", sipId);
            // The account id goes in the body as {"id": sipId}.
            enqueue(Network.getDataAPI().deleteSipMonitorAccountForUser(token, body), result -> {
                if (callback == null) return;
                if (result.isSuccess()) callback.OnSuccess();
                else callback.OnFail(result.getCode(), result.getCause());
            });
        }
    }

    /**
     * log calls exactly one of the two overloads per catcher, depending on whether an exception
     * was passed.
     */
    public interface LogCatcher {
        void onLog(String log);

        void onLog(String log, Exception e);
    }

    public interface NeedNewToken {
        String needNewToken(boolean needNewToken);
    }

    public interface FavoriteChangeListener {
        void onFavoriteChanged();
    }

    public interface SkudNameChangeListener {
        void onSkudNameChanged();
    }

    /**
     * keyId is boxed and passed through exactly as handleReceivedKeyPush receives it, so it may be
     * null.
     */
    public interface SkudKeyListener {
        void onKeyReceived(int status, Integer keyId, String title, String body);
    }
}
