/*
 * Immutable record of one prepared-statement parameter: its 1-based index, its value (null for SQL
 * NULL or when unbound) and its java.sql.Types code.
 */
package SelleVia;

/** A bound parameter of a prepared statement. */
public class xpb {
    private final int index;
    private final Object value;
    private final int sqlType;

    public xpb(int index, Object value, int sqlType) {
        this.index = index;
        this.value = value;
        this.sqlType = sqlType;
    }

    public int getIndex() { return index; }
    public Object getValue() { return value; }
    public int getSqlType() { return sqlType; }
}
