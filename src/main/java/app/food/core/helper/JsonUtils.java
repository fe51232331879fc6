package app.food.core.helper;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Reads the JSON the screens keep in preferences or receive, into the given type.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static Object fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
