/*
 * Turns OpenVPN config text into a profile and launches it. Both startVpn overloads parse the
 * config with ConfigParser and convert it to a VpnProfile. They then set the name (from the
 * country argument), the creator package, the username and the password. The profile is stored as
 * the temporary profile through ProfileManager and handed to VPNLaunchHelper. I/O and parse errors
 * come back as a RemoteException carrying only the original message.
 */
package com.zenrinia.vpn.openvpn;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zenrinia.vpn.openvpn.core.ConfigParser;
import com.zenrinia.vpn.openvpn.core.ProfileManager;
import com.zenrinia.vpn.openvpn.core.VPNLaunchHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

public class OpenVpnApi {

    private static final String TAG = "OpenVpnApi";

    public static void startVpn(Context context, String config, String country, String username, String password) throws RemoteException {
        // A null or empty string is rejected before parsing; the byte[] overload does no such
        // check.
        if (TextUtils.isEmpty(config)) throw new RemoteException("config is empty");

        startVpnInternal(context, config, country, username, password);
    }

    static void startVpnInternal(Context context, String config, String country, String username, String password) throws RemoteException {
        ConfigParser cp = new ConfigParser();
        try {
            StringReader configReader = new StringReader(config);
            cp.parseConfig(configReader);
            VpnProfile vp = cp.convertProfile();
            vp.mName = country;
            vp.mProfileCreator = context.getPackageName();
            vp.mUsername = username;
            vp.mPassword = password;

            // The profile is registered as temporary before the launch is requested.
            ProfileManager.setTemporaryProfile(context, vp);
            VPNLaunchHelper.startOpenVpn(vp, context);
        } catch (IOException | ConfigParser.ConfigParseError e) {
            throw new RemoteException(e.getMessage());
        }
    }

    public static void startVpn(Context context, byte[] config, String country, String username, String password) throws RemoteException {
        ConfigParser cp = new ConfigParser();
        try {
            // InputStreamReader without a charset decodes the bytes with the platform default
            // charset.
            cp.parseConfig(new InputStreamReader(new ByteArrayInputStream(config)));
            VpnProfile vp = cp.convertProfile();

            vp.mName = country;
            vp.mProfileCreator = context.getPackageName();
            vp.mUsername = username;
            vp.mPassword = password;

            ProfileManager.setTemporaryProfile(context, vp);
            VPNLaunchHelper.startOpenVpn(vp, context);
        } catch (IOException | ConfigParser.ConfigParseError e) {
            throw new RemoteException(e.getMessage());
        }
    }
}
