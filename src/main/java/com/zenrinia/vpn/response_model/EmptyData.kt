/*
 * Memberless class used as the payload type of EmptyDataResponse; as a plain class it compares by
 * identity.
 */
package com.zenrinia.vpn.response_model

class EmptyData
