// Stand-in for libGDX's utils.ObjectMap (unnamed in the obfuscated build): values by key.
package b.c.a.q;

import java.util.HashMap;

public class ObjectMap<K, V> {
    private final HashMap<K, V> map = new HashMap<>();

    /** get */
    public V a(K key) {
        return map.get(key);
    }

    public V put(K key, V value) {
        // A null key is stored here; libGDX's ObjectMap throws.
        return map.put(key, value);
    }
}
