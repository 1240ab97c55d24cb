/*
 * Carries an integer event id and an optional payload. EventBus uses the id to find listeners; the
 * payload can be null.
 */
package app.window;

public class Event {
    public int what;
    public Object payload;

    public Event(int what) {
        this.what = what;
        this.payload = null;
    }

    public Event(int what, Object payload) {
        this.what = what;
        this.payload = payload;
    }

    public Event() {

    }

}
