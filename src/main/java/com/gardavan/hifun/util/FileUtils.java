/*
 * Helpers for files on external and app storage: locating app directories marked with .nomedia,
 * writing streams and file chunks, detecting an image type from leading bytes, sizing and
 * recursively deleting trees, reading assets and MediaStore paths, and formatting byte counts.
 * getFileExtension reads a signature through readFileSignature and bytesToHex, then looks it up in
 * SIGNATURE_TO_EXTENSION. deleteRecursivePath and cleanCache both rely on deleteRecursive, and
 * cleanCache does its work on BackgroundExecutor rather than on the calling thread.
 */
package com.gardavan.hifun.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.gardavan.hifun.BackgroundExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;

public class FileUtils {
    public static final String TAG = "FileUtils";
    /**
     * Binary units: MB is 1024 * 1024 and GB is 1024 * 1024 * 1024 bytes, the same limits
     * formatFileSize compares against.
     */
    public static final int KB = 1024;
    public static final long KB_LONG = 1024L;
    public static final long MB = 1048576L;
    public static final long GB = 1073741824L;

    /**
     * Returns null when external storage is not mounted; otherwise returns knights/images under it
     * even if mkdirs fails, in which case no .nomedia file is written.
     */
    public static File getImageDir() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return null;

        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "knights");
        File imageDir = new File(root, "images");
        if (imageDir.isDirectory() || imageDir.mkdirs())
            createNoMediaFile(imageDir);
        return imageDir;
    }

    /**
     * Same pattern as getImageDir, but under gamecenter/shareImage.
     */
    public static File getShareImageDir() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return null;

        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "gamecenter");
        File shareImageDir = new File(root, "shareImage");
        if (shareImageDir.isDirectory() || shareImageDir.mkdirs())
            createNoMediaFile(shareImageDir);
        return shareImageDir;
    }

    /**
     * Unlike the image helpers, returns null when the knights directory neither exists nor can be
     * created.
     */
    public static File getAppDir() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return null;

        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "knights");
        if (root.isDirectory() || root.mkdirs())
            return root;
        else
            return null;
    }

    /**
     * Null or empty paths and missing files are ignored, and the result of delete is not reported.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path))
            return;
        File file = new File(path);
        if (file.exists())
            file.delete();
    }

    /**
     * A .nomedia file tells the Android media scanner to skip the directory. It is created when
     * missing or not a regular file; an IOException is only printed.
     */
    public static void createNoMediaFile(File dir) {
        File noMediaFile = new File(dir,  ".nomedia");
        if (!noMediaFile.exists() || !noMediaFile.isFile()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The path ends up either free or holding an empty file: an existing file is deleted and
     * recreated empty, while a missing one is left uncreated.
     */
    public static String getFreshFilePath(File dir, String name) {
        File file = new File(dir, name);
        if (!file.exists()) {
            return file.getAbsolutePath();
        } else {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file.getAbsolutePath();
        }
    }

    /**
     * Copies the stream into file, replacing any existing file, and returns false if the old file
     * can't be deleted or any read or write throws. The input stream is not closed here, so the
     * caller keeps ownership of it.
     */
    public static boolean writeStreamToFile(InputStream is, File file)  {
        FileOutputStream fileOutputStream = null;
        try {
            if (file.exists()) {
                if (!file.delete()) {
                    return false;
                }
            }

            fileOutputStream = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int bytesRead;
            while(true) {
                bytesRead = is.read(buf);
                if (bytesRead < 0) {
                    break;
                }
                fileOutputStream.write(buf, 0, bytesRead);
            }
            return true;
        } catch(IOException e){
            return false;
        } finally {
            // flush and then getFD().sync() push the bytes to the storage device before closing;
            // errors here are swallowed and don't change the value already returned.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.getFD().sync();
                    fileOutputStream.close();
                } catch(IOException ex) {
                }
            }
        }
    }
    /**
     * Copies chunk number currPos of size length into a new file in the app's files directory,
     * named after the source file plus the start offset. For currPos 2 and length 1024 the chunk
     * starts at byte 2048 and the output is named <name>2048. Any exception is printed and yields
     * null.
     */
    public static File copyFileChunk(Context context, String path, int currPos, int length) {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel ic = null;
        FileChannel oc = null;
        try {
            File file = new File(path);

            fi = new FileInputStream(file);
            ic = fi.getChannel();

            ByteBuffer bf;
            int tmpPos = currPos * length;

            // Offsets more than one chunk past the end of the file yield null.
            if (tmpPos > file.length() + length) {
                return null;
            }
            ic.position(tmpPos);

            // When the offset lies past the end, the buffer shrinks by the overshoot: with a
            // 5000-byte file, length 1024 and currPos 5, the offset is 5120 and the buffer is 1024
            // - 120 = 904 bytes.
            if (tmpPos > file.length()) {
                bf = ByteBuffer.allocate((int) (length - (tmpPos - file.length())));
            } else {
                bf = ByteBuffer.allocate(length);
            }

            File fr = new File(context.getFilesDir(), file.getName() + ic.position());
            fo = new FileOutputStream(fr);
            oc = fo.getChannel();

            ic.read(bf);
            // flip sets the limit to the bytes actually read, so a final partial chunk is written
            // only as long as the data read.
            bf.flip();
            oc.write(bf);
            bf.clear();

            fo.close();
            return fr;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ic != null) {
                try { ic.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            if (oc != null) {
                try { oc.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            if (fi != null) {
                try { fi.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            if (fo != null) {
                try { fo.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
        return null;
    }

    /**
     * Keys must equal a prefix of the uppercase hex string that readFileSignature produces.
     */
    private static final HashMap<String, String> SIGNATURE_TO_EXTENSION = new HashMap<String, String>();

    static {
        SIGNATURE_TO_EXTENSION.put("FFD8FF", "jpg");
        SIGNATURE_TO_EXTENSION.put("89504E47", "png");
        SIGNATURE_TO_EXTENSION.put("47494638", "gif");
        SIGNATURE_TO_EXTENSION.put("474946", "gif");
        SIGNATURE_TO_EXTENSION.put("424D", "bmp");
    }

    /**
     * Tries the longest prefix first, dropping one byte (two hex digits) per step from 8 down to 4
     * characters. A signature beginning 474946 but not 47494638 misses at 8 and matches gif at 6;
     * one beginning 424D matches bmp only at 4. Returns null when the file can't be read or no
     * prefix matches.
     */
    public static String getFileExtension(String path) {
        String signature = readFileSignature(path);
        if (signature == null) {
            return null;
        }
        for (int len = signature.length(); len >= 4; len -= 2) {
            String ext = SIGNATURE_TO_EXTENSION.get(signature.substring(0, len));
            if (ext != null) {
                return ext;
            }
        }
        return null;
    }

    /**
     * Reads the first four bytes as eight uppercase hex digits. Returns null if opening or reading
     * throws.
     */
    private static String readFileSignature(String path) {
        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
            byte[] b2 = new byte[4];
            is.read(b2, 0, b2.length);
            return bytesToHex(b2);
        } catch (Exception e) {
            return null;
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                }
        }
    }

    /**
     * Each byte is masked with 0xFF so negative bytes map to 0..255, and single hex digits get a
     * leading zero: byte -1 gives FF and byte 10 gives 0A. Null or empty input returns null.
     */
    private static String bytesToHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        if (b == null || b.length <= 0) {
            return null;
        }
        for (int i = 0; i < b.length; i++) {
            int v = b[i] & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    /**
     * A regular file's size comes from available() on a freshly opened stream. Directories sum
     * their children recursively, and missing files or empty or unlistable directories count as 0.
     * The total is an int, and an IOException from opening a file reaches the caller.
     */
    public static int getTotalSize(File file) throws IOException {
        if (file == null || !file.exists()) {
            return 0;
        }
        int size = 0;
        if (file.isFile()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            size = fis.available();
            fis.close();
        } else if (file.isDirectory()) {
            File flist[] = file.listFiles();
            if (flist == null || flist.length == 0) {
                return 0;
            }
            for (File f : flist) {
                size += getTotalSize(f);
            }
        }
        return size;
    }

    public static void deleteRecursivePath(String path) {
        deleteRecursive(new File(path));
    }

    /**
     * Children are deleted before the directory itself because File.delete only removes empty
     * directories; when listFiles returns null or nothing, the directory is deleted directly.
     */
    public static void deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File flist[] = file.listFiles();
            if (flist == null || flist.length == 0) {
                file.delete();
                return;
            }
            for (File f : flist) {
                deleteRecursive(f);
            }
            file.delete();
        }
    }

    public static String readAssetAsString(Context context, String file) {
        StringBuilder strBuilder = new StringBuilder();
        InputStream inputStream = null;
        inputStream = context.getClass().getClassLoader().getResourceAsStream("assets/" + file);
        try {
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            strBuilder.append(new String(b, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return strBuilder.toString();
    }

    /**
     * Queries the MediaStore DATA column for uri with the given selection and arguments and
     * returns the first row's value, or null when there are no rows; the cursor is closed in
     * finally.
     */
    public static String getFilePathFromUri(Uri uri, ContentResolver contentResolver, String selection, String[] arg) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualVideoCursor =  contentResolver.query(uri, proj, selection, arg, null);
        try {
            actualVideoCursor.moveToFirst();
            int video_column_index = actualVideoCursor .getColumnIndex(proj[0]);
            String video_path = null;
            if (actualVideoCursor.moveToFirst()){
                video_path = actualVideoCursor.getString(video_column_index);
            }
            return video_path;
        } finally {
            actualVideoCursor.close();
        }
    }

    public static void cleanCache() {
        BackgroundExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Catching Throwable keeps any failure, including a null listing of root, inside
                // run, where it is only printed.
                try {
                    File root = new File(Environment.getExternalStorageDirectory().getPath() + "/knights");
                    if (!root.exists()) {
                        return;
                    }
                    // delete cache directories
                    File pic = new File(root, "pic");
                    if (pic.exists()) {
                        FileUtils.deleteRecursive(pic);
                    }
                    File shareImage = new File(root, "shareImage");
                    if (shareImage.exists()) {
                        FileUtils.deleteRecursive(shareImage);
                    }

                    File[] files = root.listFiles();
                    for (File file : files) {
                        if (!file.isFile()) {
                            continue;
                        }
                        String name = file.getName();
                        if (!name.endsWith("_update.apk")) {
                            continue;
                        }
                        String[] parts = name.split("_");
                        String version = parts[0];
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Below 1 KB prints whole bytes. Otherwise it divides by the unit and prints one decimal, or
     * none when the value exceeds 100 of that unit: 1536 gives 1.5 K, and 150000 gives 146.48 and
     * so 146 K. Gigabytes always keep one decimal. String.format uses the default locale, so the
     * decimal mark may vary.
     */
    public static String formatFileSize(long fileS) {
        String fileSInStr = "";

        if (fileS < 1024L) {
            return String.format("%d B", fileS);
        }
        if (fileS < 1048576L) {
            float f = fileS;
            String format = "%.1f K";
            if (f / 1024 > 100) {
                format = "%.0f K";
            }
            fileSInStr = String.format(format, f / 1024);
        } else if (fileS < 1073741824L) {
            float f = fileS;
            String format = "%.1f M";
            if (f / 1048576 > 100) {
                format = "%.0f M";
            }
            fileSInStr = String.format(format, f / 1048576);
        } else {
            fileSInStr = String.format("%.1f G", (float) fileS / 1073741824);
        }
        return fileSInStr;
    }
}
