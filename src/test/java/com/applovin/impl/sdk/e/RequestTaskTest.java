/*
 * Tests a request task against a fake SDK core that answers settings from a set of switched-on
 * keys and records each task queued on it. One test builds the task's JSON body for two
 * combinations of settings and cuid. The other sends a body as a POST and checks the queued
 * request and the answers that reach the callback.
 */
package com.applovin.impl.sdk.e;

import static org.junit.Assert.*;

import app.EngineRunner;

import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.l;
import com.applovin.impl.sdk.network.b_2.c_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The request task y: its body and its POST task, on an SDK core whose settings and ids a test sets. */
@RunWith(EngineRunner.class)
public class RequestTaskTest {
    /**
     * Fake core. A setting listed in on reads as Boolean.TRUE and any other returns its default
     * value, so each test turns body fields on by adding settings to on.
     */
    static class Sdk extends l {
        final Set<b_2<?>> on = new HashSet<>();
        final List<a_2> queued = new ArrayList<>();
        String cuid;

        @SuppressWarnings("unchecked")
        @Override public <T> T a(b_2<T> setting) {
            // Casting TRUE to T holds only for settings whose type is Boolean.
            return on.contains(setting) ? (T) Boolean.TRUE : setting.defaultValue;
        }
        @Override public String m() { return cuid; }
        @Override public String n() { return "compass"; }
        @Override public String o() { return "applovin"; }
        @Override public o R() {
            return new o() {
                // Records the task before passing it to the real queue, so the test can read the
                // queued request afterwards; queued lives on the Sdk, so it survives each new
                // object R() returns.
                @Override public void a(a_2 task) { queued.add(task); super.a(task); }
            };
        }
    }

    static y task(Sdk sdk) {
        // The anonymous subclass fixes the endpoint to ping and the timeout value to 7000, and its
        // empty run keeps the task from doing work if executed.
        return new y("Ping", sdk) {
            // The subclass's field tells how many fields were there before it.
            @Override public void a(JSONObject body) {
                try {
                    body.put("before", body.length());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            @Override public String a() { return "ping"; }
            @Override public int h() { return 7000; }
            @Override public void run() { }
        };
    }

    @Test
    public void bodyHasOnlyTheFieldsWhoseSettingsAreOn() throws Exception {
        Sdk sdk = new Sdk();
        sdk.cuid = "c1";
        sdk.on.addAll(Arrays.asList(b_2.ds, b_2.dw));
        JSONObject body = task(sdk).i();
        // With ds and dw on and cuid c1, the body is expected to hold cuid and the token keyed and
        // valued by o(); before is 2 because those two keys were already present.
        assertEquals("{\"cuid\":\"c1\",\"applovin_random_token\":\"applovin\",\"before\":2}", body.toString());

        // With cuid empty and du in place of dw, cuid is left out and the token comes from n(), so
        // before drops to 1.
        sdk.cuid = "";
        sdk.on.clear();
        sdk.on.addAll(Arrays.asList(b_2.ds, b_2.du));
        body = task(sdk).i();
        assertEquals("{\"compass_random_token\":\"compass\",\"before\":1}", body.toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void postTaskHandsBothAnswersToTheCallback() throws Exception {
        Sdk sdk = new Sdk();
        List<String> answers = new ArrayList<>();
        JSONObject body = new JSONObject().put("k", 1);
        task(sdk).a(body, new c_2<JSONObject>() {
            @Override public void a(int code, String message, JSONObject response) { answers.add("failed " + code); }
            @Override public void a(JSONObject response, int code) { answers.add(response + " " + code); }
        });
        // The POST task is the first task queued through R(); the cast assumes its response type
        // is JSONObject.
        u<JSONObject> queued = (u<JSONObject>) sdk.queued.get(0);
        assertEquals("POST ping", queued.request.method + " " + queued.request.endpoint);
        assertSame(body, queued.request.body);
        assertEquals(7000, queued.request.timeout);
        // Delivering a 200 answer must leave the failure callback's -1 entry first in the list and
        // then the success entry with the response and its code.
        queued.a(new JSONObject().put("ok", true), 200);
        assertEquals(Arrays.asList("failed -1", "{\"ok\":true} 200"), answers);
    }
}
