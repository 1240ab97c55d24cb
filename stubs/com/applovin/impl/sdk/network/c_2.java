// Stand-in for the AppLovin SDK's internal request com.applovin.impl.sdk.network.c_2 and its
// builder (the SDK is not available); the stand-in sends no request, it only keeps the endpoint,
// method, body and timeout the builder is given.
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.l;

import org.json.JSONObject;

import java.util.Map;

public class c_2 {
    public String endpoint, method;
    public JSONObject body;
    public int timeout;

    public static a_2 a(l sdk) {
        return new a_2();
    }

    public static class a_2 {
        public final c_2 request = new c_2();

        public a_2 a(String endpoint) {
            request.endpoint = endpoint;
            return this;
        }

        public a_2 c(String backupEndpoint) {
            return this;
        }

        public a_2 a(Map<String, String> headers) {
            return this;
        }

        public a_2 b(String method) {
            request.method = method;
            return this;
        }

        public a_2 a(JSONObject body) {
            request.body = body;
            return this;
        }

        public a_2 d(boolean flag) {
            return this;
        }

        public a_2 a(Object emptyResponse) {
            return this;
        }

        public a_2 a(int timeout) {
            request.timeout = timeout;
            return this;
        }

        public c_2 a() {
            return request;
        }
    }
}
