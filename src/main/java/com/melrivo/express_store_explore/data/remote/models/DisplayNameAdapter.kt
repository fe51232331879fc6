/*
 * A Moshi adapter for DisplayName. Reading takes a JSON null, a plain string stored under "en", or
 * an object of language to text. Writing always produces an object, so a name read from a plain
 * string is written back as an object with the single key "en".
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** Reads a DisplayName from an object of texts by language, or from one plain text (taken as English). */
class DisplayNameAdapter : JsonAdapter<DisplayName>() {
    override fun fromJson(reader: JsonReader): DisplayName? = when (reader.peek()) {
        JsonReader.Token.NULL -> reader.nextNull()
        // For example "Pizza" reads as {en=Pizza}.
        JsonReader.Token.STRING -> DisplayName(mapOf("en" to reader.nextString()))
        else -> {
            val values = linkedMapOf<String, String>()
            reader.beginObject()
            while (reader.hasNext()) {
                val language = reader.nextName()
                // A language whose text is null is skipped, so it is absent from the map rather
                // than mapped to null.
                if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else values[language] = reader.nextString()
            }
            reader.endObject()
            DisplayName(values)
        }
    }

    /**
     * A null DisplayName is written as JSON null; otherwise the languages are written in the map's
     * order.
     */
    override fun toJson(writer: JsonWriter, value: DisplayName?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        value.values.forEach { (language, text) -> writer.name(language).value(text) }
        writer.endObject()
    }
}
