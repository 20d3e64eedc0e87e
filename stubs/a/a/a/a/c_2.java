// Stand-in for the in-house Xiaomi game-SDK base (not public, known only by its obfuscated name):
// the shared key/value settings store.
package a.a.a.a;

import java.util.concurrent.ConcurrentHashMap;

public class c_2 {
    private static final c_2 sInstance = new c_2();
    private final ConcurrentHashMap<String, Integer> ints = new ConcurrentHashMap<>();

    public static c_2 b() {
        return sInstance;
    }

    public int a(String key, int def) {
        Integer value = ints.get(key);
        return value == null ? def : value;
    }

    public void b(String key, int value) {
        ints.put(key, value);
    }
}
