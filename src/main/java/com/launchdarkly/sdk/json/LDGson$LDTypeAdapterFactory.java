/*
 * Gson factory that supplies an LDGson$LDTypeAdapter for JsonSerializable types only.
 */
package com.launchdarkly.sdk.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

class LDGson$LDTypeAdapterFactory implements TypeAdapterFactory {
    static {
        new LDGson$LDTypeAdapterFactory();
    }
    
	private LDGson$LDTypeAdapterFactory() {
	}
	
	@Override
	@SuppressWarnings("unchecked")
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<?> rawType = type.getRawType();
        // Subtypes match too. Returning null at the end tells Gson to try its other factories for
        // the type.
        if (JsonSerializable.class.isAssignableFrom(rawType))               
            return new LDGson$LDTypeAdapter<T>(type.getType());

        return null;
    }
}
