// A stand-in for media3-exoplayer-rtsp (androidx.media3.exoplayer.rtsp), not the real library,
// which no registry here serves: only the members SimplePlayer calls. The source wraps a plain
// progressive source over the URI, so ExoPlayer reports the rtsp:// stream as an error instead of
// playing it.
package androidx.media3.exoplayer.rtsp;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.WrappingMediaSource;

@UnstableApi
public final class RtspMediaSource extends WrappingMediaSource {

    private RtspMediaSource(MediaSource mediaSource) {
        super(mediaSource);
    }

    public static final class Factory {
        public Factory setDebugLoggingEnabled(boolean debugLoggingEnabled) {
            return this;
        }

        public Factory setForceUseRtpTcp(boolean forceUseRtpTcp) {
            return this;
        }

        public RtspMediaSource createMediaSource(MediaItem mediaItem) {
            return new RtspMediaSource(new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory())
                    .createMediaSource(mediaItem));
        }
    }
}
