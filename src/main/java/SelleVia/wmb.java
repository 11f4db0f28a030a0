/*
 * Immutable description of one result column: its label, its java.sql.Types code and the name of
 * its table.
 */
package SelleVia;

/** A column of a result. */
public class wmb {
    private final String name;
    private final int sqlType;
    private final String tableName;

    public wmb(String name, int sqlType, String tableName) {
        this.name = name;
        this.sqlType = sqlType;
        this.tableName = tableName;
    }

    public String getName() { return name; }
    public int getSqlType() { return sqlType; }
    public String getTableName() { return tableName; }
}
