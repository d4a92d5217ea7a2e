// A stand-in for the NodeMediaClient SDK (cn.nodemedia), not the real library: only the members
// that SimplePlayer calls. There is no RTSP decoder behind it; start() reports a connection
// attempt (1000) to the delegate and the stream is then left to the host.
package cn.nodemedia;

import android.content.Context;
import android.view.View;

public class NodePlayer {
    private NodePlayerDelegate delegate;
    private String inputUrl;
    private boolean playing;

    public NodePlayer(Context context) {
    }

    public void setNodePlayerDelegate(NodePlayerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRtspTransport(String transport) {
    }

    public void setBufferTime(int bufferTime) {
    }

    public void setMaxBufferTime(int maxBufferTime) {
    }

    public void setPlayerView(View view) {
    }

    public void setInputUrl(String inputUrl) {
        this.inputUrl = inputUrl;
    }

    public void setAudioEnable(boolean enable) {
    }

    public int start() {
        playing = true;
        if (delegate != null)
            delegate.onEventCallback(this, 1000, "Connecting " + inputUrl);
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return 0;
    }
}
