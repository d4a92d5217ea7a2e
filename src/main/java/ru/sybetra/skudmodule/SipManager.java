package ru.sybetra.skudmodule;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;

import org.linphone.LinphoneApplication;
import org.linphone.core.Account;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.RegistrationState;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import ru.sybetra.simpleplayer.PlayerView;
import ru.sybetra.skudmodule.Helpers.Utils;
import ru.sybetra.skudmodule.Models.SkudModel;

/**
 * The intercom call over SIP (SkudManager.withSip()): a "sip" push registers the account it
 * carries on the Linphone core, and the call that follows is reported to the CallState
 * listeners. The state is static, as there is one call at a time; the camera preview of the call
 * is handed to LinphoneApplication.
 */
public class SipManager {

    public static Call.State currentState = Call.State.Idle;
    public static boolean stopped = true;
    public static LifeCycleCallback lifecycleCallbacks;

    private static final List<CallState> callStateListeners = new CopyOnWriteArrayList<>();
    private static Context context;
    private static SkudModel currentSkud;
    private static String currentToken;
    private static Callback.Result openResult;
    private static final MutableStateFlow<PlayerView> videoPreview = StateFlowKt.MutableStateFlow(null);

    private static final CoreListenerStub coreListener = new CoreListenerStub() {
        @Override
        public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
            Utils.printInfo(":: onCallStateChanged :: " + state);
            currentState = state;
            switch (state) {
                case IncomingReceived:
                    notifyState(SipState.CallIncomingReceived);
                    break;
                case Connected:
                    notifyState(SipState.CallConnected);
                    break;
                case StreamsRunning:
                    notifyState(SipState.CallStreamsRunning);
                    break;
                case End:
                case Released:
                    notifyState(SipState.CallEnd);
                    break;
                case Error:
                    notifyState(SipState.CallError);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAccountRegistrationStateChanged(Core core, Account account, RegistrationState state, String message) {
            Utils.printInfo(":: onAccountRegistrationStateChanged :: " + state);
            switch (state) {
                case Progress:
                    notifyState(SipState.RegistrationProgress);
                    break;
                case Ok:
                    notifyState(SipState.RegistrationOk);
                    break;
                case Failed:
                    notifyState(SipState.RegistrationFailed);
                    break;
                case Cleared:
                    notifyState(SipState.RegistrationCleared);
                    break;
                default:
                    break;
            }
        }
    };

    SipManager(Context ctx) {
        if (ctx != null) context = ctx;
    }

    /**
     * Handles a "sip" push: finds the intercom that calls (loading the intercoms when it is not
     * stored yet), reports it to skudResult and registers the SIP account of the push, so that the
     * call can come in. openResult is told how opening the door from the call went;
     * mainActivity is opened from the call notification.
     */
    public void OnSipMessage(Map<String, String> data, String token, Callback.SkudResult skudResult,
                             Callback.Result openResult, ComponentName mainActivity, ComponentName historyActivity) {
        int skudId;
        try {
            skudId = Integer.parseInt(data.get("skud_id"));
        } catch (Exception e) {
            Utils.printError(":: OnSipMessage ::  no skud_id", e);
            if (skudResult != null) skudResult.OnFail(-1, "No skud_id");
            return;
        }
        SkudModel skud = SkudManager.get().withSkud().getSkudById(skudId);
        if (skud != null) {
            startCall(data, token, skud, skudResult, openResult, mainActivity);
            return;
        }
        SkudManager.get().withSkud().loadSkudObjects(token, new Callback.SkudListResult() {
            @Override
            public void OnSuccess(List<SkudModel> skudList) {
                SkudModel loaded = SkudManager.get().withSkud().getSkudById(skudId);
                if (loaded != null)
                    startCall(data, token, loaded, skudResult, openResult, mainActivity);
                else if (skudResult != null) skudResult.OnFail(404, "Skud " + skudId + " not found");
            }

            @Override
            public void OnFail(int code, String cause) {
                if (skudResult != null) skudResult.OnFail(code, cause);
            }
        });
    }

    private void startCall(Map<String, String> data, String token, SkudModel skud, Callback.SkudResult skudResult,
                           Callback.Result openResult, ComponentName mainActivity) {
        currentSkud = skud;
        currentToken = token;
        SipManager.openResult = openResult;
        stopped = false;
        currentState = Call.State.Idle;
        LinphoneApplication.Companion.setComponentNameForPIntent(mainActivity);
        LinphoneApplication.Companion.ensureCoreExists(context, data.get("sip_login"), data.get("sip_password"),
                data.get("sip_domain"), skud.getAddress(), data.get("sip_transport"));
        Core core = LinphoneApplication.Companion.getCoreContext().getCore();
        core.removeListener(coreListener);
        core.addListener(coreListener);
        if (skudResult != null) skudResult.OnSuccess(skud);
    }

    /**
     * Opens the door of the calling intercom: by the DTMF code in the call when the intercom opens
     * that way in a talk, otherwise by the open request. Both openResult of the push and done are
     * told how it went.
     */
    public static void openDoor(Callback.Result done) {
        Callback.Result result = new Callback.Result() {
            @Override
            public void OnSuccess() {
                if (openResult != null) openResult.OnSuccess();
                if (done != null) done.OnSuccess();
            }

            @Override
            public void OnFail(int code, String cause) {
                if (openResult != null) openResult.OnFail(code, cause);
                if (done != null) done.OnFail(code, cause);
            }
        };
        if (currentSkud == null) {
            result.OnFail(-1, "No intercom");
            return;
        }
        if (currentSkud.getOpenTypeInTalk() == SkudModel.OPEN_TYPE_DTMF) {
            Call call = LinphoneApplication.Companion.getCoreContext().getCore().getCurrentCall();
            if (call != null) {
                call.sendDtmfs(currentSkud.getDtmfCode());
                result.OnSuccess();
            } else result.OnFail(-1, "No call");
            return;
        }
        SkudManager.get().withSkud().openSkudObject(currentSkud.getId(), currentToken, result);
    }

    /**
     * Ends the call handling: the listeners are dropped and, with clearRegistration, the SIP
     * account too.
     */
    public static void stopSip(boolean clearRegistration) {
        Utils.printInfo(":: stopSip :: clearRegistration = " + clearRegistration);
        stopped = true;
        callStateListeners.clear();
        lifecycleCallbacks = null;
        if (LinphoneApplication.Companion.isInited())
            LinphoneApplication.Companion.getCoreContext().getCore().removeListener(coreListener);
        if (clearRegistration) LinphoneApplication.Companion.clearRegistration();
    }

    public static Settings getSettings(Context ctx) {
        return SkudManager.readSettings(ctx);
    }

    public static void addCallStateListener(CallState listener) {
        callStateListeners.add(listener);
    }

    public static void setLifecycleCallbacks(LifeCycleCallback callbacks) {
        lifecycleCallbacks = callbacks;
    }

    /**
     * The live video of the intercom camera shown in the call screen; null takes it away.
     */
    public static void injectVideoPreview(PlayerView playerView) {
        LinphoneApplication.Companion.setPlayerView(playerView);
        videoPreview.setValue(playerView);
    }

    /**
     * The video preview last injected, for the call screen to show when it changes.
     */
    public static StateFlow<PlayerView> getVideoPreview() {
        return videoPreview;
    }

    /**
     * The snapshot of the intercom camera shown until the video comes.
     */
    public static void injectPreview(Bitmap bitmap) {
        LinphoneApplication.Companion.setPreviewImg(bitmap);
    }

    private static void notifyState(SipState state) {
        for (CallState listener : callStateListeners) listener.CallStateChanged(state);
    }

    public enum SipState {
        RegistrationProgress, RegistrationOk, RegistrationFailed, RegistrationCleared,
        CallIncomingReceived, CallConnected, CallStreamsRunning, CallEnd, CallError
    }

    public interface CallState {
        void CallStateChanged(SipState state);
    }

    public interface LifeCycleCallback {
        void OnStop();

        void OnResume();
    }
}
