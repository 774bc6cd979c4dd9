// Part of the small replacement for the OpenVPN library (not served): the VPN service. It walks a
// profile through the connection states and reports each one as the LocalBroadcast
// "connectionState" (extra "state"); the tunnel device itself is a plain stand-in that carries no
// traffic, so the byte counters stay at zero.
package com.zenrinia.vpn.openvpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenrinia.vpn.openvpn.VpnProfile;

import java.util.Locale;

public class OpenVPNService extends VpnService {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    static final String START_VPN = "com.zenrinia.vpn.openvpn.START_VPN";
    private static final long HANDSHAKE_MILLIS = 2500;

    private static volatile String status = "NOPROCESS";
    private static volatile long bytesIn;
    private static volatile long bytesOut;

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Management management = new Management();

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    public class Management {
        public boolean stopVPN(boolean replaceConnection) {
            handler.removeCallbacksAndMessages(null);
            ProfileManager.setConntectedVpnProfileDisconnected(OpenVPNService.this);
            report("DISCONNECTED");
            stopSelf();
            return true;
        }
    }

    public static String getStatus() {
        return status;
    }

    public static String getUpload() {
        return humanReadable(bytesOut);
    }

    public static String getDownload() {
        return humanReadable(bytesIn);
    }

    private static String humanReadable(long bytes) {
        if (bytes < 1024) return bytes + " B";
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }

    public Management getManagement() {
        return management;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && START_SERVICE.equals(intent.getAction())) return binder;
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VpnProfile profile = ProfileManager.getTemporaryProfile();
        if (intent == null || !START_VPN.equals(intent.getAction()) || profile == null) {
            return START_NOT_STICKY;
        }
        handler.removeCallbacksAndMessages(null);
        bytesIn = 0;
        bytesOut = 0;
        // the handshake with the server takes its time: config, (TCP) connect, then connected
        report("VPN_GENERATE_CONFIG");
        VpnProfile.Remote remote = profile.mRemotes.get(0);
        if (!remote.udp) handler.postDelayed(() -> report("TCP_CONNECT"), HANDSHAKE_MILLIS / 2);
        handler.postDelayed(() -> {
            ProfileManager.setConnectedVpnProfile(profile);
            report("CONNECTED");
        }, HANDSHAKE_MILLIS);
        return START_NOT_STICKY;
    }

    private void report(String state) {
        status = state;
        Intent intent = new Intent("connectionState");
        intent.putExtra("state", state);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
