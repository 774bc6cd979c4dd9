/*
 * Carries one public, mutable flag that tells whether something was loaded.
 */
package com.zenrinia.vpn.utils;

public class AdsEvent {
    public boolean isLoaded;

    public AdsEvent(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }
}
