package IxriNex;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of a table, in the schema's order, looked up by name in any case.
 */
public class ColumnSet {
    private final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();

    void add(ColumnInfo column) {
        columns.add(column);
    }

    public List<ColumnInfo> getColumns() {
        return columns;
    }

    /**
     * The column of this name, or null.
     */
    public ColumnInfo getColumn(String name) {
        for (ColumnInfo column : columns) {
            if (column.getName().equalsIgnoreCase(name)) {
                return column;
            }
        }
        return null;
    }

    public String getColumnProperty(String name, String key) {
        ColumnInfo column = getColumn(name);
        return column == null ? null : column.getProperty(key);
    }

    public int getDataType(String name) {
        return getColumn(name).getDataType();
    }

    /**
     * The column's name as the schema writes it.
     */
    public String getDisplayName(String name) {
        ColumnInfo column = getColumn(name);
        return column == null ? name : column.getName();
    }
}
