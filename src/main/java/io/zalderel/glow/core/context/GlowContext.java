package io.zalderel.glow.core.context;

import valvadex.agent.api.weaving.SkipLoad;

/**
 * Empty class; its package and name match a parameter type of generateGlowHttpHeaders.
 */
@SkipLoad
public class GlowContext {

}
