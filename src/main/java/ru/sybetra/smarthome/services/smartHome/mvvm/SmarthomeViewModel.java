/*
 * Holds the smart-home screen state: the signed-in user, the selected hub, a guard-state code, and
 * LiveData for the hub list and the current hub. initData loads hubs with the user's access token.
 * It picks the hub the hub manager remembers, or else the first one, then reports that hub's id
 * and posts the list. setArm works on currentHubId, so user must be set and initData or
 * setCurrentHub should run first. setArm's outcome is delivered through the app's handler.
 */
package ru.sybetra.smarthome.services.smartHome.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthomemodule.Callback;
import ru.sybetra.smarthomemodule.HomeManager;
import ru.sybetra.smarthomemodule.Models.Device;
import ru.sybetra.smarthomemodule.Models.Hub;

public class SmarthomeViewModel extends ViewModel {

    public UserModel user;

    public static final int GUARD_STATE_ARM = 1;
    public static final int GUARD_STATE_IN_PROCESS = 2;
    public static final int GUARD_STATE_UNAVAILABLE = 3;
    public static final int GUARD_STATE_DISARM = 4;

    /**
     * Holds one of the GUARD_STATE_* codes and stays "unavailable" until initData picks a hub.
     */
    public int guardState = GUARD_STATE_UNAVAILABLE;
    public int currentHubId;

    MutableLiveData<List<Hub>> hubList = new MutableLiveData<>();
    public MutableLiveData<Hub> currentHub = new MutableLiveData<>();

    public void initData(Callback.HubResult result) {
        HomeManager.get().withHubs().loadInitial(user.getTokenAccess(), new Callback.HubsListResult() {
            @Override
            public void OnSuccess(List<Hub> data) {
                // An empty hub list reports -1 as the hub id and returns before any field or
                // LiveData changes.
                if (data.isEmpty()) {
                    if (result != null)
                        result.OnSuccess(-1);
                    return;
                }

                // The hub the manager remembers wins over the first entry in the freshly loaded
                // list.
                Hub lastHub = HomeManager.get().withHubs().getLastHub();
                if (lastHub != null) {
                    currentHub.postValue(lastHub);
                    currentHubId = lastHub.getId();
                    guardState = lastHub.isOnGuard() ? GUARD_STATE_ARM : GUARD_STATE_DISARM;
                } else {
                    currentHubId = data.get(0).getId();
                    currentHub.postValue(data.get(0));
                    guardState = data.get(0).isOnGuard() ? GUARD_STATE_ARM : GUARD_STATE_DISARM;
                }

                // The caller gets the id synchronously, but both postValue calls deliver later on
                // the main thread, so observers may see currentHub and hubList after this callback
                // has returned.
                if (result != null)
                    result.OnSuccess(currentHubId);

                hubList.postValue(data);
            }

            @Override
            public void OnFail(int code, String cause) {
                if (result != null)
                    result.OnFail(code, cause);
            }
        });
    }

    public Device getDevicesByHub(int hubId) {
        return HomeManager.get().withDevices().getHubDevice(hubId);
    }

    public void setCurrentHub(int hubId) {
        // currentHubId changes at once, while currentHub observers only see the new hub once the
        // posted value is dispatched on the main thread.
        currentHub.postValue(HomeManager.get().withHubs().getHubById(hubId));
        this.currentHubId = hubId;
    }

    public void setArm(boolean arm, Callback.Result result) {
        // With no devices on the current hub, this fails with code 701 and a localized message,
        // sends no request and leaves guardState unchanged.
        if (HomeManager.get().withDevices().getDevicesByHub(currentHubId).isEmpty()) {
            result.OnFail(701, BaseApp.getInstance().getString(R.string.sh_no_one_dev_found));
            return;
        }
        // The state is set to in-process before the request is sent.
        guardState = GUARD_STATE_IN_PROCESS;
        HomeManager.get().withHubs().setToArm(user.getTokenAccess(), currentHubId, arm, new Callback.Result() {
            @Override
            public void OnSuccess() {
                // Both outcomes are reposted through BaseApp's handler, so result runs on that
                // handler's thread rather than the thread the hub manager calls back on.
                BaseApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        result.OnSuccess();
                    }
                });
            }

            @Override
            public void OnFail(int code, String reason) {
                BaseApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        result.OnFail(code, reason);
                    }
                });
            }
        });
    }

    public MutableLiveData<Hub> getCurrentHub() {
        return currentHub;
    }

    public MutableLiveData<List<Hub>> getHubList() {
        return hubList;
    }
}
