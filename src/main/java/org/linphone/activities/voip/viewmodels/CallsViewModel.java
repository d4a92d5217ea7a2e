// A stand-in for the linphone-android app class
// org.linphone.activities.voip.viewmodels.CallsViewModel, not the real code: only the members
// that the app's call screens and their bindings call.
package org.linphone.activities.voip.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.linphone.LinphoneApplication;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.utils.Event;

/**
 * The call of the call screens: answering or hanging it up, and an event when it is connected and
 * when it has ended, told by the core.
 */
public class CallsViewModel extends ViewModel {
    private final MutableLiveData<Event<Boolean>> callConnectedEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> callEndedEvent = new MutableLiveData<>();

    private final CoreListenerStub listener = new CoreListenerStub() {
        @Override
        public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
            if (state == Call.State.Connected) callConnectedEvent.setValue(new Event<>(true));
            else if (state == Call.State.End || state == Call.State.Error) callEndedEvent.setValue(new Event<>(true));
        }
    };

    public CallsViewModel() {
        core().addListener(listener);
    }

    public MutableLiveData<Event<Boolean>> getCallConnectedEvent() {
        return callConnectedEvent;
    }

    public MutableLiveData<Event<Boolean>> getCallEndedEvent() {
        return callEndedEvent;
    }

    public void answer() {
        Call call = core().getCurrentCall();
        if (call != null) call.accept();
    }

    public void hangUp() {
        Call call = core().getCurrentCall();
        if (call != null) call.terminate();
    }

    @Override
    protected void onCleared() {
        core().removeListener(listener);
    }

    private static Core core() {
        return LinphoneApplication.Companion.getCoreContext().getCore();
    }
}
