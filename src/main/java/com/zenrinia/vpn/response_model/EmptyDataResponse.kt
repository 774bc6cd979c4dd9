/*
 * Response envelope with a message and success flag whose payload is an EmptyData.
 */
package com.zenrinia.vpn.response_model

data class EmptyDataResponse(
    val data: EmptyData,
    val message: String,
    val success: Boolean
)
