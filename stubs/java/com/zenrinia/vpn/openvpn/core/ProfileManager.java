// Part of the small replacement for the OpenVPN library (not served): the profile to launch and
// the one that is connected.
package com.zenrinia.vpn.openvpn.core;

import android.content.Context;

import com.zenrinia.vpn.openvpn.VpnProfile;

public class ProfileManager {
    private static VpnProfile temporaryProfile;
    private static VpnProfile connectedProfile;

    public static void setTemporaryProfile(Context context, VpnProfile profile) {
        temporaryProfile = profile;
    }

    public static VpnProfile getTemporaryProfile() {
        return temporaryProfile;
    }

    static void setConnectedVpnProfile(VpnProfile profile) {
        connectedProfile = profile;
    }

    public static VpnProfile getConnectedVpnProfile() {
        return connectedProfile;
    }

    public static void setConntectedVpnProfileDisconnected(Context context) {
        connectedProfile = null;
    }
}
