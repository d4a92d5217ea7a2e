// A stand-in for the linphone SDK (org.linphone.core), not the real library: only the members that
// the skud module and the app's org.linphone layer call. There is no SIP stack behind it.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the accounts, credentials and audio settings it is given. An account added with
 * registration on goes to Progress and stays there, as no server answers; no call ever comes in.
 */
public class Core {
    private final List<Account> accounts = new ArrayList<>();
    private final List<AuthInfo> authInfos = new ArrayList<>();
    private final List<CoreListenerStub> listeners = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    private final AudioDevice[] audioDevices = {
            new AudioDevice(AudioDevice.Type.Earpiece, "openSLES"),
            new AudioDevice(AudioDevice.Type.Speaker, "openSLES")
    };
    private Account defaultAccount;
    private AudioDevice outputAudioDevice = audioDevices[0];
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

    public void reloadSoundDevices() {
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
            account.setState(RegistrationState.Progress);
            for (CoreListenerStub listener : new ArrayList<>(listeners))
                listener.onAccountRegistrationStateChanged(this, account, RegistrationState.Progress, "Registration in progress");
        }
        return 0;
    }

    public void removeAccount(Account account) {
        accounts.remove(account);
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
