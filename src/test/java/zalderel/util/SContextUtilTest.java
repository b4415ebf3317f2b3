/*
 * Checks that getGlbId returns the original body's id and records it on the transaction: into
 * custid while mtid is nonzero, where a later id does not replace the first, and into customTraces
 * when mtid is 0.
 */
package zalderel.util;

import static org.junit.Assert.*;

import io.zalderel.glow.WovenTest;
import java.util.List;
import org.junit.Test;
import valvadex.agent.trace.TraceContext;

public class SContextUtilTest extends WovenTest {

    @Test
    public void recordsTheIdByMtid() {
        TraceContext ctx = begin(7);
        origin(() -> "G-1");
        assertEquals("G-1", SContextUtil.getGlbId());
        assertEquals("G-1", ctx.custid);
        origin(() -> "G-2");
        SContextUtil.getGlbId();
        assertEquals("G-1", ctx.custid);
        ctx.mtid = 0;
        assertEquals("G-2", SContextUtil.getGlbId());
        assertEquals(List.of("G-2"), ctx.customTraces);
        origin(() -> null);
        // A null id is returned, and nothing is added to customTraces.
        assertNull(SContextUtil.getGlbId());
        assertEquals(1, ctx.customTraces.size());
    }
}
