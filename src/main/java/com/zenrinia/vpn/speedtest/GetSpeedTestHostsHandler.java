package com.zenrinia.vpn.speedtest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Fetches this device's position and the list of speed-test hosts from the speed-test service
 * (system property "speedtest.url"). Each host is keyed by its index: mapKey holds its upload
 * URL, mapValue its details [lat, lon, name, country, sponsor, id, host:port].
 */
public class GetSpeedTestHostsHandler extends Thread {
    public static final String URL_PROPERTY = "speedtest.url";
    private static final String DEFAULT_URL = "https://speedtest.zenrinia.example";

    private final HashMap<Integer, String> mapKey = new HashMap<>();
    private final HashMap<Integer, List<String>> mapValue = new HashMap<>();
    private double selfLat = 0.0;
    private double selfLon = 0.0;
    private volatile boolean finished = false;

    public HashMap<Integer, String> getMapKey() {
        return mapKey;
    }

    public HashMap<Integer, List<String>> getMapValue() {
        return mapValue;
    }

    public double getSelfLat() {
        return selfLat;
    }

    public double getSelfLon() {
        return selfLon;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        String base = System.getProperty(URL_PROPERTY, DEFAULT_URL);
        try {
            // "lat,lon" of the device as the service sees it
            String[] self = read(base + "/config").get(0).split(",");
            selfLat = Double.parseDouble(self[0].trim());
            selfLon = Double.parseDouble(self[1].trim());
            // one host a line: url,lat,lon,name,country,sponsor,id,host:port
            int index = 0;
            for (String line : read(base + "/servers")) {
                String[] fields = line.split(",");
                if (fields.length < 8) continue;
                mapKey.put(index, fields[0].trim());
                mapValue.put(index, Arrays.asList(Arrays.copyOfRange(fields, 1, 8)));
                index++;
            }
            finished = true;
        } catch (Exception e) {
            // the caller waits for finished and reports the connection problem when it never comes
            e.printStackTrace();
        }
    }

    private static List<String> read(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            List<String> lines = new java.util.ArrayList<>();
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) lines.add(line);
            }
            return lines;
        } finally {
            connection.disconnect();
        }
    }
}
