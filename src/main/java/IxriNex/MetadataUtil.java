/*
 * Builds TableInfo and ColumnSet objects for a table title by combining ResourceDefinitions with
 * the schema.json resource. The resource is parsed once per class load into SCHEMA, keyed by
 * lowercased title. getTable and getColumnSet store their results in the source's ConnectionCache
 * under "table:" and "columns:" keys, so later calls return the same objects. getColumnSet calls
 * getTable first, so an unknown table fails there. toJsonType maps a column's SQL type to the
 * JsonType used to write its values.
 */
package IxriNex;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.JDBCType;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import LanleLor.ResourceDefinitions;

/**
 * Reads tables and their columns: the table's properties from ResourceDefinitions, its columns
 * (and, for the tables that leave it empty there, its path) from the schema resource
 * IxriNex/schema.json. What is built is kept in the source's cache.
 */
public class MetadataUtil {
    /**
     * Loaded during class initialization, so failing to read the resource makes the class
     * unusable.
     */
    private static final Hashtable<String, JSONObject> SCHEMA = loadSchema();

    private static Hashtable<String, JSONObject> loadSchema() {
        Hashtable<String, JSONObject> tables = new Hashtable<String, JSONObject>();
        // The resource name is relative to this class's package.
        try (InputStream in = MetadataUtil.class.getResourceAsStream("schema.json")) {
            JSONObject schema = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (String title : schema.keySet()) {
                tables.put(title.toLowerCase(), schema.getJSONObject(title));
            }
        } catch (IOException e) {
            throw new IllegalStateException("The schema resource can not be read.", e);
        }
        return tables;
    }

    /**
     * The table of this title, in any case. An unknown table is an error when required, else null.
     */
    public static TableInfo getTable(MetadataSource source, String name, boolean required) throws ApiException {
        // Both kinds of entry share one cache, told apart by their prefixes. For example, "Orders"
        // is cached as table:orders.
        String cacheKey = "table:" + name.toLowerCase();
        TableInfo table = (TableInfo) source.getCache().get(cacheKey);
        if (table != null) {
            return table;
        }
        // The definition is looked up by the name as given; an absent one counts as an unknown
        // table.
        Hashtable<String, String> definition = ResourceDefinitions.getDefinition(name);
        if (definition == null) {
            if (required) {
                throw new ApiException("The table " + name + " does not exist.");
            }
            return null;
        }
        table = new TableInfo(definition.get("title"));
        for (Map.Entry<String, String> property : definition.entrySet()) {
            table.setProperty(property.getKey(), property.getValue());
        }
        JSONObject schema = SCHEMA.get(name.toLowerCase());
        // The schema's table-level keys are set after the definition's. Every key except the
        // column list is set, with nested values stored as their JSON text.
        for (String key : schema.keySet()) {
            if (!key.equals("columns")) {
                table.setProperty(key, schema.get(key).toString());
            }
        }
        source.getCache().put(cacheKey, table);
        return table;
    }

    public static ColumnSet getColumnSet(MetadataSource source, String name) throws ApiException {
        String cacheKey = "columns:" + name.toLowerCase();
        ColumnSet columns = (ColumnSet) source.getCache().get(cacheKey);
        if (columns != null) {
            return columns;
        }
        // Called for its check alone: an unknown table throws the "does not exist" error before
        // the schema is read.
        getTable(source, name, true);
        columns = new ColumnSet();
        JSONArray list = SCHEMA.get(name.toLowerCase()).getJSONArray("columns");
        for (int i = 0; i < list.length(); i++) {
            JSONObject json = list.getJSONObject(i);
            ColumnInfo column = new ColumnInfo(json.getString("name"),
                    JDBCType.valueOf(json.optString("type", "VARCHAR")).getVendorTypeNumber());
            for (String key : json.keySet()) {
                // Every key of the column's JSON becomes a property, including name and type, so
                // flags such as key and readonly are read from here.
                column.setProperty(key, json.get(key).toString());
            }
            columns.add(column);
        }
        source.getCache().put(cacheKey, columns);
        return columns;
    }

    /**
     * The JSON type that a value of this java.sql.Types type is written as.
     */
    public static int toJsonType(int sqlType, int defaultType) {
        // Every integer and decimal type maps to NUMBER and BOOLEAN or BIT maps to BOOLEAN. Any
        // other type, such as VARCHAR, gets the caller's defaultType.
        switch (sqlType) {
            case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
            case Types.DECIMAL: case Types.NUMERIC: case Types.DOUBLE: case Types.FLOAT: case Types.REAL:
                return JsonType.NUMBER;
            case Types.BOOLEAN: case Types.BIT:
                return JsonType.BOOLEAN;
            default:
                return defaultType;
        }
    }
}
