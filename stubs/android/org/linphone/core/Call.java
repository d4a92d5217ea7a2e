// A stand-in for the linphone SDK (org.linphone.core), not the real library: only the members that
// the skud module and the app's org.linphone layer call. There is no SIP stack behind it.
package org.linphone.core;

/**
 * One call of a Core. An incoming call rings (IncomingReceived) until accept() takes it
 * (Connected, then StreamsRunning) or terminate() ends it (End, then Released, after which the
 * core no longer lists it). Each change is told to the core's listeners.
 */
public class Call {
    public enum State {
        Idle, IncomingReceived, PushIncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging,
        OutgoingEarlyMedia, Connected, StreamsRunning, Pausing, Paused, Resuming, Referred, Error, End,
        PausedByRemote, UpdatedByRemote, IncomingEarlyMedia, Updating, Released, EarlyUpdatedByRemote,
        EarlyUpdating
    }

    private final Core core;
    private State state = State.Idle;
    private final StringBuilder sentDtmfs = new StringBuilder();

    Call(Core core) {
        this.core = core;
    }

    public State getState() {
        return state;
    }

    void setState(State state, String message) {
        this.state = state;
        core.notifyCallState(this, state, message);
    }

    /**
     * Answers a ringing call; -1 when the call does not ring.
     */
    public int accept() {
        if (state != State.IncomingReceived) return -1;
        setState(State.Connected, "Connected");
        setState(State.StreamsRunning, "Streams running");
        return 0;
    }

    /**
     * Declines a ringing call or hangs up a running one; -1 when it has already ended.
     */
    public int terminate() {
        if (state == State.End || state == State.Released) return -1;
        setState(State.End, "Call terminated");
        setState(State.Released, "Call released");
        return 0;
    }

    /**
     * Stands for the tones sent in the call; the stand-in only keeps them.
     */
    public int sendDtmfs(String dtmfs) {
        sentDtmfs.append(dtmfs);
        return 0;
    }

    public String getSentDtmfs() {
        return sentDtmfs.toString();
    }
}
