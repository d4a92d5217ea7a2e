/*
 * Wraps two playback engines, NodePlayer and Media3 ExoPlayer, behind one control surface. It
 * picks an engine for each URL, renders into a PlayerView, reports status through PlayerEvent and
 * reports position through PlayerTimeChanged. play(url) sends http URLs to initExo and sends rtsp
 * URLs to initNode or initExo, according to a stored preference. Each init method releases the
 * other engine first, so nodeClient and exoPlayer are not both live after an init. Engine
 * callbacks turn engine states into STATE_* codes, toggle the view placeholder and hold or drop a
 * wake lock. setRenderView has to come before play, because most paths use renderView without a
 * null check.
 */
package ru.sybetra.simpleplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Size;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;

/* Плеер-обёртка над NodePlayer и ExoPlayer */
@UnstableApi
public class SimplePlayer implements NodePlayerDelegate {
    /**
     * Shared output for both engines, set through setRenderView; NodePlayer gets it in initNode
     * and ExoPlayer gets its inner surface view in initExo.
     */
    private PlayerView renderView;
    private Context context;

    /**
     * Active NodePlayer, or null; initExo, release and initNode itself null the previous instance
     * before anything new is built.
     */
    private NodePlayer nodeClient;

    /**
     * Active ExoPlayer, or null; initExo keeps reusing one instance with its listener unless
     * reCreate is true.
     */
    ExoPlayer exoPlayer;

    /**
     * Main-thread handler that carries only the position ticker, so clearing all of its callbacks
     * in initExo and release stops the ticker.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Last non-null URL given to initNode; play() with no argument replays it.
     */
    private String liveUrl;
    /**
     * URL of the last play or restartPlayer request; play compares against it to choose between
     * resuming and starting anew.
     */
    private String currentUrl;
    /**
     * URL last loaded into ExoPlayer; the listener reads it for the NodePlayer fallback and the
     * RTSP restart on end.
     */
    private String exoUrl;
    /**
     * Sticky flag: once mute() sets it, every later initNode disables audio and every initExo sets
     * volume 0; no method clears it.
     */
    private boolean mute = false;

    /*Переменные для сохранения настроек */
    private SharedPreferences sp;

    /**
     * Built lazily by getSettings or play; all instances read the same preference keys.
     */
    private Settings settings;

    private ContentUnit content;

    private PlayerEvent eventListener;
    private PlayerTimeChanged timeLisener;

    /**
     * Starts at 0x0 in the constructor and changes only when ExoPlayer reports a size; NodePlayer
     * never updates it.
     */
    private Size videoSize = null;
    /**
     * Last position the ticker delivered, so an unchanged position is not sent twice.
     */
    private long lastPosition;

    /**
     * Stored under pl_transport; initNode maps 1 to "tcp" and 2 to "udp".
     */
    public static final int TRANSPORT_MODE_TCP = 1;
    public static final int TRANSPORT_MODE_UDP = 2;

    public static final int PLAYER_RTSP_TYPE_NODE = 1;
    public static final int PLAYER_RTSP_TYPE_EXO = 2;

    /**
     * Codes passed to PlayerEvent.OnEvent; VIDEO_SIZE_CHANGED shares this numbering although it is
     * not a playback state.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_STOPPED = 4;
    public static final int VIDEO_SIZE_CHANGED = 5;
    public static final int STATE_ENDED = 6;

    /**
     * Changed only by keepScreenOn, which replaces or releases it.
     */
    protected PowerManager.WakeLock wakeLock;

    /**
     * Maps NodePlayer event codes to listener codes and placeholder visibility; any code not
     * listed here is only logged.
     */
    @Override
    public void onEventCallback(NodePlayer nodePlayer, int i, String s) {
        Log.e("event", "code " + i + " msg " + s);
        switch (i) {
            case 1000:
                // Code 1000 shows the placeholder without notifying the listener.
                renderView.showPlaceholder(true);
                break;
            case 1001:
                if(eventListener!=null)
                    eventListener.OnEvent(STATE_PLAYING);
                renderView.showPlaceholder(false);
                Utils.printInfo("NODE event: Connect OK");
                break;
            case 1004:
                // Code 1004 drops the wake lock; code 1102 hides the placeholder but keeps the
                // lock.
                keepScreenOn(false);
                Utils.printInfo("NODE event: Buffer OK");
                break;
            case 1005:
                if(eventListener!=null)
                    eventListener.OnEvent(STATE_ERROR);

                Utils.printInfo("NODE event: Network troubles");
                break;
            case 1101:
                // Code 1101 reports STATE_LOADING, covers the view and takes the wake lock until a
                // later event releases it.
                if(eventListener!=null)
                    eventListener.OnEvent(STATE_LOADING);
                renderView.showPlaceholder(true);
                Utils.printInfo("NODE event: Buffering");
                keepScreenOn(true);
                break;
            case 1102:
                renderView.showPlaceholder(false);
                Utils.printInfo("NODE event: Buffer OK");
                break;
        }


    }

    /* Класс для хранения настроек плеера */
    public class Settings {
        /**
         * Each getter reads a pl_* key from default SharedPreferences at call time, so values
         * carry over to new instances; setters use apply(), which is visible to the next read at
         * once.
         */
        public int getTransport() {
            return sp.getInt("pl_transport", TRANSPORT_MODE_TCP);
        }

        public void setTransport(int mode) {
            sp.edit().putInt("pl_transport", mode).apply();
        }

        public int getRtspPlayerType() {
            // Any stored value other than NODE resolves to EXO (a stored 7 yields EXO), so play
            // always takes one of its two RTSP branches.
            int t = sp.getInt("pl_player_type", PLAYER_RTSP_TYPE_EXO);
            return t == PLAYER_RTSP_TYPE_NODE ? PLAYER_RTSP_TYPE_NODE : (t == PLAYER_RTSP_TYPE_EXO ? PLAYER_RTSP_TYPE_EXO : PLAYER_RTSP_TYPE_EXO);
        }

        public void setRtspPlayerType(int playerType) {
            sp.edit().putInt("pl_player_type", playerType).apply();
        }

        /**
         * getRealtime and setRtsp share the key pl_rtsp, which defaults to true.
         */
        public boolean getRealtime() {
            return sp.getBoolean("pl_rtsp", true);
        }

        public void setRtsp(boolean mode) {
            sp.edit().putBoolean("pl_rtsp", mode).apply();
        }
    }

    public Settings getSettings() {
        if (settings == null)
            settings = new Settings();
        return settings;
    }


    public SimplePlayer(Context context) {
        this.context = context;
        // Default preferences are shared app-wide, so the pl_* keys must not clash with other
        // settings.
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        videoSize = new Size(0, 0);
    }

    /**
     * Получить длительность потока
     */
    public long getDuration() {
        // ExoPlayer takes precedence when both fields are set; the result is 0 when no engine
        // exists.
        if (exoPlayer != null)
            return exoPlayer.getDuration();
        if (nodeClient != null)
            return nodeClient.getDuration();
        return 0;
    }

    /**
     * Получить текущее время потока
     */
    public long getPosition() {
        if (exoPlayer != null)
            return exoPlayer.getCurrentPosition();
        if (nodeClient != null)
            return nodeClient.getCurrentPosition();
        return 0;
    }

    /**
     * Позиционироваться на потоке в позицию 'position'
     */
    public void setPosition(long position) {
        // Only ExoPlayer seeks; with NodePlayer active the call does nothing.
        if (exoPlayer != null)
            exoPlayer.seekTo(position);
    }

    /**
     * Включить поток по URL, аналогично inputURL
     */
    public void play(String url) {
        // settings is read directly below, so it is created here if getSettings was never called.
        if (settings == null)
            settings = new Settings();
        // An empty URL only shows the placeholder and leaves the current engine untouched.
        if (url == null || url.isEmpty()) {
            renderView.showPlaceholder(true);
            return;
        }
        if (url.equals(currentUrl)) {
            //Play or pause state
            if (nodeClient != null || exoPlayer != null)
                resume();
            return;
        }

        // Recorded before the protocol check, so even an unknown URL becomes current.
        currentUrl = url;

        // Prefix tests are case-sensitive startsWith, so "https" matches "http" and "RTSP" falls
        // through as unknown.
        if (url.startsWith("http")) {
            //Ссылки с HTTP воспроизводить всегда через EXO
            initExo(url, false);
            Utils.printInfo("Start EXO " + url);
        } else if (url.startsWith("rtsp")) {
            if (settings.getRtspPlayerType() == PLAYER_RTSP_TYPE_NODE) {

                Utils.printInfo("Start RTSP NODE " + url);
                //RTSP Node player
                initNode(url);

            } else if (settings.getRtspPlayerType() == PLAYER_RTSP_TYPE_EXO) {
                Utils.printInfo("Start RTSP EXO " + url);
                initExo(url, false);
            }

        } else {
            //Неизвестный протокол
            Utils.printInfo("Unknown source " + url);
            return;
        }

        if (renderView != null)
            renderView.setKeepScreenOn(true);

    }

    /**
     * Выключить звук
     */
    public void mute() {
        // The flag also governs engines built later; there is no matching unmute.
        this.mute = true;
        if (nodeClient != null)
            nodeClient.setAudioEnable(false);
        if (exoPlayer != null)
            exoPlayer.setDeviceMuted(true);
    }

    /**
     * Поставить видео на паузу
     */
    public void pause() {
        // NodePlayer is stopped rather than paused; resume restarts it with start().
        if (nodeClient != null)
            nodeClient.stop();
        if (exoPlayer != null)
            exoPlayer.pause();

        if (renderView != null)
            renderView.setKeepScreenOn(false);

    }

    /**
     * Разрушить плеер и освободить ресурсы
     */
    public void release() {
        // Both fields are nulled, so later control calls do nothing. currentUrl is kept, so play
        // with the same URL afterwards starts nothing; restartPlayer(url) rebuilds instead.
        if (nodeClient != null) {
            nodeClient.release();
            nodeClient = null;
        }
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }

        if (renderView != null)
            renderView.setKeepScreenOn(false);

        uiHandler.removeCallbacksAndMessages(null);
        keepScreenOn(false);
        Utils.printInfo("Player releasing");
    }

    /**
     * Воспроизвести
     */
    public void resume() {
        if (nodeClient != null)
            nodeClient.start();
        if (exoPlayer != null)
            exoPlayer.play();

        if (renderView != null)
            renderView.setKeepScreenOn(true);
    }

    /**
     * Остановить видео
     */
    public void stop() {
        // NodePlayer is paused, then stopped.
        if (nodeClient != null) {
            nodeClient.pause();
            nodeClient.stop();
        }

        // ExoPlayer is stopped only while actually playing, so a paused ExoPlayer keeps its media
        // loaded.
        if (exoPlayer != null && exoPlayer.isPlaying()) {
            exoPlayer.pause();
            exoPlayer.stop();
        }

        if (renderView != null)
            renderView.setKeepScreenOn(false);
    }

    /**
     * Affects ExoPlayer only; PlaybackParameters(speed) leaves pitch at 1.
     */
    public void setSpeed(float speed) {
        if (exoPlayer != null)
            exoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
    }


    /**
     * Запуск проигрывания
     */
    public void play() {
        // Replays liveUrl through NodePlayer whatever the RTSP engine preference says.
        initNode(null);
    }

    public void setPositionAfterStart(final long position) {
        if (exoPlayer != null) {
            // The message is delivered on the main looper once playback of item 0 reaches 10 ms,
            // then deleted. The seek therefore waits until the new source has started instead of
            // running during preparation, and the time listener learns the requested position at
            // that moment.
            exoPlayer.createMessage(new PlayerMessage.Target() {
                        @Override
                        public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
                            exoPlayer.seekTo(position);
                            if (timeLisener != null)
                                timeLisener.OnTimeChangedEvent(position);

                            Log.e("sdfdf", "setted");
                        }
                    })
                    .setLooper(Looper.getMainLooper())
                    .setPosition(0, 10)
                    .setDeleteAfterDelivery(true)
                    .send();
        }
    }

    public boolean isPlaying() {
        // A live ExoPlayer item counts as playing even while paused or buffering.
        return (exoPlayer != null && (exoPlayer.isPlaying() || exoPlayer.isCurrentMediaItemLive())) ||
                (nodeClient != null && nodeClient.isPlaying());
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    private void initNode(String url) {
        if (url != null)
            liveUrl = url;

        // Both engines are torn down first, so NodePlayer ends up the only live engine.
        if (nodeClient != null) {
            nodeClient.stop();
            nodeClient.release();
            nodeClient = null;
        }

        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }

        nodeClient = new NodePlayer(context);
        // A stored transport other than 1 or 2 leaves NodePlayer's own default.
        if (getSettings().getTransport() == TRANSPORT_MODE_UDP) {
            nodeClient.setRtspTransport("udp");
        }
        if (getSettings().getTransport() == TRANSPORT_MODE_TCP) {
            nodeClient.setRtspTransport("tcp");
        }

        nodeClient.setNodePlayerDelegate(this);
        nodeClient.setBufferTime(100);
        nodeClient.setMaxBufferTime(1000);
        nodeClient.stop();
        nodeClient.setPlayerView(renderView);
        // A null argument falls back to liveUrl set by an earlier call.
        nodeClient.setInputUrl(url == null ? liveUrl : url);
        nodeClient.setAudioEnable(!mute);
        nodeClient.start();

        if (renderView != null)
            renderView.setKeepScreenOn(true);
    }

    private void initExo(final String url, boolean reCreate) {
        exoUrl = url;

        // Reports position every 500 ms, but only while ExoPlayer is playing and the position has
        // moved.
        final Runnable timeTicker = new Runnable() {
            @Override
            public void run() {
                if (exoPlayer != null) {
                    long newPos = exoPlayer.getCurrentPosition();
                    if (timeLisener != null && exoPlayer != null && exoPlayer.isPlaying() && lastPosition != newPos) {
                        timeLisener.OnTimeChangedEvent(newPos);
                        lastPosition = newPos;
                    }
                }
                uiHandler.postDelayed(this, 500);
            }
        };
        // Clears the previous ticker, so repeated initExo calls never run two tickers.
        uiHandler.removeCallbacksAndMessages(null);
        // First tick after 1500 ms; the ticker keeps rescheduling itself even after exoPlayer
        // becomes null, until the handler is cleared.
        uiHandler.postDelayed(timeTicker, 1500);

        if (renderView != null)
            renderView.showPlaceholder(true);

        // NodePlayer is released so only ExoPlayer renders into the view.
        if (nodeClient != null) {
            nodeClient.release();
            nodeClient = null;
        }

        // A non-null player is reused with its existing listener unless reCreate is set. A reused
        // player is stopped if playing before the new source replaces the old one.
        if (exoPlayer == null | reCreate) {
            ExoPlayer.Builder builder = new ExoPlayer.Builder(context);

            //Настройки для потоков с ".ll." в адресе (low latency)
            if (url.contains(".ll.")) {
                builder.setLivePlaybackSpeedControl(
                        new DefaultLivePlaybackSpeedControl.Builder()
                                .setTargetLiveOffsetIncrementOnRebufferMs(900)
                                .setMinPossibleLiveOffsetSmoothingFactor(.5f)
                                .build()
                );
            }

            // The custom codec selector is installed only on recreate, which restartPlayer(url)
            // requests.
            if (reCreate) {
                builder.setRenderersFactory(new DefaultRenderersFactory(context).setMediaCodecSelector(new CustomMediaCodecSelector()));
            }
            exoPlayer = builder.build();

            exoPlayer.addListener(new Player.Listener() {
                @Override
                public void onEvents(Player player, Player.Events events) {
                    Player.Listener.super.onEvents(player, events);
                    // The error message decides the path: a source error falls back to NodePlayer,
                    // a codec error is only logged, and any other error notifies the listener and
                    // shows the placeholder.
                    if (events.contains(Player.EVENT_PLAYER_ERROR)) {

                        if (player.getPlayerError() == null || player.getPlayerError().getMessage() == null)
                            return;

                        if (player.getPlayerError().getMessage().contains("Source error")) {
                            Utils.printError(":: Playback error :: аварийный запуск NODE");
                            // initNode releases this same ExoPlayer from inside its own listener
                            // and replays exoUrl through NodePlayer.
                            initNode(exoUrl);
                        } else if (player.getPlayerError().getMessage().contains("MediaCodecVideoRenderer error")) {
                            Utils.printError(":: Playback error :: Ошибка кодека");
                        }
                        else {
                            if (eventListener != null)
                                eventListener.OnEvent(STATE_ERROR);
                            Utils.printError(":: Playback error :: at URL" + currentUrl);
                            renderView.showPlaceholder(true);
                        }
                    }

                }

                @Override
                public void onVideoSizeChanged(VideoSize videoSize) {
                    Player.Listener.super.onVideoSizeChanged(videoSize);
                    renderView.setVideoSize(videoSize.width, videoSize.height);
                    SimplePlayer.this.videoSize = new Size(videoSize.width, videoSize.height);

                    if (eventListener != null)
                        eventListener.OnEvent(VIDEO_SIZE_CHANGED);
                }

                @Override
                public void onPlayerError(@NonNull PlaybackException error) {
                    Player.Listener.super.onPlayerError(error);


                    // Fires STATE_ERROR for every error, so the listener also gets it when
                    // onEvents falls back to NodePlayer or only logs a codec error.
                    Throwable cause = error.getCause();
                    if (eventListener != null)
                        eventListener.OnEvent(STATE_ERROR);
                    if (renderView.getRenderView() != null) {
                        if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                            // Проблемы с кодеком
                        }
                    }
                }

                @Override
                public void onMediaMetadataChanged(@NonNull MediaMetadata mediaMetadata) {
                    Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
                }

                @Override
                public void onSurfaceSizeChanged(int width, int height) {
                    Player.Listener.super.onSurfaceSizeChanged(width, height);
                }

                @Override
                public void onMetadata(@NonNull Metadata metadata) {
                    Player.Listener.super.onMetadata(metadata);
                }

                @Override
                public void onPlaybackStateChanged(@Player.State int state) {
                    Player.Listener.super.onPlaybackStateChanged(state);

                    switch (state) {
                        case ExoPlayer.STATE_IDLE:
                            renderView.showPlaceholder(true);
                            Utils.printInfo("EXO event: Idle");
                            keepScreenOn(false);
                            break;
                        case ExoPlayer.STATE_BUFFERING:
                            Utils.printInfo("EXO event: Buffering");
                            keepScreenOn(true);
                            break;
                        case ExoPlayer.STATE_ENDED:
                            // An ended RTSP stream is reloaded into the same player; the STOPPED
                            // event and placeholder below still follow that reload.
                            if (exoUrl != null && exoUrl.startsWith("rtsp")) {
                                Utils.printInfo("EXO event: Ended RTSP. Restarting...");
                                initExo(exoUrl, false);
                            }

                            if (eventListener != null)
                                eventListener.OnEvent(STATE_STOPPED);
                            renderView.showPlaceholder(true);
                            Utils.printInfo("EXO event: Ended");
                            keepScreenOn(false);
                            break;
                        case ExoPlayer.STATE_READY:
                            // READY maps to STATE_PLAYING even when playWhenReady is false.
                            if (eventListener != null)
                                eventListener.OnEvent(STATE_PLAYING);
                            renderView.showPlaceholder(false);
                            Utils.printInfo("EXO event: Buffering");
                            keepScreenOn(true);
                            break;
                    }
                }
            });
        } else {
            if (exoPlayer.isPlaying()) {
                exoPlayer.stop();
            }
        }

        if (url.startsWith("http")) {
            // The device user agent is applied only on the HLS path below.
            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(Utils.getDeviceUserAgent());

            MediaItem.Builder mBuilder = new MediaItem.Builder().setMimeType(MimeTypes.VIDEO_H264)
                    .setUri(url);
            if (url.contains(".ll.")) {
                mBuilder.setLiveConfiguration(
                        new MediaItem.LiveConfiguration.Builder()
                                .setMaxOffsetMs(2500)
                                .setMaxPlaybackSpeed(18)
                                .setMinPlaybackSpeed(1.0f)
                                .setTargetOffsetMs(900)
                                .build()
                );
            }
            MediaItem mediaItem = mBuilder.build();

            if (url.contains(".m3u8")) {
                final HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                        .setAllowChunklessPreparation(true)
                        .createMediaSource(mediaItem);

                exoPlayer.setMediaSource(mediaSource);
            } else {
                // Non-HLS http URLs use a fresh default factory, which picks the format from the
                // URI alone.
                final DefaultHttpDataSource.Factory dataSourceFactory1 = new DefaultHttpDataSource.Factory();
                final MediaSource mediaSource1 = new DefaultMediaSourceFactory(dataSourceFactory1)
                        .createMediaSource(MediaItem.fromUri(url));

                exoPlayer.setMediaSource(mediaSource1);
            }
        } else if (url.startsWith("rtsp")) {
            // The RTSP item starts 1000 ms from the live window's default position, on a key
            // frame, with tight live offsets.
            MediaItem rtsp = new MediaItem.Builder()
                    .setUri(url)
                    .setLiveConfiguration(
                            new MediaItem.LiveConfiguration.Builder()
                                    .setMaxOffsetMs(100)
                                    .setMinPlaybackSpeed(2.1f)
                                    .setTargetOffsetMs(10)
                                    .setMinOffsetMs(100)
                                    .build())
                    .setClippingConfiguration(
                            new MediaItem.ClippingConfiguration.Builder()
                                    .setStartPositionMs(1000)
                                    .setRelativeToLiveWindow(true)
                                    .setRelativeToDefaultPosition(true)
                                    .setStartsAtKeyFrame(true)
                                    .build())
                    .build();


            // Forces RTP over TCP whatever pl_transport holds; only NodePlayer reads that setting.
            final RtspMediaSource rtspMediaSource = new RtspMediaSource.Factory()
                    .setDebugLoggingEnabled(false)
                    .setForceUseRtpTcp(true)
                    .createMediaSource(rtsp);

            exoPlayer.setMediaSource(rtspMediaSource);
        }

        // renderView is used without a null check here, so it must be set before any http or rtsp
        // play.
        exoPlayer.setVideoSurfaceView(renderView.getRenderView());
        // Seeks snap to the next sync frame at or after the target.
        exoPlayer.setSeekParameters(SeekParameters.NEXT_SYNC);

        // Muting here uses player volume, while mute() uses device mute.
        exoPlayer.setVolume(mute ? 0f : 1f);
        // Preparing with playWhenReady set starts playback as soon as enough data is buffered.
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);

        if (renderView != null)
            renderView.setKeepScreenOn(true);
    }


    /**
     * Despite the name, this takes a partial wake lock. keep=true releases any held lock before
     * acquiring a new one, so buffering followed by ready holds one lock, not two.
     */
    @SuppressLint("WakelockTimeout")
    private synchronized void keepScreenOn(boolean keep) {

        if (keep) {
            if (wakeLock != null && wakeLock.isHeld())
                wakeLock.release();
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "MyApp::MyWakelockTag");
            // 1,200,000 ms is 20 minutes, after which the lock lapses on its own.
            wakeLock.acquire(1200 * 1000L /*20 minutes*/);
        } else {
            // Release failures are swallowed so callbacks never throw from here.
            try {
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
            } catch (Exception ignored) {
            }

        }
    }

    @Deprecated
    public void restartPlayer(boolean useNodePlayer, long position) {
        // settings is read directly, so this needs play or getSettings to have run first.
        stop();
        if (useNodePlayer && settings.getRtspPlayerType() == SimplePlayer.PLAYER_RTSP_TYPE_NODE) {
            // The NodePlayer path restarts only when a NodePlayer already exists; otherwise
            // nothing restarts.
            if (currentUrl != null && nodeClient != null)
                initNode(currentUrl);
        } else {
            // The ExoPlayer path reloads currentUrl into any existing player, then queues a seek
            // to position once playback starts.
            initExo(currentUrl, false);
            setPositionAfterStart(position);
        }
    }

    /**
     * Forces pl_transport to TCP, releases both engines and rebuilds. The ExoPlayer path uses
     * reCreate true, so a fresh player with the custom codec selector is built.
     */
    public void restartPlayer(String url) {
        currentUrl = url;
        getSettings().setTransport(TRANSPORT_MODE_TCP);

        release();
        // getSettings above guarantees settings is non-null here.
        if (url.startsWith("rtsp") && settings.getRtspPlayerType() == SimplePlayer.PLAYER_RTSP_TYPE_NODE) {
            initNode(currentUrl);
        } else {
            initExo(currentUrl, true);
        }

    }

    /**
     * Returns the shared Size, which is 0x0 until ExoPlayer reports dimensions.
     */
    public Size getVideoSize() {
        return videoSize;
    }

    public void setContent(ContentUnit content) {
        this.content = content;
    }

    /**
     * Toggles the placeholder directly, independent of engine state.
     */
    public void showLoading(boolean status) {
        renderView.showPlaceholder(status);
    }

    public interface PlayerEvent {
        void OnEvent(int status);
    }

    /**
     * Receives positions in milliseconds from the main-thread ticker and from
     * setPositionAfterStart.
     */
    public interface PlayerTimeChanged {
        void OnTimeChangedEvent(long time);
    }

    public void setEventListener(PlayerEvent eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Must be called before play, since playback paths use this view without null checks.
     */
    public void setRenderView(PlayerView renderView) {
        this.renderView = renderView;
    }

    public void setTimeLisener(PlayerTimeChanged timeLisener) {
        this.timeLisener = timeLisener;
    }
}
