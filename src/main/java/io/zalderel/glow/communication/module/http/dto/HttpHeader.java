/*
 * Empty type annotated @SkipLoad, with no fields or methods of its own.
 */
package io.zalderel.glow.communication.module.http.dto;

import valvadex.agent.api.weaving.SkipLoad;

@SkipLoad
public class HttpHeader {

}
