/*
 * Tests a shared state keeper. The test resets its single instance and checks that a volume set on
 * it reaches an ad session held in the session registry. It then starts and stops the keeper:
 * starting must install it as listener and begin tracking, tree walking and observing. The
 * listener's false and true calls pause and resume the walker, and stopping ends all three.
 */
package com.iab.omid.library.applovin.b;

import static org.junit.Assert.*;

import app.EngineRunner;

import com.iab.omid.library.applovin.walking.TreeWalker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The OMID state keeper f: one shared instance, the volume it passes on, its start and stop. */
@RunWith(EngineRunner.class)
public class VolumeAndLifecycleTest {
    @Test
    public void keepsTheVolumeAndStartsAndStopsItsParts() {
        // Clearing the static slot makes f.a() build a fresh instance, so no state from earlier
        // tests carries over; the second call must return that same instance.
        f.a = null;
        f omid = f.a();
        assertSame(omid, f.a());

        com.iab.omid.library.applovin.adsession.a_2 session = new com.iab.omid.library.applovin.adsession.a_2();
        a_2.a().c().add(session);
        // The session is removed in finally, so a failed assertion does not leave it registered
        // for later tests.
        try {
            omid.a(0.25f);
            assertEquals(0.25f, omid.d(), 0f);
            assertEquals(0.25f, session.getAdSessionStatePublisher().volume, 0f);
        } finally {
            a_2.a().c().remove(session);
        }

        // The application context is handed over before b() starts the parts.
        omid.a(RuntimeEnvironment.getApplication());
        omid.b();
        assertSame(omid, b_2.a().listener);
        assertTrue(b_2.a().tracking && TreeWalker.getInstance().walking && omid.e.observing);
        b_2.a().listener.a(false);
        assertFalse(TreeWalker.getInstance().walking);
        b_2.a().listener.a(true);
        assertTrue(TreeWalker.getInstance().walking);
        omid.c();
        assertFalse(b_2.a().tracking || TreeWalker.getInstance().walking || omid.e.observing);
    }
}
