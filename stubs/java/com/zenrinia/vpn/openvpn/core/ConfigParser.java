// Part of the small replacement for the OpenVPN library (not served): reads an .ovpn config into
// its directives (with inline <ca>... blocks) and turns a usable client config into a VpnProfile.
package com.zenrinia.vpn.openvpn.core;

import com.zenrinia.vpn.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigParser {
    private final Map<String, List<List<String>>> options = new LinkedHashMap<>();

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader lines = new BufferedReader(reader);
        for (String line; (line = lines.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) continue;
            if (line.startsWith("<") && line.endsWith(">") && !line.startsWith("</")) {
                String tag = line.substring(1, line.length() - 1);
                StringBuilder content = new StringBuilder();
                String inner;
                while ((inner = lines.readLine()) != null && !inner.trim().equals("</" + tag + ">")) {
                    content.append(inner).append('\n');
                }
                if (inner == null) throw new ConfigParseError("No closing tag found for <" + tag + ">");
                add(tag, List.of(tag, content.toString()));
                continue;
            }
            List<String> words = new ArrayList<>();
            // Unlike the OpenVPN for Android parser, which keeps a quoted argument together and
            // honours backslash escapes, this split on whitespace alone breaks a quoted argument
            // that holds spaces into several words.
            for (String word : line.split("\\s+")) words.add(word);
            add(words.get(0), words);
        }
    }

    private void add(String name, List<String> args) {
        options.computeIfAbsent(name, k -> new ArrayList<>()).add(args);
    }

    private List<String> last(String name) {
        List<List<String>> all = options.get(name);
        return all == null ? null : all.get(all.size() - 1);
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        if (!options.containsKey("client") && !options.containsKey("tls-client")) {
            throw new ConfigParseError("Only client configurations are supported");
        }
        List<String> dev = last("dev");
        if (dev != null && dev.size() > 1 && !dev.get(1).startsWith("tun")) {
            throw new ConfigParseError("Only tun devices are supported, not " + dev.get(1));
        }
        List<String> proto = last("proto");
        boolean udp = proto == null || proto.size() < 2 || proto.get(1).startsWith("udp");
        List<String> portOption = last("port");
        int defaultPort = portOption != null && portOption.size() > 1 ? parsePort(portOption.get(1)) : 1194;

        VpnProfile profile = new VpnProfile();
        List<List<String>> remotes = options.get("remote");
        if (remotes == null) throw new ConfigParseError("No remote server given");
        for (List<String> remote : remotes) {
            if (remote.size() < 2) throw new ConfigParseError("remote needs a host");
            int port = remote.size() > 2 ? parsePort(remote.get(2)) : defaultPort;
            boolean remoteUdp = remote.size() > 3 ? remote.get(3).startsWith("udp") : udp;
            profile.mRemotes.add(new VpnProfile.Remote(remote.get(1), port, remoteUdp));
        }
        List<String> cipher = last("cipher");
        if (cipher != null && cipher.size() > 1) profile.mCipher = cipher.get(1);
        List<String> ca = last("ca");
        if (ca != null && ca.size() > 1) profile.mCaCert = ca.get(1);
        profile.mAuthUserPass = options.containsKey("auth-user-pass");
        return profile;
    }

    private static int parsePort(String value) throws ConfigParseError {
        try {
            int port = Integer.parseInt(value);
            if (port > 0 && port < 65536) return port;
        } catch (NumberFormatException ignored) {
        }
        throw new ConfigParseError("Invalid port: " + value);
    }
}
