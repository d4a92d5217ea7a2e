/*
 * Reorders the default decoder list so that software-only decoders come before the others, and
 * keeps the default order within each group. For example, the default list [hwA, swB, hwC, swD]
 * becomes [swB, swD, hwA, hwC]. An empty default list gives an empty result.
 */
package ru.sybetra.simpleplayer;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Codec selector used when the player is rebuilt after a codec error: the default decoders,
 * software-only ones first.
 */
@UnstableApi
public class CustomMediaCodecSelector implements MediaCodecSelector {
    @Override
    public List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        List<MediaCodecInfo> infos = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        List<MediaCodecInfo> sorted = new ArrayList<>();
        // The first pass takes only software-only decoders and the second pass takes the rest, so
        // each decoder appears exactly once.
        for (MediaCodecInfo info : infos)
            if (info.softwareOnly)
                sorted.add(info);
        for (MediaCodecInfo info : infos)
            if (!info.softwareOnly)
                sorted.add(info);
        return sorted;
    }
}
