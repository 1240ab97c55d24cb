/*
 * Enumerates attribution outcomes, of which only DIRECT and INDIRECT count as attributed.
 */
package app.attribution;

import androidx.annotation.NonNull;

public enum AttributionSource {

    DIRECT,

    INDIRECT,

    UNATTRIBUTED,

    DISABLED;

    /**
     * Looks up a value by name, ignoring case; falls back to UNATTRIBUTED.
     */
    @NonNull public static  AttributionSource parse(String name) {
        // For example "direct" or "Direct" gives DIRECT, while null, an empty string or an unknown
        // name like "none" gives UNATTRIBUTED, never null.
        if (name != null && !name.isEmpty()) {
            for (AttributionSource source : AttributionSource.values()) {
                if (source.name().equalsIgnoreCase(name)) {
                    return source;
                }
            }
        }

        return  UNATTRIBUTED;
    }

    /**
     * DISABLED and UNATTRIBUTED both return false.
     */
    public boolean isAttributed() {
        return isDirect() || isIndirect();
    }

    public boolean isDirect() {
        return this.equals(AttributionSource.DIRECT);
    }

    public boolean isIndirect() {
        return this.equals(AttributionSource.INDIRECT);
    }

}
