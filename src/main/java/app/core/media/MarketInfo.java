package app.core.media;

/**
 * Where the app was installed from, e.g. "market_gp".
 */
public class MarketInfo {
    /**
     * Plain string; nothing here limits it to known install sources.
     */
    public String source;
}
