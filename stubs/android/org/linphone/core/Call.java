// A stand-in for the linphone SDK (org.linphone.core), not the real library: only the members that
// the skud module and the app's org.linphone layer call. There is no SIP stack behind it.
package org.linphone.core;

public class Call {
    public enum State {
        Idle, IncomingReceived, PushIncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging,
        OutgoingEarlyMedia, Connected, StreamsRunning, Pausing, Paused, Resuming, Referred, Error, End,
        PausedByRemote, UpdatedByRemote, IncomingEarlyMedia, Updating, Released, EarlyUpdatedByRemote,
        EarlyUpdating
    }

    private State state = State.Idle;
    private final StringBuilder sentDtmfs = new StringBuilder();

    public State getState() {
        return state;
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
