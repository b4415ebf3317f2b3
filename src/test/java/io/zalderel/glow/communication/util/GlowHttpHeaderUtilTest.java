/*
 * Checks that the woven generateGlowHttpHeaders adds trace headers to the HttpRequest.Builder
 * returned by the original body, and which headers it leaves out as settings and the transaction
 * change. The headers helper gives each call a fresh builder, checks that the same builder comes
 * back, and reads the built request's header map.
 */
package io.zalderel.glow.communication.util;

import static org.junit.Assert.*;

import io.zalderel.glow.WovenTest;
import java.net.URI;
import java.net.http.HttpRequest;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import valvadex.agent.conf.ConfMTrace;
import valvadex.agent.trace.TraceContextManager;

public class GlowHttpHeaderUtilTest extends WovenTest {

    private static Map<String, List<String>> headers() {
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create("http://localhost/"));
        origin(() -> builder);
        // All three parameters are null, so the headers can come only from the builder and the
        // thread's transaction.
        assertSame(builder, GlowHttpHeaderUtil.generateGlowHttpHeaders(null, null, null));
        return builder.build().headers().map();
    }

    @Test
    public void addsAllFourHeadersSharingOneStepId() {
        begin(7);
        Map<String, List<String>> headers = headers();
        assertEquals(List.of("/test"), headers.get("x-mtrace-spec"));
        assertNotNull(headers.get("x-mtrace-poid"));
        String caller = headers.get("x-mtrace-caller").get(0);
        // The caller value is mtid,txid,stepId, so mtid 7 and txid 1 give the prefix "7,1,".
        assertTrue(caller, caller.startsWith("7,1,"));
        // substring(4) drops "7,1,"; traceparent must carry the same step id, e.g. step 5 gives
        // 00-<31 zeros>7-<15 zeros>5-01.
        long stepId = Long.parseLong(caller.substring(4));
        assertEquals(String.format("00-%032x-%016x-01", 7, stepId), headers.get("traceparent").get(0));
    }

    @Test
    public void leavesOutWhatIsOffOrMissing() {
        // With mtid 0, neither caller nor traceparent is added.
        begin(0);
        assertEquals(Set.of("x-mtrace-poid", "x-mtrace-spec"), headers().keySet());
        ConfMTrace.stat_mtrace_enabled = false;
        assertEquals(Set.of("x-mtrace-poid"), headers().keySet());
        // A spec key containing a space leaves spec out instead of failing the call, even with
        // stat_mtrace_enabled back on.
        ConfMTrace._trace_mtrace_spec_key1 = "bad key";
        ConfMTrace.stat_mtrace_enabled = true;
        assertEquals(Set.of("x-mtrace-poid"), headers().keySet());
        ConfMTrace.mtrace_enabled = false;
        assertTrue(headers().isEmpty());
        ConfMTrace.mtrace_enabled = true;
        TraceContextManager.local.remove();
        assertTrue(headers().isEmpty());
        begin(7);
        // A null builder from the original body comes back as null.
        origin(() -> null);
        assertNull(GlowHttpHeaderUtil.generateGlowHttpHeaders(null, null, null));
    }
}
