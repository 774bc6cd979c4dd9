package com.zenrinia.vpn.utils;

/**
 * Wraps a single public boolean flag, set through the constructor.
 */
public class OptimalServerCall {
    public boolean isConnectOptimalServer;

    public OptimalServerCall(boolean isConnectOptimalServer) {
        this.isConnectOptimalServer = isConnectOptimalServer;
    }
}
