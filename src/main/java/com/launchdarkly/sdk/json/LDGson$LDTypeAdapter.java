/*
 * Lets Gson read and write a type that implements JsonSerializable by handing each call to the
 * shared JsonSerialization.gson instance, with the caller's reader or writer wrapped in a
 * delegating adapter. LDGson$LDTypeAdapterFactory creates one of these for each matching type.
 */
package com.launchdarkly.sdk.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * An adapter for Gson that provides serialization/deserialization for a
 * specific type of {@link JsonSerializable}.
 *
 * @param <T> the type
 */
class LDGson$LDTypeAdapter<T> extends TypeAdapter<T> {
    /**
     * The full type from the TypeToken, including any generic parameters, which read passes to
     * fromJson.
     */
    public final Type objectType;

    public LDGson$LDTypeAdapter(Type objectType) {
        this.objectType = objectType;
    }

    @Override
    public final T read(JsonReader in) throws IOException {
        LDGson$DelegatingJsonReaderAdapter noCloseDelegator = new LDGson$DelegatingJsonReaderAdapter(in);
        return JsonSerialization.gson.fromJson(noCloseDelegator, objectType);
    }
    
    @Override
    public final void write(JsonWriter out, T object) throws IOException {
        // A null value is written as JSON null without calling the shared Gson instance.
        if (object == null) {
            out.nullValue();
        } else {
            // Uses the object's runtime class instead of T, so a subclass is written by the
            // adapter for its own class.
            Class<?> cls = object.getClass();
            LDGson$DelegatingJsonWriterAdapter noCloseDelegator = new LDGson$DelegatingJsonWriterAdapter(out);
            JsonSerialization.gson.toJson(object, cls, noCloseDelegator);
        }
    }
}
