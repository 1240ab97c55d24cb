// Stand-in for the AppLovin SDK's internal network request task com.applovin.impl.sdk.e.u (the SDK
// is not available): the stand-in has no network, so running it reports a failure.
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.l;
import com.applovin.impl.sdk.network.c_2;

public abstract class u<T> extends a_2 {
    public final c_2 request;

    public u(c_2 request, l sdk) {
        super("TaskRepeatRequest", sdk);
        this.request = request;
    }

    public abstract void a(int errorCode, String errorMessage, T response);

    public abstract void a(T response, int responseCode);

    // The retry settings; the stand-in never retries.
    public void a(b_2<?> setting) {
    }

    public void b(b_2<?> setting) {
    }

    @Override
    public void run() {
        a(-1, "no network in the stand-in SDK", null);
    }
}
