package com.lib.utils.myutils.entity;

/**
 * Event telling whether the network is connected.
 */
public class NetWorkState {
    private boolean internetConnected;

    public boolean isInternetConnected() {
        return internetConnected;
    }
}
