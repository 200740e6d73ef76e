package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK: WeChat's answer; errCode 0 is success.
 */
public abstract class BaseResp {
    public int errCode;
}
