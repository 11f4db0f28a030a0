package IxriNex;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * A connection's temporary tables: the rows that INSERT INTO name#TEMP stores, keyed by the name
 * in lower case, kept until they are released.
 */
public class TempTableStore {
    private final Hashtable<String, List<PropertyRow>> tables = new Hashtable<String, List<PropertyRow>>();

    public void add(String table, PropertyRow row) {
        tables.computeIfAbsent(table.toLowerCase(), name -> new ArrayList<PropertyRow>()).add(row);
    }

    /**
     * The rows of the table, all of them for an empty referenceNumber, else those whose
     * ReferenceNumber equals it. Removed from the store with remove. A missing table gives no rows,
     * or an error naming the column or table that it was read for when required.
     */
    public static PropertyRow[] read(TempTableStore store, String table, String column, String referenceNumber,
            boolean remove, boolean required) throws ApiException {
        List<PropertyRow> rows = remove ? store.tables.remove(table.toLowerCase()) : store.tables.get(table.toLowerCase());
        if (rows == null) {
            if (required) {
                throw new ApiException("The temporary table " + table + " read for " + column + " has no rows.");
            }
            return new PropertyRow[0];
        }
        List<PropertyRow> result = new ArrayList<PropertyRow>();
        for (PropertyRow row : rows) {
            if (TextUtil.isNullOrEmpty(referenceNumber) || referenceNumber.equals(row.get("referencenumber"))) {
                result.add(row);
            }
        }
        return result.toArray(new PropertyRow[0]);
    }

    public static void release(TempTableStore store, String table) {
        store.tables.remove(table.toLowerCase());
    }
}
