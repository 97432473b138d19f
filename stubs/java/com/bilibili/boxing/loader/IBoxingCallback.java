package com.bilibili.boxing.loader;

/**
 * Stand-in for Boxing's load callback (not served).
 */
public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
