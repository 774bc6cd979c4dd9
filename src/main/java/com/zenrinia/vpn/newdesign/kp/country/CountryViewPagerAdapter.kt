/*
 * Maps pager positions to country list fragments for the tab count the activity passes in. With
 * more than one tab, positions 0, 1 and 2 give the basic, premium and favourite lists, and any
 * other position falls back to basic.
 */
package com.zenrinia.vpn.newdesign.kp.country

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zenrinia.vpn.newdesign.kp.country.expanded.BasicFragment
import com.zenrinia.vpn.newdesign.kp.country.favorite.FavoriteFragment
import com.zenrinia.vpn.newdesign.kp.country.premium_server.PremiumCountryFragment

class CountryViewPagerAdapter(
    fm: FragmentManager,
    private var totalTabs: Int,
    private val context: Context
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // With a single tab only the premium list is shown
        if (totalTabs > 1) {
            return when (position) {
                0 -> {
                    BasicFragment()
                }

                1 -> {
                    PremiumCountryFragment()
                }

                2 -> {
                    FavoriteFragment()
                }

                else -> {
                    BasicFragment()
                }
            }
        } else {
            return PremiumCountryFragment()
        }
    }

    /**
     * This must equal the number of tabs added, or pages and tabs fall out of step.
     */
    override fun getCount(): Int {
        return totalTabs
    }
}
