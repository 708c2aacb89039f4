/*
 * Builds ExoPlayer media sources for a URI, choosing the streaming format from the URI or from an
 * override extension. It gets its data source factories from the application object. Each source
 * it builds has the caller's EventLogger attached on the given Handler before it is returned.
 */
package com.norvomex.main.util;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.view.EventLogger;

public class ExoPlayerUtil {
    /**
     * Every factory built with useBandwidthMeter true shares this meter, so they all feed one
     * bandwidth estimate.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    public static DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // Passes null instead of the meter when useBandwidthMeter is false, so that factory does
        // not measure bandwidth.
        return BaseApplication.INSTANCE.buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private static HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return BaseApplication.INSTANCE.buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    public static MediaSource buildMediaSource(Uri uri, String overrideExtension, DataSource.Factory mediaDataSourceFactory, Handler mainHandler,
                                               EventLogger eventLogger) {
        // An override extension wins over the URI: "m3u8" becomes ".m3u8" and is inferred as HLS
        // whatever the URI's path is.
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        LogUtil.d("ExoPlayUtil ", type+"");
        LogUtil.d("ExoPlayUtil ", uri +"");
        switch (type) {
            case C.TYPE_SS:
                // Smooth Streaming and DASH load chunks with the caller's factory but fetch the
                // manifest through a new factory that has no bandwidth meter.
                return listen(new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri)), mainHandler, eventLogger);
            case C.TYPE_DASH:
                return listen(new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri)), mainHandler, eventLogger);
            case C.TYPE_HLS:
                return listen(new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(MediaItem.fromUri(uri)), mainHandler, eventLogger);
            case C.TYPE_OTHER:
                // Any other recognised file type goes through progressive loading with the default
                // extractors.
                return listen(new ProgressiveMediaSource.Factory(mediaDataSourceFactory, new DefaultExtractorsFactory())
                        .createMediaSource(MediaItem.fromUri(uri)), mainHandler, eventLogger);
            default: {
                // Any other type value is logged with its URI and then rejected with
                // IllegalStateException.
                LogUtil.e("ExoPlayUtil ", "error " +uri);
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    private static MediaSource listen(MediaSource source, Handler handler, EventLogger eventLogger) {
        // Registers the logger to receive source events on the handler's thread, and returns the
        // same source so the call can wrap each creation inline.
        source.addEventListener(handler, eventLogger);
        return source;
    }
}
