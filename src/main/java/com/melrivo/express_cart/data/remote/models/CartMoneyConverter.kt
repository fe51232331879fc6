/*
 * Moshi models for a currency conversion reply: an envelope whose flags and data may all be null,
 * wrapping a Data block that holds converted and original amounts, each as an Info, plus the rate
 * and date.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartMoneyConverter(
	@Json(name = "converted")
	val converted: Boolean?,
	@Json(name = "status")
	val status: Boolean?,
	@Json(name = "data")
	val data: Data?
) {
	/**
	 * The original side is read from the key spelled "originnal", so the JSON must carry exactly
	 * that spelling.
	 */
	@JsonClass(generateAdapter = true)
	data class Data(
		@Json(name = "converted")
		val converted: Info,
		@Json(name = "originnal")
		val original: Info,
		@Json(name = "rate")
		val rate: Double,
		@Json(name = "date")
		val date: String
	) {
		/**
		 * Only currencyCode may be null here, and donateAmount is parsed as a whole number.
		 */
		@JsonClass(generateAdapter = true)
		data class Info(
			@Json(name = "amount")
			val amount: Double,
			@Json(name = "currency_code")
			val currencyCode: String?,
			@Json(name = "currency")
			val currency: String,
			@Json(name = "donate_amount")
			val donateAmount: Int
		)
	}
}
