/*
 * Holds the nested MciProperties, whose host() returns null and port() returns 0.
 */
package io.zalderel.glow.communication.properties;

import valvadex.agent.api.weaving.SkipLoad;

@SkipLoad
public class CommunicationProperties {

    @SkipLoad
    public static class MciProperties {

        public String host() {
            return null;
        }

        public int port() {
            return 0;
        }
    }
}
