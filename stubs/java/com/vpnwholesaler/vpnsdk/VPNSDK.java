// Stand-in for the vendor VPN SDK (com.vpnwholesaler.vpnsdk, a private AAR): the provider's
// accounts and its tunnel are simulated in memory. Servers come from vpnsdk/servers.json on the
// class path. Every command runs off the main thread; its result goes to the command's callback
// and to the listener given with CMD_INIT, both on the main thread, as (command, code, data).
package com.vpnwholesaler.vpnsdk;

import android.os.Handler;
import android.os.Looper;

import com.vpnwholesaler.vpnsdk.rest.model.ServerInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VPNSDK {
    /** args: none. The callback becomes the listener of every later result. */
    public static final int CMD_INIT = 1;
    /** args: none. Reports the tunnel state again (STATE_*). */
    public static final int CMD_STATUS = 5;
    /** args: login id, plan code, country code. */
    public static final int CMD_CREATE_USER = 10;
    /** args: login id. */
    public static final int CMD_LOGIN = 11;
    /** args: optional refresh flag. data: List of ServerInfo. */
    public static final int CMD_SERVER_LIST = 24;
    /** args: server ip. Reports STATE_CONNECTING, then STATE_CONNECTED or an error. */
    public static final int CMD_CONNECT = 30;
    /** args: none. Reports STATE_DISCONNECTED. */
    public static final int CMD_DISCONNECT = 31;
    /** args: protocol number. */
    public static final int CMD_SET_PROTOCOL = 51;

    public static final int OK = 0;
    public static final int ERROR = -1;
    public static final int STATE_DISCONNECTED = 100;
    public static final int STATE_CONNECTING = 101;
    public static final int STATE_CONNECTED = 102;

    public interface Callback {
        void onResult(int command, int code, Object data);
    }

    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, String> users = new HashMap<>();
    private static Callback listener;
    private static String loggedIn;
    private static String connectedIp;
    private static int protocol;

    public static void CmdProc(int command, Callback callback, Object... args) {
        if (command == CMD_INIT) listener = callback;
        worker.execute(() -> {
            switch (command) {
                case CMD_INIT:
                    report(command, OK, null, callback);
                    break;
                case CMD_STATUS:
                    report(command, connectedIp == null ? STATE_DISCONNECTED : STATE_CONNECTED, connectedIp, callback);
                    break;
                case CMD_CREATE_USER: {
                    String id = (String) args[0];
                    boolean created = id != null && !id.isEmpty() && !users.containsKey(id);
                    if (created) users.put(id, (String) args[1]);
                    report(command, created ? OK : ERROR, id, callback);
                    break;
                }
                case CMD_LOGIN: {
                    String id = (String) args[0];
                    boolean known = users.containsKey(id);
                    if (known) loggedIn = id;
                    report(command, known ? OK : ERROR, id, callback);
                    break;
                }
                case CMD_SERVER_LIST:
                    try {
                        report(command, OK, servers(), callback);
                    } catch (Exception e) {
                        report(command, ERROR, e.getMessage(), callback);
                    }
                    break;
                case CMD_CONNECT: {
                    String ip = (String) args[0];
                    report(command, STATE_CONNECTING, ip, callback);
                    boolean known = false;
                    try {
                        for (ServerInfo server : servers()) known |= server.getIp().equals(ip);
                    } catch (Exception ignored) {
                    }
                    if (loggedIn != null && known) {
                        connectedIp = ip;
                        report(command, STATE_CONNECTED, ip, callback);
                    } else {
                        report(command, ERROR, ip, callback);
                    }
                    break;
                }
                case CMD_DISCONNECT:
                    connectedIp = null;
                    report(command, STATE_DISCONNECTED, null, callback);
                    break;
                case CMD_SET_PROTOCOL:
                    protocol = (Integer) args[0];
                    report(command, OK, protocol, callback);
                    break;
                default:
                    report(command, ERROR, "unknown command", callback);
            }
        });
    }

    private static void report(int command, int code, Object data, Callback callback) {
        main.post(() -> {
            if (callback != null) callback.onResult(command, code, data);
            if (listener != null && listener != callback) listener.onResult(command, code, data);
        });
    }

    private static List<ServerInfo> servers() throws Exception {
        try (InputStream in = VPNSDK.class.getClassLoader().getResourceAsStream("vpnsdk/servers.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            JSONArray rows = new JSONArray(out.toString("UTF-8"));
            List<ServerInfo> list = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                list.add(new ServerInfo(row.getString("ip"), row.getString("name"), row.getString("hostname"),
                        row.getString("country"), row.getString("countryName"), row.getString("flag")));
            }
            return list;
        }
    }
}
