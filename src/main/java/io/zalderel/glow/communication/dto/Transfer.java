/*
 * Empty generic type annotated @SkipLoad, declaring no fields or methods.
 */
package io.zalderel.glow.communication.dto;

import valvadex.agent.api.weaving.SkipLoad;

@SkipLoad
public class Transfer<R> {

}
