/*
 * Builds fixed placeholder media once in the constructor: a 64x64 PNG, a second of silent MP3
 * frames, a one-minute MP4 whose only track is a text track with one empty sample, and a one-entry
 * zip used as the APK. forPath then hands one of them back by file extension, so the bytes never
 * depend on which file was asked for.
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/** Placeholder media made at start: every served image, audio, video and APK has this content, not real media. */
final class Placeholders {
    final byte[] png, mp3, mp4, apk;

    Placeholders() throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x4FA3E0));
        g.fillRect(0, 0, 64, 64);
        g.setColor(new Color(0xFFD54F));
        g.fillOval(16, 16, 32, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        png = out.toByteArray();
        // one second of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono: 417 bytes each)
        mp3 = new byte[417 * 38];
        for (int i = 0; i < mp3.length; i += 417) {
            mp3[i] = (byte) 0xFF; mp3[i + 1] = (byte) 0xFB; mp3[i + 2] = (byte) 0x90; mp3[i + 3] = (byte) 0xC0;
        }
        // an MP4 container of one minute: one text track whose single sample is an empty cue
        out.reset();
        out.write(box("ftyp", concat("isom".getBytes(StandardCharsets.US_ASCII), new byte[]{0, 0, 2, 0}, "isommp41".getBytes(StandardCharsets.US_ASCII))));
        byte[] mvhd = new byte[100], tkhd = new byte[84], mdhd = new byte[24], hdlr = new byte[25];
        mvhd[15] = (byte) 0xE8; mvhd[14] = 0x03;           // timescale 1000
        mvhd[18] = (byte) 0xEA; mvhd[19] = 0x60;           // duration 60000
        mvhd[21] = 0x01;                                   // rate 1.0
        mvhd[24] = 0x01;                                   // volume 1.0
        mvhd[37] = 0x01; mvhd[53] = 0x01; mvhd[68] = 0x40; // unity matrix
        mvhd[99] = 0x02;                                   // next track id
        tkhd[3] = 0x07; tkhd[15] = 0x01; tkhd[22] = (byte) 0xEA; tkhd[23] = 0x60; // enabled, track 1, duration 60000
        tkhd[41] = 0x01; tkhd[57] = 0x01; tkhd[72] = 0x40; // unity matrix
        mdhd[14] = 0x03; mdhd[15] = (byte) 0xE8; mdhd[18] = (byte) 0xEA; mdhd[19] = 0x60; mdhd[20] = 0x55; mdhd[21] = (byte) 0xC4;
        System.arraycopy("text".getBytes(StandardCharsets.US_ASCII), 0, hdlr, 8, 4);
        byte[] moov = moov(mvhd, tkhd, mdhd, hdlr, 0);
        moov = moov(mvhd, tkhd, mdhd, hdlr, out.size() + moov.length + 8);
        out.write(moov);
        out.write(box("mdat", new byte[2]));
        mp4 = out.toByteArray();
        out.reset();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("placeholder apk served by stubserver".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        apk = out.toByteArray();
    }

    /** The placeholder and its content type for a path's extension, or null when it names no media. */
    Object[] forPath(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            // All four image extensions get the same PNG bytes labelled image/png, so a jpg, jpeg
            // or gif URL never returns data of its own format.
            case "png": case "jpg": case "jpeg": case "gif": return new Object[]{png, "image/png"};
            case "mp3": return new Object[]{mp3, "audio/mpeg"};
            case "mp4": return new Object[]{mp4, "video/mp4"};
            case "apk": return new Object[]{apk, "application/vnd.android.package-archive"};
            default: return null;
        }
    }

    /** The movie box; the one sample (2 bytes, 60000 ticks) lies at the given file offset. */
    private static byte[] moov(byte[] mvhd, byte[] tkhd, byte[] mdhd, byte[] hdlr, int offset) {
        byte[] stbl = box("stbl", concat(
                box("stsd", concat(new byte[]{0, 0, 0, 0, 0, 0, 0, 1}, box("tx3g", new byte[]{0, 0, 0, 0, 0, 0, 0, 1}))),
                box("stts", new byte[]{0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, (byte) 0xEA, 0x60}),
                box("stsc", new byte[]{0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1}),
                box("stsz", new byte[]{0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 1}),
                box("stco", new byte[]{0, 0, 0, 0, 0, 0, 0, 1, (byte) (offset >>> 24), (byte) (offset >>> 16), (byte) (offset >>> 8), (byte) offset})));
        return box("moov", concat(box("mvhd", mvhd), box("trak", concat(box("tkhd", tkhd),
                box("mdia", concat(box("mdhd", mdhd), box("hdlr", hdlr), box("minf", stbl)))))));
    }

    private static byte[] box(String type, byte[] payload) {
        int n = payload.length + 8;
        return concat(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n},
                type.getBytes(StandardCharsets.US_ASCII), payload);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }
}
