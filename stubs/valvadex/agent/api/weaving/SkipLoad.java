// Stands in for the agent: marks a placeholder class that only gives woven signatures their types.
package valvadex.agent.api.weaving;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SkipLoad {
}
