// Plays the agent's part: runs each woven method around an original body inside one transaction.
package valvadex.agent;

import io.zalderel.glow.communication.dto.Transfer;
import io.zalderel.glow.communication.module.http.dto.HttpHeader;
import io.zalderel.glow.communication.module.mci.component.GlowMciComponent;
import io.zalderel.glow.communication.util.GlowHttpHeaderUtil;
import io.zalderel.glow.core.context.GlowContext;
import java.net.URI;
import java.net.http.HttpRequest;
import valvadex.agent.api.weaving.OriginMethod;
import valvadex.agent.trace.TraceContext;
import valvadex.agent.trace.TraceContextManager;
import zalderel.util.SContextUtil;

public class Example {

    public static void main(String[] args) {
        if (args.length < 2) {
            System.out.println("usage: Example <mtid> <global id>");
            return;
        }
        TraceContext ctx = new TraceContext();
        ctx.txid = 1;
        ctx.mtid = Long.parseLong(args[0]);
        ctx.url = "/example";
        TraceContextManager.local.set(ctx);

        GlowMciComponent<String> mci = new GlowMciComponent<>();
        OriginMethod.origin.set(() -> new Transfer<String>());
        mci.sync(new Transfer<>());
        mci.async(new Transfer<>());

        OriginMethod.origin.set(() -> HttpRequest.newBuilder(URI.create("http://localhost/")));
        HttpRequest.Builder builder = GlowHttpHeaderUtil.generateGlowHttpHeaders(new HttpHeader(), new GlowContext(), null);
        System.out.println("headers: " + builder.build().headers().map());

        OriginMethod.origin.set(() -> args[1]);
        SContextUtil.getGlbId();

        System.out.println("http calls: " + ctx.httpcs);
        System.out.println("custid: " + ctx.custid);
        System.out.println("customTraces: " + ctx.customTraces);
    }
}
