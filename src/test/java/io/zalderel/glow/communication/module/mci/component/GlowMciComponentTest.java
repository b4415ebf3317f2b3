/*
 * Checks that the woven sync and async of GlowMciComponent run the original body set through
 * origin and record HTTP-call steps on the thread's TraceContext. Each test calls begin to put a
 * transaction on the thread and origin to choose what the body returns or throws, and WovenTest
 * clears both after each test. The properties helper swaps in MciProperties so the test can change
 * the host and port that the recorded spec reports.
 */
package io.zalderel.glow.communication.module.mci.component;

import static org.junit.Assert.*;

import io.zalderel.glow.WovenTest;
import io.zalderel.glow.communication.dto.Transfer;
import io.zalderel.glow.communication.properties.CommunicationProperties.MciProperties;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import valvadex.agent.trace.HttpcContext;
import valvadex.agent.trace.TraceContext;

public class GlowMciComponentTest extends WovenTest {

    private final GlowMciComponent<String> mci = new GlowMciComponent<>();

    /**
     * The field is private, so it is written by reflection; if it is renamed, getDeclaredField
     * throws NoSuchFieldException and every test that calls this helper fails.
     */
    private void properties(MciProperties properties) throws Exception {
        java.lang.reflect.Field field = GlowMciComponent.class.getDeclaredField("mciProperties");
        field.setAccessible(true);
        field.set(mci, properties);
    }

    @Test
    public void syncRecordsOneCallAndReturnsTheResult() throws Exception {
        // begin(7) sets txid 1, mtid 7 and url /test, so sync has a transaction to record onto.
        TraceContext ctx = begin(7);
        Transfer<String> response = new Transfer<>();
        // OriginMethod.call returns this lambda's value, so assertSame proves that sync hands back
        // the body's result object itself.
        origin(() -> response);
        assertSame(response, mci.sync(new Transfer<>()));
        HttpcContext call = ctx.httpcs.get(0);
        assertEquals("GlowMci", call.spec.driver);
        // With no properties set, the step records an empty host and port 0.
        assertEquals("", call.spec.host);
        assertEquals(0, call.spec.port);
        assertEquals("/", call.spec.url);
        assertEquals(200, call.rc);
        // The stub's step counter starts at 1, so any assigned id is positive.
        assertTrue(call.spec.stepId > 0);

        // Only host and port are overridden, and this second call's step lands at index 1.
        properties(new MciProperties() {
            public String host() { return "mci.local"; }
            public int port() { return 9000; }
        });
        mci.sync(new Transfer<>());
        assertEquals("mci.local:9000", ctx.httpcs.get(1).spec.host + ":" + ctx.httpcs.get(1).spec.port);

        // A host() that throws must not break sync: the third step is still recorded, with the
        // host falling back to empty.
        properties(new MciProperties() {
            public String host() { throw new IllegalStateException(); }
        });
        mci.sync(new Transfer<>());
        assertEquals("", ctx.httpcs.get(2).spec.host);
    }

    @Test
    public void syncFailureIsRethrownAndRecordedWithStatusZero() {
        TraceContext ctx = begin(7);
        IOException checked = new IOException("down");
        // OriginMethod lets the IOException out unwrapped, so getting it back as the cause of a
        // RuntimeException shows that the component wraps checked failures itself.
        origin(() -> { throw checked; });
        RuntimeException wrapped = assertThrows(RuntimeException.class, () -> mci.sync(new Transfer<>()));
        assertSame(checked, wrapped.getCause());
        IllegalStateException unchecked = new IllegalStateException();
        origin(() -> { throw unchecked; });
        // An unchecked failure comes through as the same object, not wrapped.
        assertSame(unchecked, assertThrows(RuntimeException.class, () -> mci.sync(new Transfer<>())));
        // Only the first step is checked: it is recorded with rc 0 and the IOException as thrown.
        assertEquals(0, ctx.httpcs.get(0).rc);
        assertSame(checked, ctx.httpcs.get(0).thrown);
    }

    @Test
    public void asyncRecordsStatusZeroAndNoTransactionRecordsNothing() {
        // Counts the runs of the body, proving that each call reaches it whether or not a
        // transaction exists.
        AtomicInteger runs = new AtomicInteger();
        origin(() -> { runs.incrementAndGet(); return new Transfer<String>(); });
        // No begin yet, so both calls run the body with no transaction on the thread.
        mci.sync(new Transfer<>());
        mci.async(new Transfer<>());
        assertEquals(2, runs.get());
        TraceContext ctx = begin(7);
        mci.async(new Transfer<>());
        assertEquals(3, runs.get());
        // The single async call made after begin yields exactly one step, with rc 0 rather than
        // the 200 that sync records.
        assertEquals(1, ctx.httpcs.size());
        assertEquals(0, ctx.httpcs.get(0).rc);
    }
}
