// Stand-in for libGDX's utils.Array (obfuscated as b.c.a.q.a_2): an ordered list; b_4 is its size.
package b.c.a.q;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Unlike libGDX's Array, each call to iterator gives a new iterator without remove, and the
 * backing array doubles when full.
 */
public class a_2<T> implements Iterable<T> {
    private Object[] items = new Object[16];
    /** size */
    public int b_4;

    /** add */
    public void a(T value) {
        if (b_4 == items.length) {
            items = Arrays.copyOf(items, b_4 * 2);
        }
        items[b_4++] = value;
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index >= b_4) {
            throw new IndexOutOfBoundsException(index + " is past the " + b_4 + " items");
        }
        return (T) items[index];
    }

    public T removeIndex(int index) {
        T value = get(index);
        System.arraycopy(items, index + 1, items, index, b_4 - index - 1);
        items[--b_4] = null;
        return value;
    }

    /** removeValue: by identity (==) or by equals. */
    public boolean f(T value, boolean identity) {
        for (int index = 0; index < b_4; index++) {
            if (identity || value == null ? items[index] == value : value.equals(items[index])) {
                removeIndex(index);
                return true;
            }
        }
        return false;
    }

    public void clear() {
        Arrays.fill(items, 0, b_4, null);
        b_4 = 0;
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            int index;

            @Override
            public boolean hasNext() {
                return index < b_4;
            }

            @Override
            public T next() {
                if (index >= b_4) {
                    throw new NoSuchElementException(String.valueOf(index));
                }
                return get(index++);
            }
        };
    }
}
