// Stands in for the agent: the transaction that woven code records onto.
package valvadex.agent.trace;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TraceContext {

    private static final AtomicLong callerStepIds = new AtomicLong();

    public long txid, mtid;
    public String custid, url;
    public List<HttpcContext> httpcs = new ArrayList<>();
    public List<String> customTraces = new ArrayList<>();

    public static long getNextCallerStepId() {
        return callerStepIds.incrementAndGet();
    }

    public static String transferPOID() {
        return Long.toString(ProcessHandle.current().pid());
    }

    public String transferSPEC_URL1() {
        return url;
    }

    public String transferMTID_CALLERTX(long stepId) {
        return mtid + "," + txid + "," + stepId;
    }

    public String trasferMTID_TRACEPARENT(long stepId) {
        return mtid == 0 ? null : String.format("00-%032x-%016x-01", mtid, stepId);
    }

    public void customTrace(String s) {
        customTraces.add(s);
    }
}
