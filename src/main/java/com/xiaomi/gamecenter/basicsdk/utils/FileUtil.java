/*
 * Reads and writes whole text files in the app's private files directory, and reads the shipped
 * channel id from an asset. Failures are not thrown: saving gives false, reading gives null, and
 * the channel falls back to "default".
 */
package com.xiaomi.gamecenter.basicsdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text files in the app files directory, and the channel id the app ships with.
 */
public class FileUtil {
    private static final String CHANNEL_ASSET = "mi_channel";
    private static final String DEFAULT_CHANNEL = "default";

    public static boolean saveFile(Context context, String name, String content) {
        // A null content returns false without creating or changing the file.
        if (content == null) {
            return false;
        }
        // MODE_PRIVATE replaces any earlier content, and try-with-resources closes the stream on
        // every path.
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String readFile(Context context, String name) {
        try (FileInputStream in = context.openFileInput(name)) {
            return read(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static void deleteFile(Context context, String name) {
        context.deleteFile(name);
    }

    /**
     * The channel id from the "mi_channel" asset, or "default" when the app has none.
     */
    public static String readChannelId(Context context) {
        try (InputStream in = context.getAssets().open(CHANNEL_ASSET)) {
            // Trim strips surrounding whitespace and line breaks; an empty asset gives an empty
            // string, not "default".
            return read(in).trim();
        } catch (Exception e) {
            return DEFAULT_CHANNEL;
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        // Reads 4096-byte chunks until end of stream.
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        // Decodes the whole buffer at once, so a UTF-8 character split across two chunks still
        // decodes correctly.
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
