// Stands in for the agent: starts and ends HTTP-call steps on the current transaction.
package valvadex.agent.api.trace;

import valvadex.agent.trace.HttpcContext;
import valvadex.agent.trace.TraceContextManager;

public class TxHttpC {

    public static HttpcContext startHttpCall(HttpCallSpec spec) {
        HttpcContext hctx = new HttpcContext();
        hctx.spec = spec;
        hctx.ctx = TraceContextManager.getLocalContext();
        return hctx;
    }

    public static void endHttpCall(HttpcContext hctx, int rc, String msg, Throwable thrown) {
        hctx.rc = rc;
        hctx.msg = msg;
        hctx.thrown = thrown;
        hctx.ctx.httpcs.add(hctx);
    }
}
