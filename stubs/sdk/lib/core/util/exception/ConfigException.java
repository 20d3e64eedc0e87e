// Stand-in for the in-house Xiaomi SDK core library (sdk.lib.core, not public): config load failure.
package sdk.lib.core.util.exception;

public class ConfigException extends Exception {
    public ConfigException(Throwable cause) {
        super(cause);
    }
}
