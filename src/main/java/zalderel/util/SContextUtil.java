/*
 * After the original getGlbId returns a non-null id, attaches it to the current trace context. If
 * ctx.mtid is nonzero, the id is stored as custid; otherwise it goes to customTrace. Errors are
 * ignored, and the id is returned unchanged.
 */
package zalderel.util;

import valvadex.agent.api.weaving.OriginMethod;
import valvadex.agent.api.weaving.Weaving;
import valvadex.agent.trace.TraceContext;
import valvadex.agent.trace.TraceContextManager;

@Weaving
public class SContextUtil {

    public static String getGlbId() {
        String result = (String) OriginMethod.call();
        try {
            if (result != null) {
                TraceContext ctx = TraceContextManager.getLocalContext();
                if (ctx != null) {
                    if (ctx.mtid != 0) {
                        // An existing non-empty custid is kept, so only the first id seen is
                        // stored.
                        if (ctx.custid == null || ctx.custid.length() == 0) {
                            ctx.custid = result;
                        }
                    } else {
                        ctx.customTrace(result);
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        return result;
    }
}
