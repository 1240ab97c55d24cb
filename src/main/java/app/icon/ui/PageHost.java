package app.icon.ui;

/**
 * Marker type with no members; RefreshTask casts it to a concrete host.
 */
public interface PageHost {
}
