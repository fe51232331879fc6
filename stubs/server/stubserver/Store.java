package stubserver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

/**
 * The server stand-in's data: records of string fields grouped by kind ("user", "restaurant",
 * "otp", "cart_item", ...), each with an "id" field, plus one "settings" record. Seeded from a
 * properties file whose keys are kind.id.field (settings.field for the settings). All methods
 * are synchronized; handlers that read and then write hold the store's lock.
 */
public final class Store {
    private final Map<String, Map<String, Map<String, String>>> kinds = new LinkedHashMap<>();
    private final Map<String, String> settings = new LinkedHashMap<>();
    private int nextId = 1;

    static Store load(String path) throws IOException {
        Properties seed = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            seed.load(in);
        }
        Store store = new Store();
        for (String key : new TreeSet<>(seed.stringPropertyNames())) {
            String[] parts = key.split("\\.", 3);
            if (parts[0].equals("settings") && parts.length == 2) {
                store.settings.put(parts[1], seed.getProperty(key));
            } else if (parts.length == 3) {
                store.kinds.computeIfAbsent(parts[0], k -> new LinkedHashMap<>())
                        .computeIfAbsent(parts[1], id -> {
                            Map<String, String> r = new LinkedHashMap<>();
                            r.put("id", id);
                            return r;
                        })
                        .put(parts[2], seed.getProperty(key));
            }
        }
        return store;
    }

    public synchronized String setting(String name) {
        return settings.get(name);
    }

    /** Every record of a kind, in seed/insertion order (copies). */
    public synchronized List<Map<String, String>> all(String kind) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : kinds.getOrDefault(kind, Map.of()).values()) list.add(new LinkedHashMap<>(r));
        return list;
    }

    /** The live record with that id, or null. */
    public synchronized Map<String, String> get(String kind, String id) {
        return id == null ? null : kinds.getOrDefault(kind, Map.of()).get(id);
    }

    /** The first live record whose fields equal the given name/value pairs, or null. */
    public synchronized Map<String, String> find(String kind, String... fieldValuePairs) {
        for (Map<String, String> r : kinds.getOrDefault(kind, Map.of()).values()) {
            boolean match = true;
            for (int i = 0; i + 1 < fieldValuePairs.length && match; i += 2) {
                String v = r.get(fieldValuePairs[i]);
                match = v != null && v.equalsIgnoreCase(fieldValuePairs[i + 1]);
            }
            if (match) return r;
        }
        return null;
    }

    /** Stores a new record under a fresh id (kind prefix + number) and returns it. */
    public synchronized Map<String, String> add(String kind, Map<String, String> fields) {
        Map<String, Map<String, String>> records = kinds.computeIfAbsent(kind, k -> new LinkedHashMap<>());
        String id;
        do {
            id = kind.charAt(0) + String.valueOf(100 + nextId++);
        } while (records.containsKey(id));
        Map<String, String> r = new LinkedHashMap<>(fields);
        r.put("id", id);
        records.put(id, r);
        return r;
    }

    public synchronized void remove(String kind, String id) {
        kinds.getOrDefault(kind, new LinkedHashMap<>()).remove(id);
    }
}
