// Stands in for the agent: what an HTTP-call step records about its target.
package valvadex.agent.api.trace;

public class HttpCallSpec {

    public String driver, host, url;
    public int port;
    public long stepId;
}
