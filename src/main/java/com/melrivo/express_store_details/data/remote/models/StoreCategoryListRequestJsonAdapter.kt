/*
 * Converts StoreCategoryListRequest to and from JSON, mapping the storeId property to the rest_id
 * key alongside client_timezone and client_offset. A single String adapter serves all three
 * fields, and every field is required. A JSON null throws unexpectedNull as soon as it is read,
 * and a key still absent at the end of the object throws missingProperty. Unknown keys are
 * skipped. toJson rejects a null value and always writes the three keys in that order.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
     * @see StoreCategoryListRequest
     */
    class StoreCategoryListRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<StoreCategoryListRequest>() {
        /**
         * Indices 0, 1 and 2 follow this order and select the storeId, clientTimezone and
         * clientOffset branches in fromJson; the property name storeId differs from its JSON key
         * rest_id.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("rest_id",
                "client_timezone", "client_offset")

        private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
                emptySet(), "storeId")

        override fun toString(): String = buildString(46) {
                append("GeneratedJsonAdapter(").append("StoreCategoryListRequest").append(')') }

        override fun fromJson(reader: JsonReader): StoreCategoryListRequest {
            var storeId: String? = null
            var clientTimezone: String? = null
            var clientOffset: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        storeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeId",
                                "rest_id", reader)
                    }
                    1 -> {
                        clientTimezone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientTimezone",
                                "client_timezone", reader)
                    }
                    2 -> {
                        clientOffset = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientOffset",
                                "client_offset", reader)
                    }
                }
            }
            reader.endObject()
            // Required keys are checked in storeId, clientTimezone, clientOffset order, so when
            // several are missing only the first is reported.
            return StoreCategoryListRequest(
                storeId= storeId ?: throw Util.missingProperty("storeId", "rest_id", reader),
                clientTimezone = clientTimezone ?: throw Util.missingProperty("clientTimezone",
                        "client_timezone", reader),
                clientOffset = clientOffset ?: throw Util.missingProperty("clientOffset",
                        "client_offset", reader)
            )
        }

        override fun toJson(writer: JsonWriter, value: StoreCategoryListRequest?) {
            if (value == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            // The key written is rest_id, the same name fromJson reads, so a serialized value
            // reads back into the same storeId.
            writer.name("rest_id")
            stringAdapter.toJson(writer, value.storeId)
            writer.name("client_timezone")
            stringAdapter.toJson(writer, value.clientTimezone)
            writer.name("client_offset")
            stringAdapter.toJson(writer, value.clientOffset)
            writer.endObject()
        }
    }
