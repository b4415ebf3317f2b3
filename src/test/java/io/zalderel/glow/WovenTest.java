package io.zalderel.glow;

import java.util.concurrent.Callable;

import org.junit.After;

import valvadex.agent.api.weaving.OriginMethod;
import valvadex.agent.conf.ConfMTrace;
import valvadex.agent.trace.TraceContext;
import valvadex.agent.trace.TraceContextManager;

/**
 * Sets the original body and the transaction as the agent would, and resets both and the settings
 * after each test.
 */
public abstract class WovenTest {

    protected static TraceContext begin(long mtid) {
        TraceContext ctx = new TraceContext();
        ctx.txid = 1;
        ctx.mtid = mtid;
        ctx.url = "/test";
        TraceContextManager.local.set(ctx);
        return ctx;
    }

    protected static void origin(Callable<?> body) {
        OriginMethod.origin.set(body);
    }

    @After
    public void reset() {
        OriginMethod.origin.remove();
        TraceContextManager.local.remove();
        ConfMTrace.mtrace_enabled = true;
        ConfMTrace.stat_mtrace_enabled = true;
        ConfMTrace._trace_mtrace_spec_key1 = "x-mtrace-spec";
    }
}
