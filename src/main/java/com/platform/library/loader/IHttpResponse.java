package com.platform.library.loader;

/**
 * A parsed reply of the ad config server.
 */
public interface IHttpResponse {
}
