package IxriNex;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Builds a JSON document from values put at paths such as /json/billing/city,
 * /json/line_items[0]/quantity or /json[2]/name, where /json is the document itself.
 */
public class JsonBuilder {
    /**
     * Group 1 matches a field name after '/', and group 2 matches an index in brackets. For
     * example, /line_items[0]/quantity gives the steps "line_items", 0 and "quantity".
     */
    private static final Pattern STEP = Pattern.compile("/([^/\\[\\]]+)|\\[(\\d+)\\]");

    private Object root;

    public void put(String path, String value, int type) throws ApiException {
        List<Object> steps = new ArrayList<Object>();
        // The first five characters, /json, are dropped without being checked, so every path must
        // begin with /json.
        Matcher step = STEP.matcher(path.substring("/json".length()));
        while (step.find()) {
            steps.add(step.group(1) != null ? step.group(1) : (Object) Integer.valueOf(step.group(2)));
        }
        Object json = toJson(value, type);
        // A path of just /json replaces the whole document with the value.
        if (steps.isEmpty()) {
            root = json;
            return;
        }
        if (root == null) {
            // The first step decides the root's kind: an index makes an array and a name makes an
            // object.
            root = newNode(steps.get(0));
        }
        Object node = root;
        for (int i = 0; i < steps.size(); i++) {
            // Each intermediate container is made to suit the step that follows it. Only the last
            // step receives the value itself.
            Object next = i == steps.size() - 1 ? json : newNode(steps.get(i + 1));
            if (node instanceof JSONObject) {
                // At the last step any existing value is overwritten. At earlier steps an existing
                // container is reused, so /json/a/b and then /json/a/c share one object "a".
                Object existing = i == steps.size() - 1 ? null : ((JSONObject) node).opt((String) steps.get(i));
                if (existing == null) {
                    ((JSONObject) node).put((String) steps.get(i), next);
                }
                node = existing == null ? next : existing;
            } else {
                Object existing = i == steps.size() - 1 ? null : ((JSONArray) node).opt((Integer) steps.get(i));
                // org.json pads the gaps of an array put with JSONObject.NULL, so a padded slot
                // counts as empty. For example, putting [2] first leaves [0] and [1] free for
                // later paths.
                if (existing == null || existing == JSONObject.NULL) {
                    ((JSONArray) node).put((int) (Integer) steps.get(i), next);
                }
                node = existing == null || existing == JSONObject.NULL ? next : existing;
            }
        }
    }

    private static Object newNode(Object step) {
        return step instanceof Integer ? new JSONArray() : new JSONObject();
    }

    private static Object toJson(String value, int type) throws ApiException {
        if (value == null) {
            return JSONObject.NULL;
        }
        try {
            switch (type) {
                case JsonType.NUMBER:
                    // Text that is not a number falls through to the NumberFormatException handler
                    // and is kept as a string.
                    return new BigDecimal(value.trim());
                case JsonType.BOOLEAN:
                    String text = value.trim().toLowerCase();
                    // Only true or false, in any case, becomes a boolean; other text stays a
                    // string.
                    return text.equals("true") || text.equals("false") ? (Object) Boolean.valueOf(text) : value;
                case JsonType.OBJECT:
                    // Only text starting with [ or { is parsed, so other text stays a string. RAW
                    // is parsed whatever it holds, and bad JSON becomes an ApiException.
                    return value.trim().startsWith("[") || value.trim().startsWith("{") ? new JSONTokener(value).nextValue() : value;
                case JsonType.RAW:
                    return new JSONTokener(value).nextValue();
                default:
                    return value;
            }
        } catch (NumberFormatException e) {
            return value;
        } catch (JSONException e) {
            throw new ApiException("'" + value + "' is not valid JSON.", e);
        }
    }

    public void clear() {
        root = null;
    }

    /**
     * The document's text, or "" when nothing has been put.
     */
    @Override
    public String toString() {
        return root == null ? "" : root.toString();
    }
}
