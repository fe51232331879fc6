/*
 * Converts between a RecommendationResponse and a JSON object holding a "recommendations" array
 * and a "status" boolean, using a Moshi JsonReader or JsonWriter. The list and boolean adapters
 * are looked up once from Moshi at construction, and both fromJson and toJson reuse them. fromJson
 * needs both properties to be present and non-null, and it skips any other key.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RecommendationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendationResponse>() {
  /**
   * selectName returns a name's position in this list, so 0 selects recommendations and 1 selects
   * status; if this order changes, the when branches must change with it.
   */
  val options: JsonReader.Options = JsonReader.Options.of("recommendations", "status")

  val listOfRecommendationsItemAdapter: JsonAdapter<List<RecommendationsItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecommendationsItem::class.java),
      emptySet(), "recommendations")

  val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "status")

  public override fun fromJson(reader: JsonReader): RecommendationResponse {
    var recommendations: List<RecommendationsItem>? = null
    var status: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once, but an absent key is only caught after the loop; if a key
        // repeats, the later value wins.
        0 -> recommendations = listOfRecommendationsItemAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("recommendations", "recommendations", reader)
        1 -> status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RecommendationResponse(
        recommendations = recommendations ?: throw Util.missingProperty("recommendations",
            "recommendations", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: RecommendationResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recommendations")
    listOfRecommendationsItemAdapter.toJson(writer, value.recommendations)
    writer.name("status")
    booleanAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  /**
   * The capacity of 44 is the exact length: 21 for the prefix, 22 for the type name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RecommendationResponse").append(')') }
}
