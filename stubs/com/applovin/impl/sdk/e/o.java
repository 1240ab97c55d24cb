// Stand-in for the AppLovin SDK's internal task manager (the SDK is not available): runs a task at once.
package com.applovin.impl.sdk.e;

public class o {
    public void a(a_2 task) {
        task.run();
    }
}
