/*
 * Answers JDBC column-metadata queries over a fixed array of wmb fields, using each field's SQL
 * type code to derive a type name, Java class name, precision and signedness. The static helpers
 * map a java.sql.Types code to these answers, and className is the one switch that getPrecision,
 * isCaseSensitive and isSigned build on. Every per-column method first checks the 1-based index
 * through field, so an out-of-range column raises SQLException even where the answer is a
 * constant. The constructor stores the array and table as given and does not keep the connection
 * argument.
 */
package SelleVia;

import java.sql.*;

/** The columns of a result; also holds the type helpers that whc shares. */
public class zhc implements ResultSetMetaData {
    /**
     * Column descriptors in column order; slot i here is JDBC column i+1.
     */
    private final wmb[] fields;
    /**
     * Fallback for getTableName when a field carries no table name; it may be null.
     */
    private final qtb table;

    public zhc(rhc connection, wmb[] fields, qtb table) throws SQLException {
        this.fields = fields;
        this.table = table;
    }

    /**
     * JDBCType.valueOf throws IllegalArgumentException for a code with no JDBCType constant, so a
     * name comes back only for standard java.sql.Types values.
     */
    static String typeName(int type) { return JDBCType.valueOf(type).getName(); }

    static String className(int type) {
        return switch (type) {
            case Types.CHAR, Types.VARCHAR, Types.LONGVARCHAR, Types.NCHAR, Types.NVARCHAR, Types.LONGNVARCHAR -> "java.lang.String";
            // All integer widths map to Long, so a TINYINT column reports the same class,
            // precision 19 and signedness as a BIGINT.
            case Types.TINYINT, Types.SMALLINT, Types.INTEGER, Types.BIGINT -> "java.lang.Long";
            case Types.DECIMAL, Types.NUMERIC -> "java.math.BigDecimal";
            case Types.REAL, Types.FLOAT, Types.DOUBLE -> "java.lang.Double";
            case Types.BIT, Types.BOOLEAN -> "java.lang.Boolean";
            case Types.TIMESTAMP -> "java.sql.Timestamp";
            case Types.DATE -> "java.sql.Date";
            // Any other code, such as Types.TIME or Types.BLOB, falls to Object, which
            // getPrecision turns into 255 and isNumeric into false.
            default -> "java.lang.Object";
        };
    }

    /**
     * For example, Types.SMALLINT maps to java.lang.Long and gives true, while Types.BIT maps to
     * Boolean and gives false.
     */
    static boolean isNumeric(int type) {
        String name = className(type);
        return name.equals("java.lang.Long") || name.equals("java.math.BigDecimal") || name.equals("java.lang.Double");
    }

    private wmb field(int column) throws SQLException {
        // With 3 fields, columns 1 to 3 are valid and 0 or 4 throw; with no fields every index
        // throws.
        if (column < 1 || column > fields.length) {
            throw new SQLException("Column index " + column + " is out of range.");
        }
        return fields[column - 1];
    }

    public int getColumnCount() { return fields.length; }
    public String getColumnName(int column) throws SQLException { return field(column).getName(); }
    /**
     * Label and name both come from getName, so they are always equal.
     */
    public String getColumnLabel(int column) throws SQLException { return field(column).getName(); }
    public int getColumnType(int column) throws SQLException { return field(column).getSqlType(); }
    public String getColumnTypeName(int column) throws SQLException { return typeName(getColumnType(column)); }
    public String getColumnClassName(int column) throws SQLException { return className(getColumnType(column)); }

    public String getTableName(int column) throws SQLException {
        String name = field(column).getTableName();
        // The field's own table name wins, then the table given at construction, then an empty
        // string when both are absent.
        return name != null ? name : table == null ? "" : table.getName();
    }

    public String getSchemaName(int column) throws SQLException {
        // Called only for its range check; the result is discarded, as in the other
        // constant-valued methods below.
        field(column);
        return "";
    }

    public String getCatalogName(int column) throws SQLException {
        field(column);
        return "";
    }

    public int isNullable(int column) throws SQLException {
        field(column);
        // Nullability is never known, so every valid column reports columnNullableUnknown.
        return columnNullableUnknown;
    }

    /**
     * Only character types map to String, so only they report case sensitivity.
     */
    public boolean isCaseSensitive(int column) throws SQLException { return getColumnClassName(column).equals("java.lang.String"); }
    public boolean isSigned(int column) throws SQLException { return isNumeric(getColumnType(column)); }
    /**
     * Display size reuses precision, so a DATE column shows 10 and a VARCHAR 255.
     */
    public int getColumnDisplaySize(int column) throws SQLException { return getPrecision(column); }

    /**
     * Precision depends only on the mapped class, not on the declared column size, so a DECIMAL
     * column reports 38 whatever its definition.
     */
    public int getPrecision(int column) throws SQLException {
        return switch (getColumnClassName(column)) {
            case "java.lang.Long" -> 19;
            case "java.math.BigDecimal" -> 38;
            case "java.lang.Double" -> 15;
            case "java.lang.Boolean" -> 1;
            case "java.sql.Timestamp" -> 19;
            case "java.sql.Date" -> 10;
            default -> 255;
        };
    }

    public int getScale(int column) throws SQLException {
        field(column);
        return 0;
    }

    public boolean isAutoIncrement(int column) throws SQLException {
        field(column);
        return false;
    }

    public boolean isSearchable(int column) throws SQLException {
        field(column);
        return true;
    }

    public boolean isCurrency(int column) throws SQLException {
        field(column);
        return false;
    }

    public boolean isReadOnly(int column) throws SQLException {
        field(column);
        // Every column is read-only, matching isWritable and isDefinitelyWritable returning false.
        return true;
    }

    public boolean isWritable(int column) throws SQLException {
        field(column);
        return false;
    }

    public boolean isDefinitelyWritable(int column) throws SQLException {
        field(column);
        return false;
    }

    /**
     * Delegates to the static unwrap on rhc, with this object as the target.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException { return rhc.unwrap(this, iface); }
    /**
     * True only when this object itself implements iface.
     */
    public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }
}
