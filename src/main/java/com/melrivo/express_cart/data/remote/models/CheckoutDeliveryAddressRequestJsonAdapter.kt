/*
 * Maps CheckoutDeliveryAddressRequest to and from a JSON object with eight keys: a nested loc
 * object and seven strings. fromJson fills one nullable local per property while reading keys in
 * any order. It hands the loc value to a separate adapter obtained from Moshi for
 * CheckoutDeliveryLocationRequest and builds the request only after the whole object is consumed.
 * toJson writes the eight keys back in the order listed in options, delegating loc the same way
 * and every string to one shared adapter. No property is optional: a null or absent value for any
 * key stops parsing with an exception.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class CheckoutDeliveryAddressRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<CheckoutDeliveryAddressRequest>() {
    /**
     * Each name's position in this list is the number selectName returns, and the when in fromJson
     * depends on it. The JSON key for fullAddress is fulladres, and both this list and toJson must
     * keep that exact spelling for values to round-trip.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "loc",
            "street",
            "landmark",
            "type",
            "fulladres",
            "building",
            "floor",
            "door"
        )

    /**
     * Resolved from the Moshi instance, so the nested loc object is parsed and written by whatever
     * adapter Moshi supplies for that type. This class never reads that object's inner fields.
     */
    private val checkoutDeliveryLocationRequestAdapter:
            JsonAdapter<CheckoutDeliveryLocationRequest> =
        moshi.adapter<CheckoutDeliveryLocationRequest>(
            CheckoutDeliveryLocationRequest::class.java,
            emptySet(),
            "location"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "street"
    )

    /**
     * 52 is the exact length of the string: 21 for the prefix, 30 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("CheckoutDeliveryAddressRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): CheckoutDeliveryAddressRequest {
        var location: CheckoutDeliveryLocationRequest? = null
        var street: String? = null
        var landmark: String? = null
        var type: String? = null
        var fullAddress: String? = null
        var building: String? = null
        var floor: String? = null
        var door: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The nested adapter consumes the whole loc value, braces included, before the
                // loop asks for the next name.
                0 -> location = checkoutDeliveryLocationRequestAdapter.fromJson(reader)
                    ?: throw unexpectedNull("location", "loc", reader)
                1 -> street = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("street", "street", reader)
                2 -> landmark = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("landmark", "landmark", reader)
                3 -> type = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("type", "type", reader)
                4 -> fullAddress = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("fullAddress", "fulladres", reader)
                5 -> building = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("building", "building", reader)
                6 -> floor = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("floor", "floor", reader)
                7 -> door = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("door", "door", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in argument order: if both loc and door are absent, the error
        // names location.
        return CheckoutDeliveryAddressRequest(
            location = location ?: throw missingProperty("location", "loc", reader),
            street = street ?: throw missingProperty("street", "street", reader),
            landmark = landmark ?: throw missingProperty("landmark", "landmark", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            fullAddress = fullAddress ?: throw missingProperty("fullAddress", "fulladres", reader),
            building = building ?: throw missingProperty("building", "building", reader),
            floor = floor ?: throw missingProperty("floor", "floor", reader),
            door = door ?: throw missingProperty("door", "door", reader)
        )
    }

    /**
     * A null value is refused rather than written as JSON null. Callers that need nulls written
     * wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: CheckoutDeliveryAddressRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loc")
        checkoutDeliveryLocationRequestAdapter.toJson(writer, value_.location)
        writer.name("street")
        stringAdapter.toJson(writer, value_.street)
        writer.name("landmark")
        stringAdapter.toJson(writer, value_.landmark)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("fulladres")
        stringAdapter.toJson(writer, value_.fullAddress)
        writer.name("building")
        stringAdapter.toJson(writer, value_.building)
        writer.name("floor")
        stringAdapter.toJson(writer, value_.floor)
        writer.name("door")
        stringAdapter.toJson(writer, value_.door)
        writer.endObject()
    }
}
