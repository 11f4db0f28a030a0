package IxriNex;

/**
 * The columns of the rows that a statement writes: their names as the rows give them, and the
 * table's column for each (null for ReferenceNumber, which only ties rows of temporary tables).
 */
public class RowColumns {
    public final String[] names;
    public final ColumnInfo[] columns;

    public RowColumns(RowReader rows, StatementInfo statement, ColumnSet tableColumns, RestConnection connection) throws ApiException {
        names = rows.getColumnNames();
        columns = new ColumnInfo[names.length];
        for (int i = 0; i < names.length; i++) {
            columns[i] = tableColumns.getColumn(names[i]);
            if (columns[i] == null && !names[i].equalsIgnoreCase("ReferenceNumber")) {
                throw new ApiException("The table " + statement.getTable().getName() + " has no column " + names[i] + ".");
            }
        }
    }
}
