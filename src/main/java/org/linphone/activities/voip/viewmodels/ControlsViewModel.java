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
 * until the intercom answers), the microphone, the audio route and its menu, and whether the call
 * stats show.
 */
public class ControlsViewModel extends ViewModel {
    private final MutableLiveData<Boolean> isOpening = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> callStatsVisible = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> isMicrophoneMuted = new MutableLiveData<>(!getCore().isMicEnabled());
    private final MutableLiveData<Boolean> isSpeakerSelected = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> audioRoutesSelected = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> isOpening() {
        return isOpening;
    }

    public MutableLiveData<Boolean> getCallStatsVisible() {
        return callStatsVisible;
    }

    public MutableLiveData<Boolean> isMicrophoneMuted() {
        return isMicrophoneMuted;
    }

    public MutableLiveData<Boolean> isSpeakerSelected() {
        return isSpeakerSelected;
    }

    public MutableLiveData<Boolean> getAudioRoutesSelected() {
        return audioRoutesSelected;
    }

    private static Core getCore() {
        return LinphoneApplication.Companion.getCoreContext().getCore();
    }

    public void toggleMuteMicrophone() {
        getCore().setMicEnabled(!getCore().isMicEnabled());
        isMicrophoneMuted.setValue(!getCore().isMicEnabled());
    }

    /** The loudspeaker when the call plays on another output, else the earpiece. */
    public void toggleSpeaker() {
        routeAudioTo(Boolean.TRUE.equals(isSpeakerSelected.getValue()) ? AudioDevice.Type.Earpiece : AudioDevice.Type.Speaker);
    }

    public void toggleRoutesMenu() {
        audioRoutesSelected.setValue(!Boolean.TRUE.equals(audioRoutesSelected.getValue()));
    }

    /** The outputs that the core offers, for the routes menu. */
    public AudioDevice[] getAudioDevices() {
        return getCore().getExtendedAudioDevices();
    }

    /** Plays the call on {@code device} and closes the routes menu. */
    public void setAudioDevice(AudioDevice device) {
        getCore().setOutputAudioDevice(device);
        isSpeakerSelected.setValue(device.getType() == AudioDevice.Type.Speaker);
        audioRoutesSelected.setValue(false);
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
        routeAudioTo(AudioDevice.Type.Speaker);
    }

    /** Plays the call on the first output of {@code type} that the core lists. */
    private void routeAudioTo(AudioDevice.Type type) {
        for (AudioDevice device : getAudioDevices()) {
            if (device.getType() == type) {
                setAudioDevice(device);
                return;
            }
        }
    }
}
