/*
 * Wraps the synchronous and asynchronous MCI sends in a traced HTTP-call record whenever a local
 * trace context exists. Each method builds an HttpCallSpec from mciProperties, starts the call
 * with TxHttpC.startHttpCall, runs OriginMethod.call(), and ends the record in finally with the
 * status and any throwable. Runtime exceptions and errors are rethrown as they are, and other
 * throwables are wrapped in RuntimeException. Failures in the tracing steps are swallowed, so they
 * cannot change the call's result or exception.
 */
package io.zalderel.glow.communication.module.mci.component;

import io.zalderel.glow.communication.dto.Transfer;
import io.zalderel.glow.communication.properties.CommunicationProperties;

import valvadex.agent.api.trace.HttpCallSpec;
import valvadex.agent.api.trace.TxHttpC;
import valvadex.agent.api.weaving.OriginMethod;
import valvadex.agent.api.weaving.Weaving;
import valvadex.agent.trace.HttpcContext;
import valvadex.agent.trace.TraceContext;
import valvadex.agent.trace.TraceContextManager;

@Weaving
public class GlowMciComponent<R> {

    /**
     * Read only while building the spec; when it is null, no host or port is set and the host
     * falls back to an empty string.
     */
    private CommunicationProperties.MciProperties mciProperties;

    public Transfer<R> sync(Transfer<R> request) {
        HttpcContext hctx = null;
        Throwable thrown = null;
        // Stays 0 unless the original call returns, so a call that throws is recorded with status
        // 0, and one that returns is recorded with 200.
        int rc = 0;
        try {
            // With no local context, hctx stays null and the finally block skips endHttpCall, so
            // untraced calls only run the original.
            if (TraceContextManager.getLocalContext() != null) {
                HttpCallSpec spec = new HttpCallSpec();
                spec.driver = "GlowMci";
                try {
                    if (mciProperties != null) {
                        spec.host = mciProperties.host();
                        spec.port = mciProperties.port();
                    }
                } catch (Throwable ignore) {
                }
                // For example, a host() that returns null ends up as "" here.
                if (spec.host == null) spec.host = "";
                spec.url = "/";
                spec.stepId = TraceContext.getNextCallerStepId();
                hctx = TxHttpC.startHttpCall(spec);
            }
            Transfer<R> result = (Transfer<R>) OriginMethod.call();
            rc = 200;
            return result;
        } catch (Throwable t) {
            thrown = t;
            // Only checked throwables get wrapped, so callers still see the same unchecked
            // exception type.
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof Error) {
                throw (Error) t;
            }
            throw new RuntimeException(t);
        } finally {
            try {
                if (hctx != null) {
                    // Passing thrown lets the record show the failure alongside rc.
                    TxHttpC.endHttpCall(hctx, rc, null, thrown);
                }
            } catch (Throwable ignore) {
            }
        }
    }

    public void async(Transfer<R> request) {
        HttpcContext hctx = null;
        Throwable thrown = null;
        try {
            if (TraceContextManager.getLocalContext() != null) {
                HttpCallSpec spec = new HttpCallSpec();
                spec.driver = "GlowMci";
                try {
                    if (mciProperties != null) {
                        spec.host = mciProperties.host();
                        spec.port = mciProperties.port();
                    }
                } catch (Throwable ignore) {
                }
                if (spec.host == null) spec.host = "";
                spec.url = "/";
                spec.stepId = TraceContext.getNextCallerStepId();
                hctx = TxHttpC.startHttpCall(spec);
            }
            OriginMethod.call();
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof Error) {
                throw (Error) t;
            }
            throw new RuntimeException(t);
        } finally {
            try {
                if (hctx != null) {
                    // Status is always 0 for async, whether the call succeeds or fails.
                    TxHttpC.endHttpCall(hctx, 0, null, thrown);
                }
            } catch (Throwable ignore) {
            }
        }
    }
}
