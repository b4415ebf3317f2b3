// Stands in for the agent: one HTTP-call step of a transaction.
package valvadex.agent.trace;

import valvadex.agent.api.trace.HttpCallSpec;

public class HttpcContext {

    public HttpCallSpec spec;
    public TraceContext ctx;
    public int rc;
    public String msg;
    public Throwable thrown;

    @Override
    public String toString() {
        return spec.driver + " " + spec.host + ":" + spec.port + spec.url + " step=" + spec.stepId + " rc=" + rc
                + (thrown == null ? "" : " thrown=" + thrown);
    }
}
