/*
 * Collects tunnel settings given as space-separated strings and applies them to a
 * VpnService.Builder. setIP, addRoute, addExcludedNetwork, addDNS and addRouteV6 fill the fields.
 * config() renders them as text lines. getBuilder turns them into addresses, routes, DNS servers
 * and per-app rules, working on a copy of the route set so that per-call entries do not pile up.
 */
package com.selsano.openvpn;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpenVPNInterface {

	private CIDR address;

	private int mtu;

	private NetworkSpace routes = new NetworkSpace();

	private List<String> dns = new CopyOnWriteArrayList<String>();
	private List<String> routesv6 = new CopyOnWriteArrayList<String>();

	/**
	 * Entries take the form "<+|-><P|A>@<package or address>"; getBuilder interprets them.
	 */
	private List<String> disallowedPackages = new CopyOnWriteArrayList<String>();

	public OpenVPNInterface() {
	}

	public OpenVPNInterface(List<String> disallowedPackages) {
		this.disallowedPackages.addAll(disallowedPackages);
	}

	public void setIP(String ip) {
		String[] parts = ip.split(" ");
		address = new CIDR(parts[0], parts[1]);
		mtu = Integer.parseInt(parts[2]);
	}

	/**
	 * Ignores an empty string; otherwise the first two fields become an included network.
	 */
	public void addRoute(String route) {
		if ("".equals(route)) return;
		String[] parts = route.split(" ");
		routes.addNetwork(new CIDR(parts[0], parts[1]), true);
	}

	public void addExcludedNetwork(String ip, int mask) {
		routes.addNetwork(new CIDR(ip, mask), false);
	}

	public void addDNS(String dns) {
		this.dns.add(dns);
	}

	/**
	 * Keeps only the first field, which getBuilder later splits on "/" into an address and a
	 * prefix length.
	 */
	public void addRouteV6(String route) {
		if ("".equals(route)) return;
		String[] parts = route.split(" ");
		routesv6.add(parts[0]);
	}

	/**
	 * Always starts with the mtu line, then ip, one dns line per server and a routes line, each
	 * separated by a newline.
	 */
	public String config() {
		StringBuilder result = new StringBuilder("mtu ").append(mtu);

		if (address != null) {
			result.append("\nip ").append(address.toString());
		}

		if (dns != null) {
			for (String item : dns) {
				result.append("\ndns ").append(item);
			}
		}

		if (routes != null) {
			result.append("\nroutes ").append(routes.config());
		}

		return result.toString();
	}

	public VpnService.Builder getBuilder(VpnService.Builder builder) {
		// Returns null until setIP has run, so callers must handle null.
		if (address == null) return null;

		builder.addAddress(address.getAddress(), address.getMask());

		String androidVer = Build.VERSION.RELEASE;

		builder.setMtu(mtu);

		// The "+A" and "-A" entries below go into this copy and leave the stored routes unchanged.
		NetworkSpace routes = this.routes.copy();
		// entries are "<+|-><P|A>@<package or address>"
		for (String pkg : disallowedPackages) {
			try {
				String[] parts = pkg.split("@");
				String start = parts[0];
				switch (start) {
					case "+P":
						builder.addAllowedApplication(parts[1]);
						break;
					case "-P":
						builder.addDisallowedApplication(parts[1]);
						break;
					case "+A":
						// Each listed address becomes a single-host /32 network, included for "+A"
						// and excluded for "-A".
						routes.addNetwork(new CIDR(parts[1], 32), true);
						break;
					case "-A":
						routes.addNetwork(new CIDR(parts[1], 32), false);
						break;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}


		List<Network> includedRoutes = routes.getIncludedRoutes();

		for (String addr: dns) {
			// route DNS servers explicitly on Samsung devices
			if ("samsung".equals(Build.BRAND)) {
				// Adds a /32 route for the DNS server only when no included route already contains
				// it.
				Network network = new Network(new CIDR(addr, 32), true);
				boolean shouldAdd = false;
				for (Network include : includedRoutes) {
					if (include.contains(network))
						shouldAdd = true;
				}

				if (!shouldAdd) {
					includedRoutes.add(network);
				}
			}
			builder.addDnsServer(addr);
		}

		Network multicastRange = new Network(new CIDR("224.0.0.0", 3), false);
		for (Network included : includedRoutes) {
			if (!multicastRange.contains(included)) {
				builder.addRoute(included.getFirstAddress().toString(), included.getMask());
			}
		}

		// Expects "addr/prefix"; for example "2001:db8::/64" becomes addRoute("2001:db8::", 64).
		for (String route : routesv6) {
			String[] parts = route.split("/");
			builder.addRoute(parts[0], Integer.parseInt(parts[1]));
		}

		builder.setUnderlyingNetworks(null);
		return builder;
	}
}
