// Stand-in for libGDX's utils.Pool (obfuscated as b.c.a.q.i): reuses freed objects.
package b.c.a.q;

import java.util.ArrayList;

public abstract class i<T> {
    private final ArrayList<T> freeObjects = new ArrayList<>();

    protected abstract T newObject();

    /** obtain: a freed object, or a new one when none is free. */
    public T c() {
        return freeObjects.isEmpty() ? newObject() : freeObjects.remove(freeObjects.size() - 1);
    }

    /** free */
    public void a(T object) {
        if (object == null) {
            throw new IllegalArgumentException("a null object was freed to the pool");
        }
        // Unlike libGDX, no max size or reset.
        freeObjects.add(object);
    }
}
