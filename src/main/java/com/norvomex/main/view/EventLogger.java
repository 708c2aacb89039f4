/*
 * Receives player, analytics and media-source callbacks and writes each as a debug or error line
 * through LogUtil. Each line is stamped with the seconds elapsed since this logger was
 * constructed. Apart from that start time and the injected track selector it keeps no state; track
 * changes are described from the selector's current mapping. It logs only the callbacks it is
 * registered for on the player or media source.
 */
package com.norvomex.main.view;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.norvomex.main.util.LogUtil;

import java.io.IOException;

/**
 * Logs (through LogUtil) the player's state, errors, tracks and metadata (Player.Listener), its
 * decoder formats and dropped frames (AnalyticsListener), and media-source load errors.
 */
public class EventLogger implements Player.Listener, AnalyticsListener, MediaSourceEventListener {

    private static final String TAG = "EventLogger";
    /**
     * May be null, in which case track changes log only the group count.
     */
    private final MappingTrackSelector trackSelector;
    /**
     * elapsedRealtime is monotonic and counts deep sleep, so the offsets are not affected by
     * wall-clock changes.
     */
    private final long startTimeMs = android.os.SystemClock.elapsedRealtime();

    public EventLogger(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    private String time() {
        // Float division keeps the milliseconds: 1234 ms after construction prints "1.234".
        return String.valueOf((android.os.SystemClock.elapsedRealtime() - startTimeMs) / 1000f);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // The state is logged as the raw Player state integer.
        LogUtil.d(TAG, "state [" + time() + ", " + state + "]");
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        LogUtil.d(TAG, "playWhenReady [" + time() + ", " + playWhenReady + ", " + reason + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        LogUtil.e(TAG, "playerFailed [" + time() + "] " + error);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // The mapping is null without a selector or before a selection has been made, and only the
        // count of groups is logged then.
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            LogUtil.d(TAG, "tracks [] (" + trackGroups.length + " groups)");
            return;
        }
        // One line per renderer, with its name and the number of track groups mapped to it.
        for (int i = 0; i < info.getRendererCount(); i++) {
            LogUtil.d(TAG, "tracks renderer " + info.getRendererName(i) + ": " + info.getTrackGroups(i).length + " groups");
        }
    }

    @Override
    public void onMetadata(Metadata metadata) {
        // Only the number of entries is logged, not their contents.
        LogUtil.d(TAG, "metadata [" + metadata.length() + " entries]");
    }

    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
        // The timestamp comes from this logger's clock rather than eventTime.
        LogUtil.d(TAG, "videoFormat [" + time() + ", " + Format.toLogString(format) + "]");
    }

    @Override
    public void onAudioInputFormatChanged(EventTime eventTime, Format format) {
        LogUtil.d(TAG, "audioFormat [" + time() + ", " + Format.toLogString(format) + "]");
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        // elapsedMs is not logged, only the count of dropped frames.
        LogUtil.d(TAG, "droppedFrames [" + time() + ", " + droppedFrames + "]");
    }

    @Override
    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                            MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // Logged at error level with the load URI and the exception; wasCanceled is not shown, so
        // cancelled and failed loads look alike.
        LogUtil.e(TAG, "loadError [" + time() + "] " + loadEventInfo.uri + " " + error);
    }
}
