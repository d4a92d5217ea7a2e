/*
 * Keeps one process-wide TelemetryManager that fetches telemetry devices and per-device detail
 * from a remote service and reads stored devices from the local database. create sets up the
 * network service for the given base URL, makes the singleton, stores the context and opens
 * DbManager. The two load methods then fetch on a new thread and report through callbacks. release
 * closes the database and drops the instance, so create must run again before the database-backed
 * calls work.
 */
package ru.sybetra.telemetrymodule;

import android.content.Context;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.joda.time.DateTime;

import ru.sybetra.telemetrymodule.Database.DbManager;
import ru.sybetra.telemetrymodule.Helpers.Echo;
import ru.sybetra.telemetrymodule.Helpers.Network;
import ru.sybetra.telemetrymodule.Helpers.TelemetryHelper;
import ru.sybetra.telemetrymodule.Helpers.Utils;
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;

/**
 * Extends TelemetryHelper, which supplies the context field and the _load methods used by the
 * background threads.
 */
public class TelemetryManager extends TelemetryHelper {

    /**
     * Shared singleton; it is null until get or create runs, and release sets it back to null.
     */
    private static TelemetryManager instance;
    public NeedNewToken needNewTokenListener;
    /**
     * Base URL from the last successful create.
     */
    private static String connectUrl;

    public static TelemetryManager create(Context ctx, String baseSH_Url) {
        //Проверяем  , если объект существует, то просто возвращаем его
        if ((instance != null) && (DbManager.get() != null)) {
            Utils.printInfo(":: create ::  Экземпляр TelemertyManager уже создан");
            return instance;
        }
        else {
            // A null URL or context returns null and leaves every static field untouched.
            if ((baseSH_Url != null) && (ctx != null)) {
            connectUrl = baseSH_Url;
            Network.createService(baseSH_Url);
            get();
            instance.context = ctx;
            if (DbManager.get() == null) DbManager.create(ctx);
            return instance;
        }
        else {
            Utils.printError(":: create ::  Ошибка создания TelemetryManager");
            return null;
        }
        }

    }


    public static TelemetryManager get() {
        if (instance == null) {
            instance = new TelemetryManager();
        }
        return instance;
    }


    public static void release() {
        DbManager.release();
        instance = null;
    }

    /**
     * A null token is reported on the caller's thread. Every other outcome reaches the callback on
     * the new background thread, so UI work must be posted to the main thread.
     */
    public void loadTelemetryDevices(String token, TelemetryCallbacks.TelemetryLoadCallback loadCallback) {
        if (token == null) {
            Utils.printError(":: loadTelemetryDevices ::  token NULL");
            if (loadCallback != null) loadCallback.onError("Token null");
            return;
        }

        // Reopens the database with the context stored by create, in case it was released since.
        if (DbManager.get() == null) DbManager.create(context);

        new Thread(new Runnable() {
            public void run()
            {
                Echo result = get()._loadAllTelemetryDevices(token);
                if(result.isSuccess())
                {
                    //вернём загруженные данные из базы ( из БД - если загрузка прошла успешно )
                    if (loadCallback != null) loadCallback.onSuccess(DbManager.get().getTelemeterClass().getDevicesAll());
                }
                else
                {
                    //вернём ошибку загрузки , если была ошибка
                    if (loadCallback != null) loadCallback.onError(result.getCause());
                }

            }
        }).start();

    }


    public void loadTelemetryDetail(String token, int id, DateTime startDate, DateTime endDate, int groupType, TelemetryCallbacks.TelemetryLoadDetailsCallback loadCallback) {

        if (token == null) {
            Utils.printError(":: loadTelemetryDevices ::  token NULL");
            if (loadCallback != null) loadCallback.onError("Token null");
            return;
        }

        if (DbManager.get() == null) DbManager.create(context);

        new Thread(new Runnable() {
            public void run() {

                // Unlike the device list, the detail is taken from the result object rather than
                // read from the database.
                Echo result = get()._loadTelemetryDetail(token, id, startDate, endDate, groupType);

                if(result.isSuccess())
                {
                    //вернём загруженные данные ( если загрузка прошла успешно )
                    if (loadCallback != null) loadCallback.onSuccess(result.getDetailModel());
                }
                else
                {
                    //вернём ошибку загрузки , если была ошибка
                    if (loadCallback != null) loadCallback.onError(result.getCause());
                }
            }
        }).start();

    }

    /**
     * Reads the database on the calling thread and gives null, not an empty list, when the
     * database is not open.
     */
    public List<TelemetryDeviceModel> getTelemetryDevices() {

        if (DbManager.get() == null) {
            Utils.printError(":: getTelemetryDevices ::  DbManager null");
            return null;
        }

        return DbManager.get().getTelemeterClass().getDevicesAll();
    }


    /**
     * Gives null rather than an empty LiveData when the database is not open, so observers must
     * null-check.
     */
    public LiveData<List<TelemetryDeviceModel>> getTelemetryDevicesLD() {

        if (DbManager.get() == null) {
            Utils.printError(":: getTelemetryDevicesLD ::  DbManager null");
            return null;
        }
        return DbManager.get().getTelemeterClass().getDevicesAllLD();
    }

    /**
     * Both this and dropDb only log an error when the database is not open.
     */
    public void clearDb() {
        if (DbManager.get() == null) {
            Utils.printError(":: clearDb ::  DbManager null");
            return;
        }

        DbManager.get().clearDb();
    }

    public void dropDb() {
        if (DbManager.get() == null) {
            Utils.printError(":: dropDb ::  DbManager null");
            return;
        }

        DbManager.get().clearAllDB();
    }

    /**
     * Callback that takes a flag and returns a token string.
     */
    public interface NeedNewToken {

        public String needNewToken(boolean needNewToken);
    }

    public NeedNewToken getNeedNewTokenListener() {
        return needNewTokenListener;
    }

    public void setNeedNewTokenListener(NeedNewToken needNewTokenListener) {
        this.needNewTokenListener = needNewTokenListener;
    }

}
