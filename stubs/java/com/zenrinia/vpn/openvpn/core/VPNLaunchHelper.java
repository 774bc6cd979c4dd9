// Part of the small replacement for the OpenVPN library (not served): starts the VPN service on a
// profile.
package com.zenrinia.vpn.openvpn.core;

import android.content.Context;
import android.content.Intent;

import com.zenrinia.vpn.openvpn.VpnProfile;

public class VPNLaunchHelper {
    public static void startOpenVpn(VpnProfile profile, Context context) {
        ProfileManager.setTemporaryProfile(context, profile);
        Intent intent = new Intent(context, OpenVPNService.class);
        intent.setAction(OpenVPNService.START_VPN);
        context.startService(intent);
    }
}
