// Part of the small replacement for the OpenVPN library (not served): one parsed .ovpn profile.
package com.zenrinia.vpn.openvpn;

import java.util.ArrayList;
import java.util.List;

public class VpnProfile {
    public String mName;
    public String mProfileCreator;
    public String mUsername;
    public String mPassword;

    /** The "remote" entries in the order the config gives them. */
    public final List<Remote> mRemotes = new ArrayList<>();
    public String mCipher = "";
    public String mCaCert = "";
    public boolean mAuthUserPass;

    public static class Remote {
        public final String host;
        public final int port;
        public final boolean udp;

        public Remote(String host, int port, boolean udp) {
            this.host = host;
            this.port = port;
            this.udp = udp;
        }
    }
}
