package app.window;

/**
 * Receives the events posted on EventBus for the ids it registered.
 */
public interface EventListener {
    /**
     * ev.what is the registered id. The payload type is noted beside that id in AppEventIds.
     */
    void onEvent(Event ev);
}
