/*
 * A JDBC result set over rows already held in a rob, read one row at a time from the first to the
 * last. A cursor counter moves only through next. Every getter reads through value(), which checks
 * that the set is open, that a row is current and that the index is in range, and which records
 * wasNull. Typed getters convert the stored value: numbers go through BigDecimal and dates and
 * times through Timestamp. Label-based getters resolve the column with findColumn and delegate to
 * the index forms. Scrolling, updating, stream and large-object access throw
 * SQLFeatureNotSupportedException.
 */
package SelleVia;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.sql.*;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** A forward-only, read-only result set over the rows of a result. */
public class yhc implements ResultSet {
    /**
     * Supplies both the row list and the column list that findColumn and getMetaData use.
     */
    private final rob rows;
    /**
     * Used only to build metadata in getMetaData.
     */
    private final rhc connection;
    /**
     * The rob's own list, read in place; each Object[] is one row with column 1 at element 0.
     */
    private final List<Object[]> values;
    /** 0 before the first row, values.size() + 1 after the last. */
    private int row;
    /**
     * Once set, next, findColumn and every getter throw. isClosed, wasNull, getRow and getMetaData
     * still answer.
     */
    private boolean closed;
    /**
     * Set by every read through value(), including the internal second reads made by getBoolean,
     * getDate and getObject with a type; it describes the most recent one.
     */
    private boolean wasNull;
    /**
     * Only stored and returned; rows are already in memory, so the value does not change how rows
     * are read.
     */
    private int fetchSize;

    public yhc(rob rows, rhc connection) throws SQLException {
        this.rows = rows;
        this.connection = connection;
        // The cursor starts at 0, before the first row, so next must be called before any getter.
        this.values = rows.getRows();
    }

    private void checkOpen() throws SQLException {
        if (closed) {
            throw new SQLException("Result set is closed.");
        }
    }

    /**
     * Shared entry point of all getters. It fails before the first next and once next has returned
     * false. The index is checked against the current row's array, not the column list.
     */
    private Object value(int index) throws SQLException {
        checkOpen();
        if (row < 1 || row > values.size()) {
            throw new SQLException("No current row.");
        }
        Object[] current = values.get(row - 1);
        if (index < 1 || index > current.length) {
            throw new SQLException("Column index " + index + " is out of range.");
        }
        Object value = current[index - 1];
        wasNull = value == null;
        return value;
    }

    private static SQLException cannotConvert(Object value, String target) {
        return new SQLException("Cannot convert '" + value + "' to " + target + ".");
    }

    /**
     * Converts the current value to BigDecimal: null stays null, a Boolean gives 1 or 0, and a
     * Number or String is parsed from its trimmed text. Examples: " 3.50 " gives 3.50, and a
     * Double 0.1 gives exactly 0.1, because its text is parsed rather than its binary value. "abc"
     * or a Timestamp ends in "Cannot convert ... to a number."
     */
    private BigDecimal number(int index) throws SQLException {
        Object value = value(index);
        if (value == null || value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof Boolean b) {
            return b ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        if (value instanceof Number || value instanceof String) {
            // Parsing the text handles every Number subclass the same way. A Double 1.0E10 gives
            // 1.0E+10; NaN and Infinity do not parse and reach the error below.
            try {
                return new BigDecimal(value.toString().trim());
            } catch (NumberFormatException e) {
                // falls through to the error below
            }
        }
        throw cannotConvert(value, "a number");
    }

    /** The number for a primitive getter: 0 for null. */
    private BigDecimal primitive(int index) throws SQLException {
        BigDecimal number = number(index);
        return number == null ? BigDecimal.ZERO : number;
    }

    /**
     * Converts the current value to Timestamp: null and Timestamp pass through, and a
     * java.sql.Date keeps its milliseconds. Text is parsed by Timestamp.valueOf after 'T' becomes
     * a space, so ISO text with a 'T' separator parses. Other types, such as a Long, raise the
     * conversion error.
     */
    private Timestamp timestamp(int index) throws SQLException {
        Object value = value(index);
        if (value == null || value instanceof Timestamp) {
            return (Timestamp) value;
        }
        if (value instanceof Date d) {
            return new Timestamp(d.getTime());
        }
        if (value instanceof String s) {
            String text = s.trim().replace('T', ' ');
            try {
                // A 10-character text is taken as a date alone and given midnight, so yyyy-mm-dd
                // parses. Text that still does not fit the yyyy-mm-dd hh:mm:ss[.f] form reaches
                // the error below.
                return Timestamp.valueOf(text.length() == 10 ? text + " 00:00:00" : text);
            } catch (IllegalArgumentException e) {
                // falls through to the error below
            }
        }
        throw cannotConvert(value, "Timestamp");
    }

    /**
     * The cursor stops one past the last row, so calls after the end keep returning false. Example
     * with two rows: true (row 1), true (row 2), false (row 3), false (still 3). With no rows, the
     * first call moves to 1 and returns false.
     */
    public boolean next() throws SQLException {
        checkOpen();
        if (row <= values.size()) {
            row++;
        }
        return row <= values.size();
    }

    public void close() { closed = true; }
    public boolean isClosed() { return closed; }
    public boolean wasNull() { return wasNull; }

    /**
     * A linear search that ignores case; with duplicate labels the first column wins. Each
     * label-based getter below repeats this search.
     */
    public int findColumn(String label) throws SQLException {
        checkOpen();
        wmb[] columns = rows.getColumns();
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].getName().equalsIgnoreCase(label)) {
                return i + 1;
            }
        }
        throw new SQLException("Column " + label + " not found.");
    }

    /**
     * A BigDecimal is written in plain notation, so 1E+3 gives "1000". Other values use their own
     * toString, so a Double 1.0E10 stays "1.0E10".
     */
    public String getString(int index) throws SQLException {
        Object value = value(index);
        return value == null ? null : value instanceof BigDecimal b ? b.toPlainString() : value.toString();
    }

    /**
     * A Boolean is returned as is, and the text "true" or "false" in any case and with spaces is
     * read directly. Anything else goes through its number: "0" gives false, "-1" or "2.5" gives
     * true, null gives false, and "yes" throws the number conversion error.
     */
    public boolean getBoolean(int index) throws SQLException {
        Object value = value(index);
        if (value instanceof Boolean b) {
            return b;
        }
        if (value instanceof String s && (s.trim().equalsIgnoreCase("true") || s.trim().equalsIgnoreCase("false"))) {
            return s.trim().equalsIgnoreCase("true");
        }
        return primitive(index).signum() != 0;
    }

    /**
     * The primitive getters narrow the BigDecimal as BigDecimal does. Fractions are cut toward
     * zero, so 3.9 and -3.9 give 3 and -3. Integral values out of range keep only their low-order
     * bits, so getByte on 300 gives 44.
     */
    public byte getByte(int index) throws SQLException { return primitive(index).byteValue(); }
    public short getShort(int index) throws SQLException { return primitive(index).shortValue(); }
    public int getInt(int index) throws SQLException { return primitive(index).intValue(); }
    public long getLong(int index) throws SQLException { return primitive(index).longValue(); }
    public float getFloat(int index) throws SQLException { return primitive(index).floatValue(); }
    public double getDouble(int index) throws SQLException { return primitive(index).doubleValue(); }

    public BigDecimal getBigDecimal(int index) throws SQLException { return number(index); }

    @Deprecated
    public BigDecimal getBigDecimal(int index, int scale) throws SQLException {
        BigDecimal number = number(index);
        return number == null ? null : number.setScale(scale, RoundingMode.HALF_UP);
    }

    public Timestamp getTimestamp(int index) throws SQLException { return timestamp(index); }

    public Date getDate(int index) throws SQLException {
        // A stored java.sql.Date is returned unchanged. Anything else becomes a Timestamp and
        // keeps only its local calendar date, dropping the time of day.
        if (value(index) instanceof Date date) {
            return date;
        }
        Timestamp timestamp = timestamp(index);
        return timestamp == null ? null : Date.valueOf(timestamp.toLocalDateTime().toLocalDate());
    }

    public Time getTime(int index) throws SQLException {
        // Goes through timestamp() and keeps the local time of day, so a date-only text gives
        // 00:00:00 and nanoseconds are dropped.
        Timestamp timestamp = timestamp(index);
        return timestamp == null ? null : Time.valueOf(timestamp.toLocalDateTime().toLocalTime());
    }

    public Object getObject(int index) throws SQLException { return value(index); }

    /**
     * A null, or a value already of the requested class, is returned as stored. Other classes go
     * through convert. Example: a stored Long asked for as Integer is read by getInt and boxed.
     */
    public <T> T getObject(int index, Class<T> type) throws SQLException {
        Object value = value(index);
        return type.cast(value == null || type.isInstance(value) ? value : convert(index, type, value));
    }

    /**
     * Chosen by exact class name, so only the twelve listed classes convert. Each case re-reads
     * the column through its getter, and so applies that getter's null and narrowing rules. Any
     * other class, primitive class objects such as int.class included, raises the conversion
     * error.
     */
    private Object convert(int index, Class<?> type, Object value) throws SQLException {
        return switch (type.getName()) {
            case "java.lang.String" -> getString(index);
            case "java.lang.Boolean" -> getBoolean(index);
            case "java.lang.Byte" -> getByte(index);
            case "java.lang.Short" -> getShort(index);
            case "java.lang.Integer" -> getInt(index);
            case "java.lang.Long" -> getLong(index);
            case "java.lang.Float" -> getFloat(index);
            case "java.lang.Double" -> getDouble(index);
            case "java.math.BigDecimal" -> getBigDecimal(index);
            case "java.sql.Timestamp" -> getTimestamp(index);
            case "java.sql.Date" -> getDate(index);
            case "java.sql.Time" -> getTime(index);
            default -> throw cannotConvert(value, type.getName());
        };
    }

    /**
     * The Calendar forms ignore the Calendar and return the same values as the plain forms.
     */
    public Date getDate(int index, Calendar cal) throws SQLException { return getDate(index); }
    public Time getTime(int index, Calendar cal) throws SQLException { return getTime(index); }
    public Timestamp getTimestamp(int index, Calendar cal) throws SQLException { return getTimestamp(index); }
    /**
     * Each label form resolves the column with findColumn, which throws for an unknown label, and
     * then delegates to the index form.
     */
    public String getString(String label) throws SQLException { return getString(findColumn(label)); }
    public boolean getBoolean(String label) throws SQLException { return getBoolean(findColumn(label)); }
    public byte getByte(String label) throws SQLException { return getByte(findColumn(label)); }
    public short getShort(String label) throws SQLException { return getShort(findColumn(label)); }
    public int getInt(String label) throws SQLException { return getInt(findColumn(label)); }
    public long getLong(String label) throws SQLException { return getLong(findColumn(label)); }
    public float getFloat(String label) throws SQLException { return getFloat(findColumn(label)); }
    public double getDouble(String label) throws SQLException { return getDouble(findColumn(label)); }
    public BigDecimal getBigDecimal(String label) throws SQLException { return getBigDecimal(findColumn(label)); }
    @Deprecated
    public BigDecimal getBigDecimal(String label, int scale) throws SQLException { return getBigDecimal(findColumn(label), scale); }
    public Date getDate(String label) throws SQLException { return getDate(findColumn(label)); }
    public Date getDate(String label, Calendar cal) throws SQLException { return getDate(findColumn(label)); }
    public Time getTime(String label) throws SQLException { return getTime(findColumn(label)); }
    public Time getTime(String label, Calendar cal) throws SQLException { return getTime(findColumn(label)); }
    public Timestamp getTimestamp(String label) throws SQLException { return getTimestamp(findColumn(label)); }
    public Timestamp getTimestamp(String label, Calendar cal) throws SQLException { return getTimestamp(findColumn(label)); }
    public Object getObject(String label) throws SQLException { return getObject(findColumn(label)); }
    public <T> T getObject(String label, Class<T> type) throws SQLException { return getObject(findColumn(label), type); }
    /**
     * Built anew on each call from the rob's columns and table; no open check is made, so it works
     * after close.
     */
    public ResultSetMetaData getMetaData() throws SQLException { return connection.newResultSetMetaData(rows.getColumns(), rows.getTable()); }
    /**
     * No owning Statement is kept, so this is always null.
     */
    public Statement getStatement() { return null; }
    /**
     * 0 whenever the cursor is before the first row or past the last; otherwise the 1-based row
     * number.
     */
    public int getRow() { return row >= 1 && row <= values.size() ? row : 0; }
    /**
     * For an empty set these four position tests are always false, as the JDBC contract asks. With
     * one row, isFirst and isLast both become true after the first next.
     */
    public boolean isBeforeFirst() { return row == 0 && !values.isEmpty(); }
    public boolean isAfterLast() { return row > values.size() && !values.isEmpty(); }
    public boolean isFirst() { return row == 1 && !values.isEmpty(); }
    public boolean isLast() { return row == values.size() && !values.isEmpty(); }
    /**
     * Fixed traits matching the cursor: forward movement only, read-only access and holdability
     * CLOSE_CURSORS_AT_COMMIT.
     */
    public int getType() { return TYPE_FORWARD_ONLY; }
    public int getConcurrency() { return CONCUR_READ_ONLY; }
    public int getHoldability() { return CLOSE_CURSORS_AT_COMMIT; }
    public int getFetchDirection() { return FETCH_FORWARD; }

    public void setFetchDirection(int direction) throws SQLException {
        // Only forward fetching is accepted; any other direction throws.
        if (direction != FETCH_FORWARD) {
            throw new SQLFeatureNotSupportedException();
        }
    }

    public int getFetchSize() { return fetchSize; }
    public void setFetchSize(int rows) { fetchSize = rows; }
    /**
     * No warnings are ever collected, so getWarnings returns null and clearWarnings has nothing to
     * clear.
     */
    public SQLWarning getWarnings() { return null; }
    public void clearWarnings() { }

    /**
     * unwrap delegates to rhc.unwrap; isWrapperFor is true only when this object is already an
     * instance of the interface.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException { return rhc.unwrap(this, iface); }
    public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }
    /**
     * Every method from here to the end throws SQLFeatureNotSupportedException: cursor names,
     * scrolling, row changes, byte, stream and large-object reads, type-map reads and all update
     * methods.
     */
    public String getCursorName() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean previous() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean first() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean last() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean absolute(int row) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean relative(int rows) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void beforeFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void afterLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean rowUpdated() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean rowInserted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean rowDeleted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void insertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void deleteRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void refreshRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void cancelRowUpdates() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void moveToInsertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void moveToCurrentRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public byte[] getBytes(int index) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public byte[] getBytes(String label) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public InputStream getAsciiStream(int index) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public InputStream getAsciiStream(String label) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    @Deprecated
    public InputStream getUnicodeStream(int index) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    @Deprecated
    public InputStream getUnicodeStream(String label) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public InputStream getBinaryStream(int index) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public InputStream getBinaryStream(String label) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Reader getCharacterStream(int index) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Reader getCharacterStream(String label) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Reader getNCharacterStream(int index) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Reader getNCharacterStream(String label) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Object getObject(int index, Map<String, Class<?>> map) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Object getObject(String label, Map<String, Class<?>> map) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Ref getRef(int index) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Ref getRef(String label) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Blob getBlob(int index) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Blob getBlob(String label) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Clob getClob(int index) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Clob getClob(String label) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public NClob getNClob(int index) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public NClob getNClob(String label) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Array getArray(int index) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Array getArray(String label) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public URL getURL(int index) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public URL getURL(String label) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public RowId getRowId(int index) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public RowId getRowId(String label) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public SQLXML getSQLXML(int index) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public SQLXML getSQLXML(String label) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getNString(int index) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getNString(String label) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNull(int index) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNull(String label) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBoolean(int index, boolean x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBoolean(String label, boolean x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateByte(int index, byte x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateByte(String label, byte x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateShort(int index, short x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateShort(String label, short x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateInt(int index, int x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateInt(String label, int x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateLong(int index, long x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateLong(String label, long x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateFloat(int index, float x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateFloat(String label, float x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateDouble(int index, double x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateDouble(String label, double x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBigDecimal(int index, BigDecimal x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBigDecimal(String label, BigDecimal x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateString(int index, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateString(String label, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNString(int index, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNString(String label, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBytes(int index, byte[] x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBytes(String label, byte[] x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateDate(int index, Date x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateDate(String label, Date x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateTime(int index, Time x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateTime(String label, Time x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateTimestamp(int index, Timestamp x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateTimestamp(String label, Timestamp x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateObject(int index, Object x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateObject(String label, Object x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateObject(int index, Object x, int scaleOrLength) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateObject(String label, Object x, int scaleOrLength) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream(int index, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream(String label, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream(int index, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream(String label, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream(int index, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream(String label, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream(int index, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream(String label, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream(int index, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream(String label, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream(int index, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream(String label, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream(int index, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream(String label, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream(int index, Reader x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream(String label, Reader x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream(int index, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream(String label, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNCharacterStream(int index, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNCharacterStream(String label, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNCharacterStream(int index, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNCharacterStream(String label, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRef(int index, Ref x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRef(String label, Ref x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(int index, Blob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(String label, Blob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(int index, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(String label, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(int index, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob(String label, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(int index, Clob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(String label, Clob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(int index, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(String label, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(int index, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob(String label, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(int index, NClob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(String label, NClob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(int index, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(String label, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(int index, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob(String label, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateArray(int index, Array x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateArray(String label, Array x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRowId(int index, RowId x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRowId(String label, RowId x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateSQLXML(int index, SQLXML x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateSQLXML(String label, SQLXML x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
