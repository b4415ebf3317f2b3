/*
 * Adds trace propagation headers to the builder returned by the original header generation. This
 * happens only when mtrace is enabled, the builder is non-null and a local trace context exists.
 * The POID header is then always set. The SPEC_URL1 header needs stat_mtrace_enabled, and the
 * caller header needs mtid_mtrace_enabled and a nonzero ctx.mtid. The traceparent header needs its
 * flag and a non-null value. Any throwable while adding headers is ignored, and the builder is
 * returned as it stands.
 */
package io.zalderel.glow.communication.util;

import io.zalderel.glow.communication.module.http.dto.HttpHeader;
import io.zalderel.glow.core.context.GlowContext;

import java.net.http.HttpRequest;

import valvadex.agent.api.weaving.OriginMethod;
import valvadex.agent.api.weaving.Weaving;
import valvadex.agent.conf.ConfMTrace;
import valvadex.agent.trace.TraceContext;
import valvadex.agent.trace.TraceContextManager;

@Weaving
public class GlowHttpHeaderUtil {

    public static HttpRequest.Builder generateGlowHttpHeaders(HttpHeader httpHeader, GlowContext glowContext,
                                                              HttpRequest.Builder builder) {
        // The original runs first, so the trace headers are added on top of whatever it put on the
        // builder.
        HttpRequest.Builder result = (HttpRequest.Builder) OriginMethod.call();
        try {
            if (ConfMTrace.mtrace_enabled && result != null) {
                TraceContext ctx = TraceContextManager.getLocalContext();
                if (ctx != null) {
                    result.header(ConfMTrace._trace_mtrace_poid_key, TraceContext.transferPOID());
                    if (ConfMTrace.stat_mtrace_enabled) {
                        result.header(ConfMTrace._trace_mtrace_spec_key1, ctx.transferSPEC_URL1());
                    }
                    // One step id is taken and shared by the caller and traceparent headers, so
                    // both name the same step. It is taken even when neither flag is on.
                    long callerStepId = TraceContext.getNextCallerStepId();
                    if (ConfMTrace.mtid_mtrace_enabled) {
                        if (ctx.mtid != 0) {
                            result.header(ConfMTrace._trace_mtrace_caller_key, ctx.transferMTID_CALLERTX(callerStepId));
                        }
                    }
                    if (ConfMTrace.mtrace_traceparent_enabled) {
                        String tp = ctx.trasferMTID_TRACEPARENT(callerStepId);
                        if (tp != null) {
                            result.header(ConfMTrace._trace_mtrace_traceparent_key, tp);
                        }
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        // A failure partway through still returns the builder, holding whichever headers were
        // added before it.
        return result;
    }
}
