/*
 * Turns SQL text into a StatementInfo with SqlParser, then carries it out through freshly opened
 * JsonRecordOperation objects, each prepared by open in the setContext, initialize, setParameters
 * order. executeQuery copies the chosen columns out of the full rows that select returns into a
 * rob. executeUpdate first lays every affected row out as text under one list of column names,
 * then stores it in the connection's temporary tables or sends it row by row, per batch path or
 * all at once. Each '?' is resolved against the parameter list when its value is used, and
 * temporary tables named in written values are released after sending.
 */
package IxriNex;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import SelleVia.qtb;
import SelleVia.rob;
import SelleVia.wmb;

/**
 * Runs parsed statements against the store through JsonRecordOperation. A SELECT offers the
 * comparisons of its WHERE's top-level AND chain and its ORDER BY to the query, reads every page,
 * then applies the whole WHERE, ORDER BY, OFFSET and LIMIT to the rows itself. Writes go through
 * sendRows; UPDATE and DELETE first select the key columns of the rows that their WHERE matches.
 */
public class SqlEngine {

    /**
     * One SqlParser per statement, since the parser keeps its token position and the statement it
     * fills.
     */
    public static StatementInfo parse(String sql) throws ApiException {
        return new SqlParser(sql).parse();
    }

    /**
     * Unknown names in the select list fail with ApiException here, before select reads any page.
     * Each output value is taken from the full row by the column's index in
     * op.columns.getColumns(): for table columns [id, name, price] and SELECT price, id, a row [7,
     * "a", "9.5"] becomes ["9.5", 7].
     */
    public static rob executeQuery(RestConnection connection, StatementInfo statement, List<Object> parameters) throws ApiException {
        JsonRecordOperation op = open(connection, statement.table.getName(), statement);
        List<ColumnInfo> selected = new ArrayList<ColumnInfo>();
        // A null column list is what the parser leaves for SELECT *, so every table column is
        // returned, in the order getColumns gives them.
        if (statement.columns == null) {
            selected.addAll(op.columns.getColumns());
        } else {
            for (String name : statement.columns) {
                selected.add(column(op.columns, name, op.tableMeta));
            }
        }
        wmb[] fields = new wmb[selected.size()];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new wmb(selected.get(i).getName(), selected.get(i).getTypeCode(), op.tableMeta.getName());
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        // select has already applied WHERE, ORDER BY, OFFSET and LIMIT, so these rows only need
        // projecting.
        for (Object[] row : select(op, statement, parameters)) {
            Object[] values = new Object[fields.length];
            for (int i = 0; i < values.length; i++) {
                values[i] = row[op.columns.getColumns().indexOf(selected.get(i))];
            }
            rows.add(values);
        }
        return new rob(fields, new qtb(op.tableMeta.getName()), rows);
    }

    /**
     * Returns the number of rows it built and wrote, not a count read back from the store. UPDATE
     * and DELETE rows are found by a SELECT with the same WHERE and carry the key columns first,
     * then the SET columns.
     */
    public static int executeUpdate(RestConnection connection, StatementInfo statement, List<Object> parameters) throws ApiException {
        String table = statement.table.getName();
        List<String> names = new ArrayList<String>();
        List<String[]> rows = new ArrayList<String[]>();
        if (statement.type == RequestType.INSERT) {
            names.addAll(statement.columns);
            // For INSERT ... SELECT, the source rows are read from the connection's
            // temporary-table store.
            if (statement.source != null) {
                for (PropertyRow source : TempTableStore.read(connection.getTempTables(), statement.source.table.getName(),
                        table, "", true, true)) {
                    String[] row = new String[names.size()];
                    for (int i = 0; i < row.length; i++) {
                        // With SELECT * the source is read by the target's column names, otherwise
                        // by position, so INSERT INTO t (a, b) SELECT x, y FROM s#TEMP fills a
                        // from x and b from y.
                        row[i] = source.get(statement.source.columns == null ? names.get(i) : statement.source.columns.get(i));
                    }
                    rows.add(row);
                }
            }
            for (List<Object> values : statement.rows) {
                // Each VALUES group must match the column list; three columns with two values
                // fails with "The INSERT gives 2 values for 3 columns." before anything is
                // written.
                if (values.size() != names.size()) {
                    throw new ApiException("The INSERT gives " + values.size() + " values for " + names.size() + " columns.");
                }
                String[] row = new String[names.size()];
                for (int i = 0; i < row.length; i++) {
                    // Parameters are resolved first, then each value becomes request text; null
                    // stays null.
                    row[i] = text(value(values.get(i), parameters));
                }
                rows.add(row);
            }
            // A target whose name ends in #TEMP, in any case, keeps its rows in the connection and
            // sends nothing; the column check and the table's permission flags are skipped for it.
            if (TextUtil.endsWith(table, "#TEMP", true)) {
                for (String[] row : rows) {
                    PropertyRow stored = new PropertyRow();
                    for (int i = 0; i < row.length; i++) {
                        stored.put(names.get(i), row[i]);
                    }
                    connection.getTempTables().add(table, stored);
                }
                return rows.size();
            }
        }
        JsonRecordOperation op = open(connection, table, statement);
        // Both arrays are indexed by kind, which is 0, 1 and 2 for INSERT, UPDATE and DELETE only
        // if RequestType declares SELECT first and then those three, the same order the method
        // table in setParameters relies on.
        String[] flags = {"isInsertable", "isUpdateable", "isDeletable"};
        String[] roots = {"create", "update", "delete"};
        int kind = statement.type.ordinal() - 1;
        // The table's metadata must mark the operation as allowed; the property is read with false
        // as the default.
        if (!TextUtil.toBoolean(op.tableMeta.getProperty("other:" + flags[kind]), false)) {
            throw new ApiException("The table " + op.tableMeta.getName() + " does not allow " + statement.type + ".");
        }
        // With key id and SET price = ?, status = 'x', names become [id, price, status] and each
        // matched row is [its id, text of the first parameter, "x"]; DELETE has no assignments, so
        // its rows hold keys only.
        if (statement.type != RequestType.INSERT) {
            StatementInfo keys = new StatementInfo();
            keys.type = RequestType.SELECT;
            keys.table = statement.table;
            keys.where = statement.where;
            List<ColumnInfo> keyColumns = new ArrayList<ColumnInfo>();
            for (ColumnInfo column : op.columns.getColumns()) {
                if (column.isKey()) {
                    keyColumns.add(column);
                    names.add(column.getName());
                }
            }
            names.addAll(statement.assignments.keySet());
            // The key lookup runs on its own operation because select adds filters, sorting and
            // offsets to the query it is given, and op's query is later used to build the write
            // paths.
            for (Object[] found : select(open(connection, table, keys), keys, parameters)) {
                String[] row = new String[names.size()];
                for (int i = 0; i < keyColumns.size(); i++) {
                    row[i] = text(found[op.columns.getColumns().indexOf(keyColumns.get(i))]);
                }
                int i = keyColumns.size();
                // keySet and values of one map iterate in the same order, so each value lands
                // under its own SET column.
                for (Object assigned : statement.assignments.values()) {
                    row[i++] = text(value(assigned, parameters));
                }
                rows.add(row);
            }
        }
        // Every written name except ReferenceNumber must be a table column; this runs before any
        // write is sent, and fails even when no rows matched.
        for (String name : names) {
            if (!name.equalsIgnoreCase("ReferenceNumber")) {
                column(op.columns, name, op.tableMeta);
            }
        }
        // No rows, such as an UPDATE whose WHERE matched nothing, returns 0 without a write
        // request.
        if (rows.isEmpty()) {
            return 0;
        }
        // Batching needs more than one row and a true other:supportsbulk property for the verb,
        // such as other:supportsbulkupdate for UPDATE, so a single row never goes through the
        // batch branch.
        boolean batch = rows.size() > 1 && TextUtil.toBoolean(op.tableMeta.getProperty("other:supportsbulk" + statement.type.name().toLowerCase()), false);
        if (statement.type == RequestType.INSERT && !batch) {
            // Each row goes to the path that its own values give, with the columns that are still
            // parameters once that path is built.
            for (String[] row : rows) {
                // A fresh operation per row keeps one row's path parameters out of the next row's
                // URL.
                JsonRecordOperation rowOp = open(connection, table, statement);
                putParameters(rowOp, names, row);
                rowOp.url = rowOp.query.buildRequestUrl();
                List<String> kept = new ArrayList<String>();
                List<String> values = new ArrayList<String>();
                for (int i = 0; i < names.size(); i++) {
                    // Parameter keys are lower-cased column names, as putParameters stores them;
                    // names that are not table columns, such as ReferenceNumber, are always kept.
                    if (rowOp.columns.getColumn(names.get(i)) == null || rowOp.query.getParams().containsKey(names.get(i).toLowerCase())) {
                        kept.add(names.get(i));
                        values.add(row[i]);
                    }
                }
                rowOp.sendRows(new RowReader(kept.toArray(new String[0]), List.<String[]>of(values.toArray(new String[0]))), roots[kind], null, false);
            }
        } else if (batch) {
            // Rows that give the same path go together, as one batch request to that path's /batch.
            // An INSERT's path is filled from its own row; an UPDATE's or DELETE's from the first row.
            Map<String, List<String[]>> paths = new LinkedHashMap<String, List<String[]>>();
            for (String[] row : rows) {
                // op is reused across rows, and putParameters overwrites the same lower-cased keys
                // each time, so the URL reflects only the row just put.
                putParameters(op, names, statement.type == RequestType.INSERT ? row : rows.get(0));
                // The id parameter is removed before the URL is built, so a row's id does not go
                // into the shared batch path.
                op.query.getParams().remove("id");
                // LinkedHashMap keeps paths in first-seen order, so batches go out in the order
                // their first rows appeared.
                paths.computeIfAbsent(op.query.buildRequestUrl(), path -> new ArrayList<String[]>()).add(row);
            }
            for (Map.Entry<String, List<String[]>> path : paths.entrySet()) {
                JsonRecordOperation pathOp = open(connection, table, statement);
                // A batch is always POSTed, whatever the statement's method, to the group's path
                // plus /batch.
                pathOp.method = "POST";
                pathOp.url = path.getKey() + "/batch";
                pathOp.sendRows(new RowReader(names.toArray(new String[0]), path.getValue()), roots[kind], null, true);
                if (pathOp.request != null) {
                    pathOp.executeRequest(null);
                }
            }
        } else {
            // Reached by one UPDATE or DELETE row, or several when the table lacks the bulk
            // property; all rows go to one operation.
            op.sendRows(new RowReader(names.toArray(new String[0]), rows), roots[kind], null, false);
            if (op.request != null) {
                op.executeRequest(null);
            }
        }
        // After the writes, any value ending in #TEMP is taken as a temporary-table name and
        // released from the connection; an exception while sending skips this release.
        for (String[] row : rows) {
            for (String value : row) {
                if (TextUtil.endsWith(value, "#TEMP", true)) {
                    TempTableStore.release(connection.getTempTables(), value);
                }
            }
        }
        return rows.size();
    }

    /**
     * Each call builds a new operation, so state set on one never reaches another; setParameters
     * gets null auth.
     */
    private static JsonRecordOperation open(RestConnection connection, String table, StatementInfo statement) throws ApiException {
        JsonRecordOperation op = new JsonRecordOperation();
        op.setContext(connection, table, statement);
        op.initialize();
        op.setParameters(null);
        return op;
    }

    /**
     * Names the table lacks are skipped. Each entry is an EQUAL filter keyed by the lower-cased
     * column name, so names [id, status] with row ["42", "done"] give id = 42 and status = done,
     * replacing earlier values under those keys.
     */
    private static void putParameters(JsonRecordOperation op, List<String> names, String[] row) {
        for (int i = 0; i < names.size(); i++) {
            ColumnInfo column = op.columns.getColumn(names.get(i));
            if (column != null) {
                op.query.getParams().put(column.getName().toLowerCase(), new FilterParam(column.getName(), row[i], FilterOperator.EQUAL, column));
            }
        }
    }

    /**
     * Shared lookup that turns a missing column into an ApiException naming the table.
     */
    private static ColumnInfo column(ColumnSet columns, String name, TableInfo table) throws ApiException {
        ColumnInfo column = columns.getColumn(name);
        if (column == null) {
            throw new ApiException("The table " + table.getName() + " has no column " + name + ".");
        }
        return column;
    }

    /**
     * The rows of the table that the statement's WHERE, ORDER BY, OFFSET and LIMIT give, with all
     * the table's columns.
     */
    private static List<Object[]> select(JsonRecordOperation op, StatementInfo statement, List<Object> parameters) throws ApiException {
        // The cast requires the operation's query to be a WcApiQuery. Because the whole WHERE is
        // checked again row by row below, a filter offered to the store can only narrow the read;
        // a row the store leaves out cannot be restored.
        WcApiQuery query = (WcApiQuery) op.query;
        List<StatementInfo.Condition> chain = new ArrayList<StatementInfo.Condition>();
        addAndChain(statement.where, chain);
        // Every column anywhere in the WHERE is checked first, so the column looked up in the loop
        // is never null.
        checkColumns(op, statement.where);
        for (StatementInfo.Condition test : chain) {
            Object first = test.values.isEmpty() ? null : value(test.values.get(0), parameters);
            // && binds before ||: a comparison is offered only when its first value is not null,
            // an IN always; IS NULL and LIKE tests stay local.
            if (test.kind.equals("CMP") && first != null || test.kind.equals("IN")) {
                ColumnInfo column = op.columns.getColumn(test.column);
                String[] values = new String[test.values.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = text(value(test.values.get(i), parameters));
                }
                // NOT IN becomes NOT_IN; a comparison keeps the operator the parser chose.
                FilterOperator operator = test.kind.equals("CMP") ? test.op : test.negated ? FilterOperator.NOT_IN : FilterOperator.IN;
                // The store-side name is the column's other:internalname property when that is not
                // empty, else its name; IN (1, 2, 3) is passed as the text "1,2,3" together with
                // the array of its three values.
                query.applyFilter(operator, new Operand(column, TextUtil.firstNonEmpty(column.getProperty("other:internalname"), column.getName()), null),
                        new Operand(null, String.join(",", values), values), false);
            }
        }
        for (SortDirectionHolder sort : statement.orderBy) {
            column(op.columns, sort.getColumn(), op.tableMeta);
            query.applySort(sort);
        }
        // LIMIT and OFFSET, literal or bound, must be Number values. OFFSET is applied only
        // locally below, while LIMIT also becomes the page size.
        Integer limit = statement.limit == null ? null : ((Number) value(statement.limit, parameters)).intValue();
        int offset = statement.offset == null ? 0 : ((Number) value(statement.offset, parameters)).intValue();
        if (limit != null) {
            query.setLimit(limit);
        }
        List<Object[]> read = new ArrayList<Object[]>();
        // Pages are read until one comes back short, because local filtering may drop rows: with
        // LIMIT 10 it reads offsets 0, 10, 20 and so on until a page has fewer than 10 items.
        for (int start = 0;; start += query.getLimit()) {
            query.setOffset(String.valueOf(start));
            int items = op.readPage(null, read);
            // A non-positive page size or a query without pagination stops after one page, which
            // also keeps the loop from stepping by zero.
            if (!query.isPaginate() || query.getLimit() <= 0 || items < query.getLimit()) {
                break;
            }
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Object[] row : read) {
            if (statement.where == null || matches(statement.where, row, op.columns, parameters)) {
                rows.add(row);
            }
        }
        // The comparator starts as all-equal and adds each ORDER BY column as a tie-breaker in
        // turn; nulls come first ascending and, through reversed, last descending.
        Comparator<Object[]> order = (a, b) -> 0;
        for (SortDirectionHolder sort : statement.orderBy) {
            int index = op.columns.getColumns().indexOf(op.columns.getColumn(sort.getColumn()));
            Comparator<Object[]> byColumn = (a, b) -> a[index] == null ? (b[index] == null ? 0 : -1) : b[index] == null ? 1 : compare(a[index], b[index]);
            order = order.thenComparing(sort.getDirection() == SortOrder.Desc ? byColumn.reversed() : byColumn);
        }
        // List.sort is stable, so rows equal on every sort column, or all rows when there is no
        // ORDER BY, keep the order they were read in.
        rows.sort(order);
        // OFFSET past the end gives an empty list; with 25 rows, OFFSET 20 LIMIT 10 returns rows
        // 20 to 24.
        int from = Math.min(offset, rows.size());
        return rows.subList(from, limit == null ? rows.size() : Math.min(rows.size(), from + limit));
    }

    /**
     * Flattens nested ANDs into their leaf tests; OR and NOT nodes have no column, so they and
     * everything under them are left out. WHERE a = 1 AND (b = 2 OR c = 3) AND d IN (4, 5) yields
     * [a = 1, d IN (4, 5)].
     */
    private static void addAndChain(StatementInfo.Condition condition, List<StatementInfo.Condition> chain) {
        if (condition != null && condition.kind.equals("AND")) {
            addAndChain(condition.left, chain);
            addAndChain(condition.right, chain);
        } else if (condition != null && condition.column != null) {
            chain.add(condition);
        }
    }

    /**
     * Walks the whole tree, OR and NOT branches included, so an unknown column fails before any
     * page is read.
     */
    private static void checkColumns(JsonRecordOperation op, StatementInfo.Condition condition) throws ApiException {
        if (condition != null) {
            if (condition.column != null) {
                column(op.columns, condition.column, op.tableMeta);
            }
            checkColumns(op, condition.left);
            checkColumns(op, condition.right);
        }
    }

    /**
     * Evaluates the WHERE tree against one full row with Java's short-circuit AND and OR; a NOT
     * node holds its operand in left.
     */
    private static boolean matches(StatementInfo.Condition condition, Object[] row, ColumnSet columns, List<Object> parameters) throws ApiException {
        switch (condition.kind) {
            case "AND":
                return matches(condition.left, row, columns, parameters) && matches(condition.right, row, columns, parameters);
            case "OR":
                return matches(condition.left, row, columns, parameters) || matches(condition.right, row, columns, parameters);
            case "NOT":
                return !matches(condition.left, row, columns, parameters);
            default:
                break;
        }
        ColumnInfo column = columns.getColumn(condition.column);
        Object actual = row[columns.getColumns().indexOf(column)];
        // IS NULL is true for a null value, IS NOT NULL for any other.
        if (condition.kind.equals("NULL")) {
            return (actual == null) != condition.negated;
        }
        boolean found = false;
        for (Object value : condition.values) {
            // Each expected value is converted to the column's type before comparing; a null on
            // either side makes the test false at once, whatever negated says.
            Object expected = JsonResultParser.convert(value(value, parameters), column.getTypeCode());
            if (actual == null || expected == null) {
                return false;
            }
            if (condition.kind.equals("LIKE")) {
                // The value is quoted literally, then each % opens a .* gap and each _ a
                // one-character gap: 'ab%' becomes \Qab\E.*\Q\E, which matches abXYZ in any case.
                String pattern = ("\\Q" + expected + "\\E").replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
                return Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(actual.toString()).matches() != condition.negated;
            }
            int compared = compare(actual, expected);
            // IN keeps scanning to the end of its list and negated flips the result after it;
            // every other kind returns on the first value.
            if (condition.kind.equals("IN")) {
                found |= compared == 0;
                continue;
            }
            switch (condition.op) {
                case EQUAL: return compared == 0;
                case NOT_EQUAL: return compared != 0;
                case SMALLER: return compared < 0;
                case BIGGER: return compared > 0;
                case SMALLER_EQUAL: return compared <= 0;
                // The default branch covers BIGGER_EQUAL, the only other operator the parser
                // produces.
                default: return compared >= 0;
            }
        }
        return found != condition.negated;
    }

    /**
     * Numbers, and text that reads as numbers (the API sends prices and totals as text), compare
     * by value.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        // So "10" against 9 compares as 10 greater than 9, and "2.50" equals 2.5, where text order
        // would put "10" first.
        try {
            return new BigDecimal(a.toString().trim()).compareTo(new BigDecimal(b.toString().trim()));
        } catch (NumberFormatException e) {
            // not both numbers
        }
        // Failing that, two values of the same Comparable class, such as two Timestamps, use their
        // own order; mixed classes fall back to text order.
        if (a.getClass() == b.getClass() && a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    /**
     * Parameter indexes are 0-based but the message is 1-based: the third '?' with two values
     * bound reports Parameter 3. Literals, null included, pass through.
     */
    private static Object value(Object value, List<Object> parameters) throws ApiException {
        if (value instanceof StatementInfo.Parameter) {
            int index = ((StatementInfo.Parameter) value).index;
            if (parameters == null || index >= parameters.size()) {
                throw new ApiException("Parameter " + (index + 1) + " is not set.");
            }
            return parameters.get(index);
        }
        return value;
    }

    /**
     * A value as the text that requests carry: dates as yyyy-MM-ddTHH:mm:ss, decimals plain.
     */
    private static String text(Object value) throws ApiException {
        // The Timestamp is reparsed from its toString and printed to whole seconds.
        if (value instanceof Timestamp) {
            return DateValue.parse(value.toString()).format("yyyy-MM-dd'T'HH:mm:ss");
        }
        // toPlainString keeps a BigDecimal out of exponent form, so 1E+3 is sent as 1000.
        return value == null ? null : value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
    }
}
