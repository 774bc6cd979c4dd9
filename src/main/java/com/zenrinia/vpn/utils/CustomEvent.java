package com.zenrinia.vpn.utils;

import com.zenrinia.vpn.response_model.OptimalServer;

/**
 * Carries an OptimalServer result together with a success flag and a message, all in public
 * mutable fields.
 */
public class CustomEvent {
    public OptimalServer response;
    public boolean isSuccess;
    public String message;

    public CustomEvent(OptimalServer response, boolean isSuccess, String message) {
        this.response = response;
        this.isSuccess = isSuccess;
        this.message = message;
    }
}
