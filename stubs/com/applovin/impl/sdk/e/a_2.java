// Stand-in for the AppLovin SDK's internal task base com.applovin.impl.sdk.e.a_2 (the SDK is not
// available), as com/applovin/impl/sdk/e/y.java extends it.
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.l;

public abstract class a_2 implements Runnable {
    public final l b_4;

    public a_2(String tag, l sdk) {
        this.b_4 = sdk;
    }
}
