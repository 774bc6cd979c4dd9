/*
 * Groups ChildData servers under one country code, with a mutable expanded flag.
 */
package com.zenrinia.vpn.newdesign.kp.country.expanded

data class ParentData(
    val country_code: String,
    var isExpanded: Boolean = false,
    var servers: List<ChildData>
)
