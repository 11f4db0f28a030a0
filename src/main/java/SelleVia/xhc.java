/*
 * Runs one SQL statement many times with different parameter values. The constructor parses the
 * text once, sizes a bound-flag array to its '?' count and fills one placeholder per parameter.
 * Setters replace a slot and mark it bound. executeQuery, executeUpdate and execute gather the
 * values in order, fail if any is unbound, and hand statement and values to run from bic. Setters
 * that take streams, binary or large-object values throw SQLFeatureNotSupportedException.
 */
package SelleVia;

import IxriNex.RequestType;
import IxriNex.StatementInfo;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** A prepared statement: parsed once, run with its parameter values in order. */
public class xhc extends bic implements PreparedStatement {
    /**
     * The parsed statement is reused for every execution; only the parameter values change between
     * runs.
     */
    private final StatementInfo statement;
    /**
     * One entry per '?', in order, so entry i-1 is parameter i. Entries are replaced whole rather
     * than changed, since xpb is immutable.
     */
    private final List<xpb> parameters = new ArrayList<>();
    /**
     * A separate flag is needed because a placeholder slot and a setNull both hold a null value;
     * the flag tells a deliberate NULL from a parameter never bound.
     */
    private final boolean[] set;

    public xhc(String sql, rhc connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability, int fetchSize) throws SQLException {
        super(connection, resultSetType, resultSetConcurrency, resultSetHoldability, fetchSize);
        // The order matters: set can only be sized once the parameter count is known, and
        // clearParameters reads set.length. Without that call the list would stay empty, and the
        // first setter's parameters.set would throw IndexOutOfBoundsException.
        statement = parse(sql);
        set = new boolean[statement.getParameterCount()];
        clearParameters();
    }

    private void setParameter(int index, Object value, int sqlType) throws SQLException {
        // The range comes from the parsed '?' count. For a statement with two marks, setString(3,
        // "a") fails here with an SQLException rather than deep in the list.
        if (index < 1 || index > set.length) {
            throw new SQLException("Parameter index " + index + " is out of range.");
        }
        // Binding the same index twice keeps only the later value and type.
        parameters.set(index - 1, new xpb(index, value, sqlType));
        set[index - 1] = true;
    }

    /**
     * Collects the bound values in parameter order for run. Null values from setNull pass through.
     * Example: with two marks and only setInt(1, 5) called, this throws "Parameter 2 is not set."
     */
    private List<Object> values() throws SQLException {
        List<Object> values = new ArrayList<>();
        for (xpb parameter : parameters) {
            if (!set[parameter.getIndex() - 1]) {
                throw new SQLException("Parameter " + parameter.getIndex() + " is not set.");
            }
            values.add(parameter.getValue());
        }
        return values;
    }

    private static int typeOf(Object value) {
        // Chooses the type code for setObject from the value's class, null giving NULL. Example: 5
        // (an Integer) gives INTEGER, a BigDecimal gives NUMERIC, and a Character falls through to
        // OTHER.
        return value == null ? Types.NULL : value instanceof String ? Types.VARCHAR : value instanceof Integer ? Types.INTEGER
                : value instanceof Long ? Types.BIGINT : value instanceof Short ? Types.SMALLINT : value instanceof Byte ? Types.TINYINT
                : value instanceof BigDecimal ? Types.NUMERIC : value instanceof Double ? Types.DOUBLE : value instanceof Float ? Types.REAL
                : value instanceof Boolean ? Types.BOOLEAN : value instanceof Timestamp ? Types.TIMESTAMP : value instanceof Date ? Types.DATE
                : value instanceof Time ? Types.TIME : Types.OTHER;
    }

    /**
     * Also called by the constructor. Afterwards every slot is a null VARCHAR placeholder and
     * unbound, so the next execution needs every parameter bound again.
     */
    public void clearParameters() {
        parameters.clear();
        for (int i = 1; i <= set.length; i++) {
            parameters.add(new xpb(i, null, Types.VARCHAR));
        }
        Arrays.fill(set, false);
    }

    public ResultSet executeQuery() throws SQLException {
        // Only a SELECT may run through here, checked before anything executes; the result set
        // then comes from bic after run.
        if (statement.getType() != RequestType.SELECT) {
            throw new SQLException("The statement does not return a result set.");
        }
        run(statement, values());
        return getResultSet();
    }

    public int executeUpdate() throws SQLException {
        // A SELECT is rejected before running, so executeUpdate never produces rows; the count
        // returned is what run recorded in bic.
        if (statement.getType() == RequestType.SELECT) {
            throw new SQLException("The statement returns a result set.");
        }
        run(statement, values());
        return getUpdateCount();
    }

    /**
     * No type check here; any statement kind runs, and the result is run's own return value.
     */
    public boolean execute() throws SQLException { return run(statement, values()); }

    public ResultSetMetaData getMetaData() throws SQLException {
        // Null unless the statement is a SELECT and lastRows, a field of bic, already holds rows.
        // Before the first execution no metadata is available.
        return statement.getType() == RequestType.SELECT && lastRows != null ? connection.newResultSetMetaData(lastRows.getColumns(), lastRows.getTable()) : null;
    }

    public ParameterMetaData getParameterMetaData() throws SQLException { return connection.newParameterMetaData(parameters); }

    /**
     * The SQL-text forms are refused because the statement was fixed at construction.
     */
    public ResultSet executeQuery(String sql) throws SQLException { throw new SQLException("Not allowed on a prepared statement."); }
    public int executeUpdate(String sql) throws SQLException { throw new SQLException("Not allowed on a prepared statement."); }
    public boolean execute(String sql) throws SQLException { throw new SQLException("Not allowed on a prepared statement."); }
    public void addBatch(String sql) throws SQLException { throw new SQLException("Not allowed on a prepared statement."); }

    public void setNull(int index, int sqlType) throws SQLException { setParameter(index, null, sqlType); }
    /**
     * The type name is ignored; only the type code is kept.
     */
    public void setNull(int index, int sqlType, String typeName) throws SQLException { setParameter(index, null, sqlType); }
    public void setBoolean(int index, boolean x) throws SQLException { setParameter(index, x, Types.BOOLEAN); }
    public void setByte(int index, byte x) throws SQLException { setParameter(index, x, Types.TINYINT); }
    public void setShort(int index, short x) throws SQLException { setParameter(index, x, Types.SMALLINT); }
    public void setInt(int index, int x) throws SQLException { setParameter(index, x, Types.INTEGER); }
    public void setLong(int index, long x) throws SQLException { setParameter(index, x, Types.BIGINT); }
    public void setFloat(int index, float x) throws SQLException { setParameter(index, x, Types.REAL); }
    public void setDouble(int index, double x) throws SQLException { setParameter(index, x, Types.DOUBLE); }
    public void setBigDecimal(int index, BigDecimal x) throws SQLException { setParameter(index, x, Types.NUMERIC); }
    public void setString(int index, String x) throws SQLException { setParameter(index, x, Types.VARCHAR); }
    public void setDate(int index, Date x) throws SQLException { setParameter(index, x, Types.DATE); }
    /**
     * The Calendar is ignored and the value is stored as given, as in the other Calendar forms
     * below.
     */
    public void setDate(int index, Date x, Calendar cal) throws SQLException { setParameter(index, x, Types.DATE); }
    public void setTime(int index, Time x) throws SQLException { setParameter(index, x, Types.TIME); }
    public void setTime(int index, Time x, Calendar cal) throws SQLException { setParameter(index, x, Types.TIME); }
    public void setTimestamp(int index, Timestamp x) throws SQLException { setParameter(index, x, Types.TIMESTAMP); }
    public void setTimestamp(int index, Timestamp x, Calendar cal) throws SQLException { setParameter(index, x, Types.TIMESTAMP); }
    /**
     * The type code is inferred from the value through typeOf.
     */
    public void setObject(int index, Object x) throws SQLException { setParameter(index, x, typeOf(x)); }
    public void setObject(int index, Object x, int targetSqlType) throws SQLException { setParameter(index, x, targetSqlType); }
    /**
     * scaleOrLength is ignored; the value and type code are stored unchanged.
     */
    public void setObject(int index, Object x, int targetSqlType, int scaleOrLength) throws SQLException { setParameter(index, x, targetSqlType); }
    /**
     * Every method from here on throws SQLFeatureNotSupportedException, and the parameter stays
     * unbound.
     */
    public long executeLargeUpdate() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void addBatch() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBytes(int index, byte[] x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setAsciiStream(int index, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setAsciiStream(int index, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setAsciiStream(int index, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    @Deprecated
    public void setUnicodeStream(int index, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBinaryStream(int index, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBinaryStream(int index, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBinaryStream(int index, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setCharacterStream(int index, Reader reader, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setCharacterStream(int index, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setCharacterStream(int index, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNCharacterStream(int index, Reader value, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNCharacterStream(int index, Reader value) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setRef(int index, Ref x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBlob(int index, Blob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBlob(int index, InputStream inputStream, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setBlob(int index, InputStream inputStream) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setClob(int index, Clob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setClob(int index, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setClob(int index, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNClob(int index, NClob value) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNClob(int index, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNClob(int index, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNString(int index, String value) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setArray(int index, Array x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setURL(int index, URL x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setRowId(int index, RowId x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setSQLXML(int index, SQLXML xmlObject) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
