/*
 * Describes one column: its name, its java.sql.Types code and its text properties, which are
 * stored and read with the key lowercased so case does not matter.
 */
package IxriNex;

import java.util.Hashtable;

/**
 * A column of a table: its name, its java.sql.Types type and its properties, looked up in any case.
 */
public class ColumnInfo {
    private final String name;
    private final int typeCode;
    private final Hashtable<String, String> properties = new Hashtable<String, String>();

    ColumnInfo(String name, int typeCode) {
        this.name = name;
        this.typeCode = typeCode;
    }

    public String getName() {
        return name;
    }

    public int getTypeCode() {
        return typeCode;
    }

    /**
     * Returns the same code as getTypeCode.
     */
    public int getDataType() {
        return typeCode;
    }

    public String getProperty(String key) {
        return properties.get(key.toLowerCase());
    }

    void setProperty(String key, String value) {
        properties.put(key.toLowerCase(), value);
    }

    public boolean isKey() {
        // A missing property, or text that toBoolean does not read as true, counts as false.
        return TextUtil.toBoolean(getProperty("key"), false);
    }

    public boolean isReadOnly() {
        return TextUtil.toBoolean(getProperty("readonly"), false);
    }
}
