// A stand-in for the linphone SDK (org.linphone.core), not the real library: only the members that
// the skud module and the app's org.linphone layer call. There is no SIP stack behind it.
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the accounts, credentials and audio settings it is given. An account added with
 * registration on goes to Progress, then to Ok, as if the SIP server took it. A call comes in only
 * through incomingCall, which stands for the server forwarding an intercom's call. The listeners
 * are told on the main thread, after the change, as the real core tells them from its loop.
 */
public class Core {
    private final List<Account> accounts = new ArrayList<>();
    private final List<AuthInfo> authInfos = new ArrayList<>();
    private final List<CoreListenerStub> listeners = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final org.linphone.mediastream.Factory mediastreamerFactory = new org.linphone.mediastream.Factory();
    private final AudioDevice[] audioDevices = {
            new AudioDevice(AudioDevice.Type.Earpiece, "Earpiece", "openSLES"),
            new AudioDevice(AudioDevice.Type.Speaker, "Speaker", "openSLES")
    };
    private Account defaultAccount;
    private AudioDevice outputAudioDevice = audioDevices[0];
    private boolean micEnabled = true;
    private boolean echoCancellationEnabled;
    private boolean echoLimiterEnabled;
    private boolean adaptiveRateControlEnabled = true;
    private float micGainDb;
    private float playbackGainDb;

    public void addListener(CoreListenerStub listener) {
        listeners.add(listener);
    }

    public void removeListener(CoreListenerStub listener) {
        listeners.remove(listener);
    }

    public boolean isEchoCancellationEnabled() {
        return echoCancellationEnabled;
    }

    public void setEchoCancellationEnabled(boolean enabled) {
        echoCancellationEnabled = enabled;
    }

    public boolean isEchoLimiterEnabled() {
        return echoLimiterEnabled;
    }

    public void setEchoLimiterEnabled(boolean enabled) {
        echoLimiterEnabled = enabled;
    }

    public boolean isAdaptiveRateControlEnabled() {
        return adaptiveRateControlEnabled;
    }

    public void setAdaptiveRateControlEnabled(boolean enabled) {
        adaptiveRateControlEnabled = enabled;
    }

    public float getMicGainDb() {
        return micGainDb;
    }

    public void setMicGainDb(float micGainDb) {
        this.micGainDb = micGainDb;
    }

    public float getPlaybackGainDb() {
        return playbackGainDb;
    }

    public void setPlaybackGainDb(float playbackGainDb) {
        this.playbackGainDb = playbackGainDb;
    }

    public AudioDevice[] getExtendedAudioDevices() {
        return audioDevices;
    }

    public AudioDevice getOutputAudioDevice() {
        return outputAudioDevice;
    }

    public void setOutputAudioDevice(AudioDevice device) {
        outputAudioDevice = device;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public void setMicEnabled(boolean enabled) {
        micEnabled = enabled;
    }

    public void reloadSoundDevices() {
    }

    public org.linphone.mediastream.Factory getMediastreamerFactory() {
        return mediastreamerFactory;
    }

    public Call[] getCalls() {
        return calls.toArray(new Call[0]);
    }

    public Call getCurrentCall() {
        return calls.isEmpty() ? null : calls.get(0);
    }

    public Account getDefaultAccount() {
        return defaultAccount;
    }

    public void setDefaultAccount(Account account) {
        defaultAccount = account;
    }

    public Account[] getAccountList() {
        return accounts.toArray(new Account[0]);
    }

    public AccountParams createAccountParams() {
        return new AccountParams();
    }

    public Account createAccount(AccountParams params) {
        return new Account(params);
    }

    public int addAccount(Account account) {
        accounts.add(account);
        if (account.getParams().isRegisterEnabled()) {
            setRegistrationState(account, RegistrationState.Progress, "Registration in progress");
            setRegistrationState(account, RegistrationState.Ok, "Registration successful");
        }
        return 0;
    }

    private void setRegistrationState(Account account, RegistrationState state, String message) {
        account.setState(state);
        handler.post(() -> {
            for (CoreListenerStub listener : new ArrayList<>(listeners))
                listener.onAccountRegistrationStateChanged(this, account, state, message);
        });
    }

    /**
     * Stands for the SIP server forwarding an intercom's call to the registered account; null when
     * no account is registered, as no call could reach it.
     */
    public Call incomingCall() {
        if (defaultAccount == null || defaultAccount.getState() != RegistrationState.Ok) return null;
        Call call = new Call(this);
        calls.add(call);
        call.setState(Call.State.IncomingReceived, "Incoming call");
        return call;
    }

    void notifyCallState(Call call, Call.State state, String message) {
        if (state == Call.State.Released) calls.remove(call);
        handler.post(() -> {
            for (CoreListenerStub listener : new ArrayList<>(listeners))
                listener.onCallStateChanged(this, call, state, message);
        });
    }

    public void removeAccount(Account account) {
        accounts.remove(account);
        if (account.getState() == RegistrationState.Ok) setRegistrationState(account, RegistrationState.Cleared, "Unregistered");
        if (account == defaultAccount) defaultAccount = null;
    }

    public void clearAccounts() {
        accounts.clear();
        defaultAccount = null;
    }

    public void addAuthInfo(AuthInfo info) {
        authInfos.add(info);
    }

    public void clearAllAuthInfo() {
        authInfos.clear();
    }
}
