package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK (no registry serves it): a request to WeChat.
 */
public abstract class BaseReq {
}
