package com.mintegral.msdk.out;

/** Stand-in for the Mintegral SDK's init callbacks. */
public interface SDKInitStatusListener {
    void onInitFail();

    void onInitSuccess();
}
