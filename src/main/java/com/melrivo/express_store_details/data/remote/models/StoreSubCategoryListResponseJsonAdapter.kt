/*
 * Converts between a JSON object with keys "status" and "menu" and StoreSubCategoryListResponse,
 * mapping them to requestStatus and subcategoryList. Two delegate adapters, obtained from the
 * Moshi instance at construction, handle the integer and the list of StoreSubCategoryResponse
 * values, while this class only walks the object's keys.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StoreSubCategoryListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreSubCategoryListResponse>() {
    override fun toString(): String = "GeneratedJsonAdapter(StoreSubCategoryListResponse)"

    /**
     * Index order matters: selectName returns 0 for "status" and 1 for "menu", which the when
     * branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "menu")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "requestStatus"
    )

    private val nullableListOfStoreSubCategoryResponseAdapter: JsonAdapter<List<StoreSubCategoryResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                StoreSubCategoryResponse::class.java
            ), emptySet(), "subcategoryList"
        )

    override fun fromJson(reader: JsonReader): StoreSubCategoryListResponse = reader.run {
        beginObject()

        var requestStatus: Int? = null
        var subcategoryList: List<StoreSubCategoryResponse>? = null

        while (hasNext()) {
            // A repeated key overwrites the earlier value, and an unknown key gives -1, so its
            // name and value are both skipped. For example, {"status":1,"extra":true} yields a
            // null subcategoryList.
            when (selectName(options)) {
                0 -> requestStatus = (intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestStatus", "status", reader))

                1 -> subcategoryList = nullableListOfStoreSubCategoryResponseAdapter.fromJson(reader)
                -1 -> {
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()

        // An absent "status" throws missingProperty here, whereas an explicit JSON null was
        // already rejected by unexpectedNull above.
        val result = StoreSubCategoryListResponse(
            requestStatus = requestStatus ?: throw Util.missingProperty(
                "requestStatus",
                "status",
                reader
            ),
            subcategoryList = subcategoryList
        )
        return result
    }

    override fun toJson(writer: JsonWriter, `value`: StoreSubCategoryListResponse?): Unit =
        writer.run {
            if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            beginObject()
            // Both keys are written every time, and a null subcategoryList is passed to the list
            // adapter as it is.
            name("status")
            intAdapter.toJson(writer, value.requestStatus)
            name("menu")
            nullableListOfStoreSubCategoryResponseAdapter.toJson(writer, value.subcategoryList)
            endObject()
        }
}
