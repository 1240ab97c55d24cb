// Stand-in for Facebook Audience Network's AudienceNetworkAds (the SDK is not available): only the
// init callback types the app implements.
package com.facebook.ads;

public class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        String getMessage();
    }
}
