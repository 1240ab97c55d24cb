// Stand-in for the AppLovin SDK's internal core object com.applovin.impl.sdk.l (the SDK is not
// available), with only what com/applovin/impl/sdk/e/y.java calls.
// The stand-in has no user ids, and every setting holds its default.
package com.applovin.impl.sdk;

import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.e.o;

public class l {
    public final o taskManager = new o();

    public String m() {
        return null;
    }

    public String n() {
        return null;
    }

    public String o() {
        return null;
    }

    public <T> T a(b_2<T> setting) {
        return setting.defaultValue;
    }

    public o R() {
        return taskManager;
    }
}
