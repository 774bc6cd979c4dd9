// Stand-in for the older VPN SDK used by ChooseCountryActivity (com.anchorfree, not served): see
// com.anchorfree.sdk.l6.
package com.anchorfree.partner.api.data;

/** A country the SDK offers servers in; a() is its ISO code. */
public class Country {
    private final String country;

    public Country(String country) {
        this.country = country;
    }

    public String a() {
        return country;
    }
}
