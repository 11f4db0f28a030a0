package IxriNex;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Turns a response into rows of a table's columns. The items are found at the table's
 * other:repeatElementXPath; with other:subrepeatXPath each element of that array in each item is a
 * row, and columns whose internal name does not start with the array's name are read from the
 * parent item.
 */
public class JsonResultParser {

    /**
     * Adds the response's rows and returns how many items it had. A column with no value in the
     * item takes the value of an equality parameter keyed by its name, such as the {orderId} of the
     * path that the rows came from.
     */
    public int parse(String body, TableInfo table, ColumnSet columns, Hashtable<String, FilterParam> params, List<Object[]> rows) throws ApiException {
        Object json;
        try {
            json = new JSONTokener(body).nextValue();
        } catch (JSONException e) {
            throw new ApiException("The response is not JSON: " + e.getMessage(), e);
        }
        String subPath = TextUtil.replace(table.getProperty("other:subrepeatXPath"), "/json/", "/");
        String array = subPath == null ? null : subPath.substring(1);
        List<JSONObject> items = elements(find(json, table.getProperty("other:repeatElementXPath")), columns.getColumns().get(0));
        for (JSONObject item : items) {
            for (JSONObject element : array == null ? List.of(item) : elements(item.opt(array), null)) {
                Object[] row = new Object[columns.getColumns().size()];
                for (int i = 0; i < row.length; i++) {
                    ColumnInfo column = columns.getColumns().get(i);
                    String path = TextUtil.firstNonEmpty(column.getProperty("other:internalname"), column.getName());
                    boolean inElement = array != null && path.startsWith(array + "/");
                    Object value = find(inElement ? element : item, inElement ? path.substring(array.length() + 1) : path);
                    FilterParam param = params.get(column.getName().toLowerCase());
                    if (value == null && param != null && param.getOperator() == FilterOperator.EQUAL) {
                        value = param.getValue();
                    }
                    row[i] = convert(value, column.getTypeCode());
                }
                rows.add(row);
            }
        }
        return items.size();
    }

    /**
     * The objects of json; with plain, a plain value (a string or a number) becomes an object whose
     * field for that column holds it.
     */
    private static List<JSONObject> elements(Object json, ColumnInfo plain) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (json instanceof JSONObject) {
            list.add((JSONObject) json);
        } else if (json instanceof JSONArray) {
            for (Object element : (JSONArray) json) {
                if (element instanceof JSONObject) {
                    list.add((JSONObject) element);
                } else if (plain != null && (element instanceof String || element instanceof Number)) {
                    list.add(new JSONObject().put(TextUtil.firstNonEmpty(plain.getProperty("other:internalname"), plain.getName()), element));
                }
            }
        }
        return list;
    }

    /**
     * The value at a '/'-separated path, where a leading /json is the document itself, or null.
     */
    static Object find(Object json, String path) {
        for (String name : (TextUtil.startsWith(path, "/json", false) ? path.substring("/json".length()) : path).split("/")) {
            if (!name.isEmpty()) {
                json = json instanceof JSONObject ? ((JSONObject) json).opt(name) : null;
            }
        }
        return json == JSONObject.NULL ? null : json;
    }

    /**
     * A value as the Java type of a java.sql.Types type; arrays and objects as their JSON text, and
     * text that doesn't convert as it is.
     */
    static Object convert(Object value, int type) throws ApiException {
        if (value == null || value instanceof JSONObject || value instanceof JSONArray) {
            return value == null ? null : value.toString();
        }
        String text = value instanceof Timestamp ? DateValue.parse(value.toString()).format("yyyy-MM-dd'T'HH:mm:ss") : value.toString();
        if (text.isEmpty() && type != Types.VARCHAR) {
            return null;
        }
        try {
            switch (type) {
                case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
                    return new BigDecimal(text.trim()).longValueExact();
                case Types.DECIMAL: case Types.NUMERIC:
                    return new BigDecimal(text.trim());
                case Types.DOUBLE: case Types.FLOAT: case Types.REAL:
                    return Double.valueOf(text.trim());
                case Types.BOOLEAN: case Types.BIT:
                    return TextUtil.toBoolean(text, false);
                case Types.TIMESTAMP:
                    return Timestamp.valueOf(DateValue.parse(text).format("yyyy-MM-dd HH:mm:ss"));
                case Types.DATE:
                    return Date.valueOf(DateValue.parse(text).format("yyyy-MM-dd"));
                default:
                    return text;
            }
        } catch (ApiException | ArithmeticException | NumberFormatException e) {
            return text;
        }
    }
}
