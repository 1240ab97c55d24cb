// Stand-in for the AppLovin SDK's internal request com.applovin.impl.sdk.network.c_2 and its
// builder (the SDK is not available); the stand-in sends no request, so nothing is kept.
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.l;

import org.json.JSONObject;

import java.util.Map;

public class c_2 {
    public static a_2 a(l sdk) {
        return new a_2();
    }

    public static class a_2 {
        public a_2 a(String endpoint) {
            return this;
        }

        public a_2 c(String backupEndpoint) {
            return this;
        }

        public a_2 a(Map<String, String> headers) {
            return this;
        }

        public a_2 b(String method) {
            return this;
        }

        public a_2 a(JSONObject body) {
            return this;
        }

        public a_2 d(boolean flag) {
            return this;
        }

        public a_2 a(Object emptyResponse) {
            return this;
        }

        public a_2 a(int timeout) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
