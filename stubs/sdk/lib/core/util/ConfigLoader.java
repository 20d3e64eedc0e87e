// Stand-in for the in-house Xiaomi SDK core library (sdk.lib.core, not public): loads a key=value
// config file when it exists.
package sdk.lib.core.util;

import android.content.Context;

import sdk.lib.core.util.exception.ConfigException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigLoader {
    private static final Properties sConfig = new Properties();

    public static void load(Context context, File file) throws ConfigException {
        if (!file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            sConfig.load(in);
        } catch (IOException e) {
            throw new ConfigException(e);
        }
    }
}
