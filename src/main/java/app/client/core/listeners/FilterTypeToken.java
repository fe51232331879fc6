package app.client.core.listeners;

import com.google.gson.reflect.TypeToken;
import com.lantevex.yassirfoodclient.activities.FilterActivity;

import java.util.ArrayList;

import app.client.core.models.FilterItem;

/** Gson type of the saved cuisine choices (the "selectedFilter" preference). */
public class FilterTypeToken extends TypeToken<ArrayList<FilterItem>> {
    public FilterTypeToken(FilterActivity activity) {
    }
}
