/*
 * Checks that AttributionSource.parse matches names in any letter case and maps null, empty or
 * unknown names to UNATTRIBUTED. It then checks the attributed, direct and indirect flags of each
 * constant.
 */
package app.attribution;

import static app.attribution.AttributionSource.*;
import static org.junit.Assert.*;

import app.EngineRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EngineRunner.class)
public class AttributionSourceTest {
    @Test
    public void parsesAnyCaseAndFallsBackToUnattributed() {
        assertEquals(DIRECT, parse("direct"));
        assertEquals(INDIRECT, parse("InDirect"));
        assertEquals(DISABLED, parse("DISABLED"));
        for (String name : new String[] {null, "", "organic"}) {
            assertEquals(UNATTRIBUTED, parse(name));
        }
        assertTrue(DIRECT.isAttributed() && DIRECT.isDirect() && !DIRECT.isIndirect());
        assertTrue(INDIRECT.isAttributed() && INDIRECT.isIndirect() && !INDIRECT.isDirect());
        assertFalse(UNATTRIBUTED.isAttributed() || DISABLED.isAttributed() || DISABLED.isDirect());
        // Each MessageType prints as its lower-case name, so joining IAM and NOTIFICATION gives
        // "iam notification".
        assertEquals("iam notification", MessageType.IAM + " " + MessageType.NOTIFICATION);
    }
}
