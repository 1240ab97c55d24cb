// Stand-in for the AppLovin SDK's internal network client com.applovin.impl.sdk.network.b_2 (the
// SDK is not available): only its callback type.
package com.applovin.impl.sdk.network;

public class b_2 {
    public interface c_2<T> {
        void a(int errorCode, String errorMessage, T response);

        void a(T response, int responseCode);
    }
}
