package lib.common.view;

public class ViewHelper {

    /**
     * A view tells whether it supports a feature.
     */
    public interface Capability {
        /**
         * Only declared here; each implementing view gives its own answer.
         */
        boolean isSupported();
    }
}
