// A stand-in for the linphone-android app class
// org.linphone.activities.voip.viewmodels.ControlsViewModel (as this app extends it with the door
// button), not the real code: only the members that the app's call screens and their bindings
// call.
package org.linphone.activities.voip.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.linphone.LinphoneApplication;
import org.linphone.core.AudioDevice;
import org.linphone.core.Core;

import ru.sybetra.skudmodule.Callback;
import ru.sybetra.skudmodule.SipManager;

/**
 * The controls of the call screens: opening the door of the calling intercom (isOpening is true
 * until the intercom answers), the audio route and whether the call stats show.
 */
public class ControlsViewModel extends ViewModel {
    private final MutableLiveData<Boolean> isOpening = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> callStatsVisible = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> isOpening() {
        return isOpening;
    }

    public MutableLiveData<Boolean> getCallStatsVisible() {
        return callStatsVisible;
    }

    public void openDoor() {
        isOpening.setValue(true);
        SipManager.openDoor(new Callback.Result() {
            @Override
            public void OnSuccess() {
                isOpening.postValue(false);
            }

            @Override
            public void OnFail(int code, String cause) {
                isOpening.postValue(false);
            }
        });
    }

    public void hideCallStats() {
        callStatsVisible.setValue(false);
    }

    /**
     * Plays the call on the loudspeaker, the first one the core lists.
     */
    public void forceSpeakerAudioRoute() {
        Core core = LinphoneApplication.Companion.getCoreContext().getCore();
        for (AudioDevice device : core.getExtendedAudioDevices()) {
            if (device.getType() == AudioDevice.Type.Speaker) {
                core.setOutputAudioDevice(device);
                return;
            }
        }
    }
}
