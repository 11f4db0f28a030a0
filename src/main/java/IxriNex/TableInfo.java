package IxriNex;

import java.util.Hashtable;

/**
 * A table or view: its name, its kind (TABLE or VIEW) and its properties, looked up in any case.
 */
public class TableInfo {
    private final String name;
    private final Hashtable<String, String> properties = new Hashtable<String, String>();

    public TableInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return getProperty("type");
    }

    public String getProperty(String key) {
        return properties.get(key.toLowerCase());
    }

    void setProperty(String key, String value) {
        properties.put(key.toLowerCase(), value);
    }
}
