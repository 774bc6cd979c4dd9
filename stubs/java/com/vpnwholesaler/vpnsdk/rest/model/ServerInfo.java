// Stand-in for the vendor VPN SDK's server model (com.vpnwholesaler.vpnsdk, a private AAR).
package com.vpnwholesaler.vpnsdk.rest.model;

public class ServerInfo {
    private final String ip;
    private final String serverName;
    private final String hostname;
    private final String country;
    private final String countryName;
    private final String flag;

    public ServerInfo(String ip, String serverName, String hostname, String country, String countryName, String flag) {
        this.ip = ip;
        this.serverName = serverName;
        this.hostname = hostname;
        this.country = country;
        this.countryName = countryName;
        this.flag = flag;
    }

    public String getIp() { return ip; }

    public String getServerName() { return serverName; }

    public String getHostname() { return hostname; }

    public String getCountry() { return country; }

    public String getCountryName() { return countryName; }

    public String getFlag() { return flag; }
}
