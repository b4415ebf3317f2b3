// Stands in for the agent: marks a class whose bodies the agent weaves into the application.
package valvadex.agent.api.weaving;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Weaving {
}
