// Stand-in for the older VPN SDK used by ChooseCountryActivity (com.anchorfree, not served): see
// com.anchorfree.sdk.l6.
package com.anchorfree.partner.api.i;

import com.anchorfree.partner.api.data.Country;

import java.util.List;

/** The answer to a country-list request. */
public class a {
    private final List<Country> countries;

    public a(List<Country> countries) {
        this.countries = countries;
    }

    public List<Country> a() {
        return countries;
    }
}
