/*
 * Keeps string key-value pairs in a concurrent in-memory map, loaded from a file in the app's
 * files directory when the object is built and written back only when save is called. On disk the
 * data is a header, a short entry count, then each key and value as a short byte length followed
 * by its bytes. The whole buffer is XOR-ed through ConfigUtils.encrypt on both write and read.
 * Typed setters store the value's string form, and typed getters parse it back. The Context comes
 * from CommonModule.getApplication, so if CommonModule.init has not stored it, nothing is loaded
 * or saved.
 */
package com.xiaomi.gamecenter.common.config;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.common.CommonModule;
import com.xiaomi.gamecenter.common.utils.AsyncTaskUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

final class ConfigImpl implements Config {

    private static final String DEFAULT_FILE_NAME = "common";
    /**
     * saveConfig writes these bytes first, and loadConfig checks them after unscrambling; any
     * mismatch leaves the map empty.
     */
    private static final byte[] HEADER = {'c', 'o', 'm', 'm', 'o', 'n', '_', 'b', 'a', 's', 'e'};

    /**
     * The bytes of this string are the XOR key for the file in both directions. Changing it makes
     * existing files fail the header check, so they load as empty.
     */
    private static final String EN_KEY = "_&^%&*20120723#$%)%^@";

    /**
     * set, get and remove only touch this map; the file changes only through save or clear.
     */
    private ConcurrentMap<String, String> mValues;
    private Context mContext;
    private String mFileName;

    protected ConfigImpl(String fileName) {
        mFileName = fileName;
        // A null or empty name falls back to DEFAULT_FILE_NAME.
        if (TextUtils.isEmpty(mFileName)) {
            mFileName = DEFAULT_FILE_NAME;
        }
        mValues = new ConcurrentHashMap();
        mContext = CommonModule.getApplication();
        // The load runs synchronously on the constructing thread.
        loadConfig();
    }

    private void loadConfig() {
        // Clearing first means every early return below leaves an empty map rather than stale
        // data.
        mValues.clear();
        if (mContext == null) {
            return;
        }

        File filesDir = mContext.getFilesDir();
        if (filesDir == null) {
            return;
        }

        File file = new File(filesDir.getAbsoluteFile() + File.separator + mFileName);
        if (!file.exists()) {
            return;
        }

        // The buffer is sized to the whole file and filled by a single read call.
        int len = (int) file.length();
        if (len == 0) {
            return;
        }

        byte[] array = new byte[len];

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            inputStream.read(array);
            inputStream.close();
        } catch (Exception e) {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                }
            }
            // An I/O failure while reading ends the load with the map still empty.
            return;
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                }
            }
        }

        // XOR with the same key undoes itself, so this call reverses the one made in saveConfig.
        byte[] datas = ConfigUtils.encrypt(array, EN_KEY.getBytes());

        // a file shorter than the header cannot be a valid config
        if (datas.length < HEADER.length) {
            return;
        }

        for (int i = 0, l = HEADER.length; i < l; i++) {
            if (datas[i] != HEADER[i]) {
                return;
            }
        }

        DataInputStream stream = new DataInputStream(new ByteArrayInputStream(datas));
        try {
            // The count and entries start right after the header.
            stream.skip(HEADER.length);
            // Matches writeShort(snapshot.size()) in saveConfig.
            int size = stream.readShort();
            // Keys and values are read in pairs, in the same order that saveConfig writes them.
            for (int i = 0; i < size; i++) {
                String key = readString(stream);
                String value = readString(stream);

                if (key != null & value != null) {
                    mValues.put(key, value);
                }
            }
        } catch (Exception e) {
            // A truncated or malformed file ends the loop here, and the pairs already put stay in
            // mValues.
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void set(String key, String value) {
        // Null keys and values are ignored, because ConcurrentHashMap rejects nulls.
        if (key == null || value == null) {
            return;
        }
        mValues.put(key, value);
    }

    /**
     * Numbers and booleans are stored as text, so set("n", 5L) stores "5" and set("b", true)
     * stores "true".
     */
    @Override
    public void set(String key, long value) {
        set(key, value + "");
    }

    @Override
    public void set(String key, int value) {
        set(key, value + "");
    }

    @Override
    public void set(String key, double value) {
        set(key, value + "");
    }

    @Override
    public void set(String key, boolean value) {
        set(key, value + "");
    }

    @Override
    public String get(String key, String defaultValue) {
        // An empty key never matches and returns the default.
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        String s = mValues.get(key);
        return s == null ? defaultValue : s;
    }

    @Override
    public long get(String key, long defaultValue) {
        // Passing "" as the default makes a missing key and a stored empty string both return
        // defaultValue. Text that does not parse is logged and also gives defaultValue, so a
        // stored "abc" read with get(key, 7) returns 7.
        String v = get(key, "");
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(v);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    public int get(String key, int defaultValue) {
        String v = get(key, "");
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(v);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    public double get(String key, double defaultValue) {
        String v = get(key, "");
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(v);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        String v = get(key, "");
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        try {
            // parseBoolean does not throw; any text other than "true" (case ignored) gives false,
            // not defaultValue, so a stored "yes" reads as false.
            return Boolean.parseBoolean(v);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    public void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mValues.remove(key);
    }

    @Override
    public synchronized final void save() {
        // Returns at once; the file is written later, when SaveTask runs saveConfig, which copies
        // the map at that moment.
        AsyncTaskUtils.exeIOTask(new SaveTask());
    }

    private final class SaveTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            saveConfig();
            return null;
        }

    }

    @Override
    public void clear() {
        // Memory is emptied right away, while the file is deleted later by DeleteTask.
        mValues.clear();
        AsyncTaskUtils.exeIOTask(new DeleteTask());
    }

    private final class DeleteTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if (TextUtils.isEmpty(mFileName)) {
                return null;
            }

            if (mContext == null) {
                return null;
            }

            try {
                File filesDir = mContext.getFilesDir();
                if (filesDir == null) {
                    return null;
                }

                File file = new File(filesDir.getAbsoluteFile() + File.separator + mFileName);
                if (!file.exists()) {
                    return null;
                }

                file.delete();

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return null;
        }
    }

    private synchronized final String readString(DataInputStream stream) throws IOException {
        // The signed short length prefix matches the writeShort in writeString.
        short len = stream.readShort();
        byte[] array = new byte[len];
        stream.read(array);
        // Decoding uses the platform default charset, the same one getBytes uses in writeString.
        return new String(array);
    }

    /**
     * Synchronized on this instance, so two saves of the same file never interleave their writes.
     */
    synchronized final void saveConfig() {
        if (mContext == null) {
            return;
        }
        if (mContext.getFilesDir() == null) {
            return;
        }
        File file = new File(mContext.getFilesDir().getAbsoluteFile() + File.separator + mFileName);

        FileOutputStream outputStream = null;

        ByteArrayOutputStream stream = new ByteArrayOutputStream(2048);
        DataOutputStream dataOutputStream = new DataOutputStream(stream);

        try {
            dataOutputStream.write(HEADER);
            // Copying the map keeps the written count equal to the number of entries that follow,
            // even while other threads change mValues.
            Map<String, String> snapshot = new HashMap<String, String>(mValues);
            dataOutputStream.writeShort(snapshot.size());
            for (Map.Entry<String, String> entry : snapshot.entrySet()) {
                writeString(dataOutputStream, entry.getKey());
                writeString(dataOutputStream, entry.getValue());
            }

            // The whole buffer, header included, is scrambled before it is written.
            byte[] array = ConfigUtils.encrypt(stream.toByteArray(), EN_KEY.getBytes());

            // false opens the file for overwrite, so the old contents are replaced rather than
            // appended to.
            outputStream = new FileOutputStream(file, false);
            outputStream.write(array);
            outputStream.flush();
            stream.close();
        } catch (Exception e) {
            // Failures are only logged; callers of save never see them.
            Log.w("", e);
        } finally {

            try {
                dataOutputStream.close();
            } catch (Exception e2) {
            }

            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private synchronized final void writeString(DataOutputStream stream, String value) throws
            IOException {
        // Writes a length prefix and then the bytes, so "ab" becomes 0x00 0x02 followed by its two
        // bytes.
        byte[] array = value.getBytes();
        stream.writeShort(array.length);
        stream.write(array);
    }
}
