package IxriNex;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A parsed SQL statement. Values are literals (String, Long, BigDecimal, Boolean or null) or
 * Parameters for its '?' marks.
 */
public class StatementInfo {
    RequestType type;
    TableInfo table;
    /** The SELECT list (null for *) or the INSERT column list. */
    List<String> columns;
    List<List<Object>> rows = new ArrayList<List<Object>>();
    /** The SELECT of an INSERT ... SELECT. */
    StatementInfo source;
    LinkedHashMap<String, Object> assignments = new LinkedHashMap<String, Object>();
    Condition where;
    List<SortDirectionHolder> orderBy = new ArrayList<SortDirectionHolder>();
    Object limit;
    Object offset;
    int parameterCount;

    public RequestType getType() {
        return type;
    }

    /**
     * The table named by the statement, as it is written.
     */
    public TableInfo getTable() {
        return table;
    }

    /**
     * A statement about the driver's own catalog rather than a table; this engine has none.
     */
    public boolean isMetadataQuery() {
        return false;
    }

    public int getParameterCount() {
        return parameterCount;
    }

    /**
     * A '?' of the statement, numbered from 0.
     */
    static class Parameter {
        final int index;

        Parameter(int index) {
            this.index = index;
        }
    }

    /**
     * A WHERE node: AND, OR and NOT join others; a comparison (with op), IN, LIKE and IS NULL test
     * a column against values. negated turns IN, LIKE and IS NULL into their NOT forms.
     */
    static class Condition {
        String kind;
        FilterOperator op;
        String column;
        List<Object> values = new ArrayList<Object>();
        Condition left;
        Condition right;
        boolean negated;
    }
}
