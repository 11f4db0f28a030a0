package IxriNex;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named text values, looked up in any case, kept in the order they were first put: a connection's
 * properties, a request's config, or a row of a temporary table.
 */
public class PropertyRow {
    private final Map<String, String> names = new LinkedHashMap<String, String>();
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        names.putIfAbsent(key.toLowerCase(), key);
        values.put(key.toLowerCase(), value);
    }

    public String get(String key) {
        return key == null ? null : values.get(key.toLowerCase());
    }

    public String[] keys() {
        return names.values().toArray(new String[0]);
    }
}
