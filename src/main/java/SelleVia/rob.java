package SelleVia;

import java.util.List;

/**
 * The rows of a result. Values are String, Long, BigDecimal, Double, Boolean, Timestamp, Date or
 * null.
 */
public class rob {
    private final wmb[] columns;
    private final qtb table;
    private final List<Object[]> rows;

    public rob(wmb[] columns, qtb table, List<Object[]> rows) {
        this.columns = columns;
        this.table = table;
        this.rows = rows;
    }

    public wmb[] getColumns() { return columns; }
    public qtb getTable() { return table; }
    public List<Object[]> getRows() { return rows; }
}
