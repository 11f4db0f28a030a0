package IxriNex;

import java.util.List;

/**
 * Rows to write, read forward one at a time, their values as text. A column that isn't there is
 * found at -1, and its value is null.
 */
public class RowReader {
    private final String[] columnNames;
    private final List<String[]> rows;
    private int current = -1;

    public RowReader(String[] columnNames, List<String[]> rows) {
        this.columnNames = columnNames;
        this.rows = rows;
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    public boolean next() {
        return ++current < rows.size();
    }

    public int findColumn(String name) {
        for (int i = 0; i < columnNames.length; i++) {
            if (columnNames[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    public String getString(int index) {
        return index < 0 ? null : rows.get(current)[index];
    }
}
