package ru.sybetra.smarthomemodule;

import android.content.Context;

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
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Response;
import ru.sybetra.smarthomemodule.Helpers.Utils;
import ru.sybetra.smarthomemodule.Models.Affect;
import ru.sybetra.smarthomemodule.Models.Device;
import ru.sybetra.smarthomemodule.Models.Hub;
import ru.sybetra.smarthomemodule.Models.Scenario.ScenarioAPI;
import ru.sybetra.smarthomemodule.Models.Thermo.ThermoMinMax;
import ru.sybetra.smarthomemodule.Models.Thermo.ThermoSingle;
import ru.sybetra.smarthomemodule.Network.Network;

/**
 * Smart-home module: hubs and their guard state, devices, favourites, relays, the devices' events
 * (affects) and scenarios. Loaded lists are kept in memory; pushes of the smart-home service go
 * through putMessage, which reloads the events and tells the event listeners.
 */
public class HomeManager {

    private static HomeManager instance;

    private Context context;
    private NeedNewToken needNewTokenListener;
    private final Gson gson = new Gson();

    private final List<SmartHomeEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<FavoriteChangeListener> favoriteListeners = new CopyOnWriteArrayList<>();

    private final HubsClass hubsClass = new HubsClass();
    private final DevicesClass devicesClass = new DevicesClass();
    private final AffectsClass affectsClass = new AffectsClass();
    private final ScenariosClass scenariosClass = new ScenariosClass();
    private final ThermoClass thermoClass = new ThermoClass();

    /**
     * Builds the network service for baseUrl and the singleton; a later call keeps the listeners.
     */
    public static HomeManager create(Context ctx, String baseUrl) {
        Network.createService(baseUrl);
        get().context = ctx;
        return instance;
    }

    public static HomeManager get() {
        if (instance == null) {
            instance = new HomeManager();
        }
        return instance;
    }

    public static void addLogCatcher(LogCatcher logCatcher) {
        Utils.catcher = logCatcher;
    }

    public HubsClass withHubs() {
        return hubsClass;
    }

    public DevicesClass withDevices() {
        return devicesClass;
    }

    public AffectsClass withAffects() {
        return affectsClass;
    }

    public ScenariosClass withScenarios() {
        return scenariosClass;
    }

    public ThermoClass withThermo() {
        return thermoClass;
    }

    public Context getContext() {
        return context;
    }

    /**
     * A push of the smart-home service (keys "reason", "device_id", "hub_id", "message", "time"):
     * the events and hubs are reloaded on a new thread, then every event listener is told.
     */
    public void putMessage(Map<String, String> data, String token) {
        String reason = data.get("reason");
        Integer deviceId = toInt(data.get("device_id"));
        Integer hubId = toInt(data.get("hub_id"));
        String message = data.get("message");
        Long time = data.get("time") == null ? null : Long.parseLong(data.get("time"));
        Utils.printInfo(":: putMessage :: " + reason + " device " + deviceId);

        new Thread(() -> {
            affectsClass.loadAffects(token);
            if (hubId != null) hubsClass.loadHubs(token);
            for (SmartHomeEventListener listener : eventListeners)
                listener.onEvent(reason, deviceId, hubId, message, time);
        }).start();
    }

    private static Integer toInt(String value) {
        try {
            return value == null ? null : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void addEventListener(SmartHomeEventListener listener) {
        eventListeners.add(listener);
    }

    public void removeEventListener(SmartHomeEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addFavoriteChangeListener(FavoriteChangeListener listener) {
        favoriteListeners.add(listener);
    }

    public void removeFavoriteChangeListener(FavoriteChangeListener listener) {
        favoriteListeners.remove(listener);
    }

    public NeedNewToken getNeedNewTokenListener() {
        return needNewTokenListener;
    }

    public void setNeedNewTokenListener(NeedNewToken needNewTokenListener) {
        this.needNewTokenListener = needNewTokenListener;
    }

    /**
     * Runs a request on the calling thread. Returns the body, or null after logging the error;
     * the error's code and text go to errorOut when given.
     */
    private JsonElement execute(String what, Call<JsonElement> call, Object[] errorOut) {
        try {
            Response<JsonElement> response = call.execute();
            if (response.isSuccessful()) {
                return response.body() == null ? new JsonObject() : response.body();
            }
            String error = response.errorBody() == null ? "" : response.errorBody().string();
            Utils.printError(":: " + what + " :: Code: " + response.code() + ", " + error);
            if (errorOut != null) {
                errorOut[0] = response.code();
                errorOut[1] = error;
            }
        } catch (Exception e) {
            Utils.printError(":: " + what + " :: " + e, e);
            if (errorOut != null) {
                errorOut[0] = -1;
                errorOut[1] = e.getMessage();
            }
        }
        return null;
    }

    private <T> List<T> parseList(JsonElement body, Class<T> cls) {
        List<T> list = gson.fromJson(body, TypeToken.getParameterized(List.class, cls).getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** Hubs of the user. */
    public class HubsClass {
        private final List<Hub> hubs = new CopyOnWriteArrayList<>();
        private int lastHubId = -1;

        public Hub getHubById(int hubId) {
            for (Hub hub : hubs)
                if (hub.getId() == hubId) return hub;
            return null;
        }

        /** The hub last chosen (armed or disarmed), or null. */
        public Hub getLastHub() {
            return getHubById(lastHubId);
        }

        /** Loads the hubs on the calling thread; an error keeps the known list. */
        public List<Hub> loadHubs(String token) {
            JsonElement body = execute("loadHubs", Network.getDataAPI().getHubs(token), null);
            if (body != null) {
                hubs.clear();
                hubs.addAll(parseList(body, Hub.class));
            }
            return new ArrayList<>(hubs);
        }

        /** Loads hubs, devices and events on a new thread, then returns the hubs. */
        public void loadInitial(String token, Callback.HubsListResult result) {
            new Thread(() -> {
                Object[] error = new Object[2];
                JsonElement body = execute("loadInitial", Network.getDataAPI().getHubs(token), error);
                if (body == null) {
                    if (result != null) result.OnFail((Integer) error[0], (String) error[1]);
                    return;
                }
                hubs.clear();
                hubs.addAll(parseList(body, Hub.class));
                devicesClass.loadDevices(token);
                affectsClass.loadAffects(token);
                if (result != null) result.OnSuccess(new ArrayList<>(hubs));
            }).start();
        }

        /** Arms or disarms the hub on a new thread; the hub's guard state follows the answer. */
        public void setToArm(String token, int hubId, boolean toArm, Callback.Result result) {
            lastHubId = hubId;
            JsonObject json = new JsonObject();
            json.addProperty("arm", toArm);
            new Thread(() -> {
                Object[] error = new Object[2];
                JsonElement body = execute("setToArm", Network.getDataAPI().setArm(token, hubId, json), error);
                if (body == null) {
                    if (result != null) result.OnFail((Integer) error[0], (String) error[1]);
                    return;
                }
                Hub hub = getHubById(hubId);
                if (hub != null) hub.setOnGuard(toArm);
                devicesClass.postDevices();
                if (result != null) result.OnSuccess();
            }).start();
        }
    }

    /** Devices of all hubs and the favourite ones. */
    public class DevicesClass {
        private final List<Device> devices = new CopyOnWriteArrayList<>();
        private final Map<Integer, MutableLiveData<List<Device>>> byHubLD = new HashMap<>();

        void loadDevices(String token) {
            JsonElement body = execute("loadDevices", Network.getDataAPI().getDevices(token), null);
            if (body == null) return;
            devices.clear();
            devices.addAll(parseList(body, Device.class));
            postDevices();
        }

        void postDevices() {
            synchronized (byHubLD) {
                for (Map.Entry<Integer, MutableLiveData<List<Device>>> e : byHubLD.entrySet())
                    e.getValue().postValue(getDevicesByHub(e.getKey()));
            }
        }

        public Device getDeviceById(int id) {
            for (Device device : devices)
                if (device.getId() == id) return device;
            return null;
        }

        public List<Device> getAllDevices() {
            return new ArrayList<>(devices);
        }

        public List<Device> getDevicesByHub(int hubId) {
            List<Device> list = new ArrayList<>();
            for (Device device : devices)
                if (device.getHub() == hubId) list.add(device);
            return list;
        }

        /** The hub's own device (the controller), or null. */
        public Device getHubDevice(int hubId) {
            for (Device device : getDevicesByHub(hubId))
                if (device.getType() == DeviceTypeList.TYPE_HUB) return device;
            return null;
        }

        public LiveData<List<Device>> getDevicesByHubLD(int hubId) {
            synchronized (byHubLD) {
                MutableLiveData<List<Device>> ld = byHubLD.get(hubId);
                if (ld == null) {
                    ld = new MutableLiveData<>(getDevicesByHub(hubId));
                    byHubLD.put(hubId, ld);
                }
                return ld;
            }
        }

        public List<Device> getThermoDevicesByHub(int hubId) {
            List<Device> list = new ArrayList<>();
            for (Device device : getDevicesByHub(hubId))
                if (device.isThermo()) list.add(device);
            return list;
        }

        /**
         * Loads all devices (and the events that drive relays and badges) on the calling thread and
         * returns the favourite ones.
         */
        public List<Device> loadFavs(String token) {
            loadDevices(token);
            affectsClass.loadAffects(token);
            return getFavDevices(token);
        }

        /** Asks the server for the favourite devices, on the calling thread. */
        public List<Device> getFavDevices(String token) {
            JsonElement body = execute("getFavDevices", Network.getDataAPI().getFavDevices(token), null);
            return body == null ? new ArrayList<>() : parseList(body, Device.class);
        }

        /** Adds or removes favourites on a new thread, then tells the favourite listeners. */
        public void addRemoveFav(String token, List<Integer> ids, boolean toAdd, Callback.ResultFav result) {
            JsonObject json = new JsonObject();
            JsonArray array = new JsonArray();
            for (Integer id : ids) array.add(id);
            json.add("ids", array);
            json.addProperty("add", toAdd);
            new Thread(() -> {
                Object[] error = new Object[2];
                JsonElement body = execute("addRemoveFav", Network.getDataAPI().changeFavDevices(token, json), error);
                if (body == null) {
                    if (result != null) result.OnFail((Integer) error[0], (String) error[1]);
                    return;
                }
                for (Device device : devices)
                    if (ids.contains(device.getId())) device.setFavorite(toAdd);
                if (result != null) result.OnSuccess();
                for (FavoriteChangeListener listener : favoriteListeners)
                    listener.onFavoriteChanged();
            }).start();
        }

        /** Switches a relay on a new thread; the relay's state is then reloaded with the events. */
        public void switchRelay(int id, boolean switchOn, String token, Callback.Result result) {
            JsonObject json = new JsonObject();
            json.addProperty("on", switchOn);
            new Thread(() -> {
                Object[] error = new Object[2];
                JsonElement body = execute("switchRelay", Network.getDataAPI().switchRelay(token, id, json), error);
                if (body == null) {
                    if (result != null) result.OnFail((Integer) error[0], (String) error[1]);
                    return;
                }
                affectsClass.loadAffects(token);
                if (result != null) result.OnSuccess();
            }).start();
        }
    }

    /** Events (affects) of the devices; an active relay event means the relay is on. */
    public class AffectsClass {
        private final List<Affect> affects = new CopyOnWriteArrayList<>();
        private final MutableLiveData<List<Affect>> activeAffectsLD = new MutableLiveData<>(new ArrayList<>());

        void loadAffects(String token) {
            JsonElement body = execute("loadAffects", Network.getDataAPI().getAffects(token), null);
            if (body == null) return;
            affects.clear();
            affects.addAll(parseList(body, Affect.class));
            activeAffectsLD.postValue(getActiveAffects());
        }

        /** The active alarms (relay states left out). */
        public List<Affect> getActiveAffects() {
            List<Affect> list = new ArrayList<>();
            for (Affect affect : affects)
                if (affect.isActive() && !affect.isRelay()) list.add(affect);
            return list;
        }

        /** The alarms, active and finished (relay states left out). */
        public List<Affect> getAlarms() {
            List<Affect> list = new ArrayList<>();
            for (Affect affect : affects)
                if (!affect.isRelay()) list.add(affect);
            return list;
        }

        public LiveData<List<Affect>> getActiveAffectsLD() {
            return activeAffectsLD;
        }

        public boolean isRelayOn(int deviceId) {
            for (Affect affect : affects)
                if (affect.isRelay() && affect.getDeviceId() == deviceId && affect.isActive()) return true;
            return false;
        }

        public int getActiveAffectsCountByDevice(int deviceId) {
            int count = 0;
            for (Affect affect : getActiveAffects())
                if (affect.getDeviceId() == deviceId) count++;
            return count;
        }
    }

    /** Scenarios of a hub, parsed by ScenarioAPI. */
    public class ScenariosClass {
        /** Loads the hub's scenarios on the calling thread; an error gives an empty list. */
        public List<ScenarioAPI> loadScenarios(String token, int hubId) {
            List<ScenarioAPI> list = new ArrayList<>();
            JsonElement body = execute("loadScenarios", Network.getDataAPI().getScenarios(token, hubId), null);
            if (body == null) return list;
            for (JsonElement element : body.getAsJsonArray()) {
                ScenarioAPI scenario = ScenarioAPI.parse(element.getAsJsonObject());
                if (scenario != null) list.add(scenario);
            }
            return list;
        }

        /** Turns the scenario on or off on the calling thread; false when the server refused. */
        public boolean switchScenario(String token, ScenarioAPI scenario, boolean enabled) {
            JsonObject body = new JsonObject();
            body.addProperty("is_enabled", enabled);
            boolean done = execute("switchScenario", Network.getDataAPI().switchScenario(token, scenario.getId(), body), null) != null;
            if (done) scenario.setEnabled(enabled);
            return done;
        }
    }

    /** Temperature history of thermo devices and their temperature alerts. */
    public class ThermoClass {
        /** Readings of the day that starts at date (ms), on the calling thread. */
        public List<ThermoSingle> loadDay(String token, int deviceId, long date) {
            JsonElement body = execute("loadThermoDay", Network.getDataAPI().getThermoDay(token, deviceId, date), null);
            return body == null ? null : parseList(body, ThermoSingle.class);
        }

        /** Lowest and highest temperature of each day from..to (ms), on the calling thread. */
        public List<ThermoMinMax> loadPeriod(String token, int deviceId, long from, long to) {
            JsonElement body = execute("loadThermoPeriod", Network.getDataAPI().getThermoPeriod(token, deviceId, from, to), null);
            return body == null ? null : parseList(body, ThermoMinMax.class);
        }

        /** Devices of the hub that have an alert set. */
        public List<Device> getNotifications(int hubId) {
            List<Device> list = new ArrayList<>();
            for (Device device : devicesClass.getThermoDevicesByHub(hubId))
                if (device.getTempMax() > Device.NO_TEMP || device.getTempMin() > Device.NO_TEMP) list.add(device);
            return list;
        }

        /** Saves the device's tempMax/tempMin as its alert, on a new thread. */
        public void saveNotification(String token, Device device, Callback.Result result) {
            JsonObject json = new JsonObject();
            json.addProperty("temp_max", device.getTempMax());
            json.addProperty("temp_min", device.getTempMin());
            sendNotification(token, device.getId(), Network.getDataAPI().saveThermoNotification(token, device.getId(), json), result);
        }

        /** Removes the device's alert, on a new thread. */
        public void deleteNotification(String token, int deviceId, Callback.Result result) {
            sendNotification(token, deviceId, Network.getDataAPI().deleteThermoNotification(token, deviceId), result);
        }

        private void sendNotification(String token, int deviceId, Call<JsonElement> call, Callback.Result result) {
            new Thread(() -> {
                Object[] error = new Object[2];
                JsonElement body = execute("thermoNotification " + deviceId, call, error);
                if (body == null) {
                    if (result != null) result.OnFail((Integer) error[0], (String) error[1]);
                    return;
                }
                devicesClass.loadDevices(token);
                if (result != null) result.OnSuccess();
            }).start();
        }
    }

    public interface LogCatcher {
        void onLog(String log);

        void onLog(String log, Exception e);
    }

    public interface NeedNewToken {
        String needNewToken(boolean needToLogout);
    }

    /** A smart-home push: its reason, device, hub, message and time; any of them may be null. */
    public interface SmartHomeEventListener {
        void onEvent(String eventType, Integer deviceId, Integer hubId, String message, Long time);
    }

    public interface FavoriteChangeListener {
        void onFavoriteChanged();
    }
}
