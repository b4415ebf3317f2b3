// Stands in for the agent: runs the application's original body that the agent set for this thread.
package valvadex.agent.api.weaving;

import java.util.concurrent.Callable;

public class OriginMethod {

    public static final ThreadLocal<Callable<?>> origin = new ThreadLocal<>();

    public static Object call() {
        try {
            return origin.get().call();
        } catch (Exception e) {
            return OriginMethod.<RuntimeException>rethrow(e);
        }
    }

    // Lets a checked exception out unchanged; the woven code decides whether to wrap it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> Object rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
