// Stand-in for libGDX's utils.LongMap (unnamed in the obfuscated build): values by long key.
package b.c.a.q;

import java.util.HashMap;

public class LongMap<V> {
    private final HashMap<Long, V> map = new HashMap<>();

    /** put */
    public V f(long key, V value) {
        return map.put(key, value);
    }

    public V get(long key) {
        return map.get(key);
    }

    public V remove(long key) {
        return map.remove(key);
    }
}
