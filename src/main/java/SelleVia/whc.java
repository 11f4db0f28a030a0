/*
 * Answers ParameterMetaData calls from a list of bound parameters, where position i-1 holds
 * parameter i. Each per-parameter method first checks the index through parameter(), so an
 * out-of-range index throws SQLException even where the answer is a constant.
 */
package SelleVia;

import java.sql.*;
import java.util.List;

/** The parameters of a prepared statement, as bound so far. */
public class whc implements ParameterMetaData {
    private final List<xpb> parameters;

    public whc(List<xpb> parameters, pfd clientProperties) throws SQLException { this.parameters = parameters; }

    private xpb parameter(int param) throws SQLException {
        // JDBC indexes are 1-based. With two parameters, 0 and 3 throw, and 2 returns the second
        // entry.
        if (param < 1 || param > parameters.size()) {
            throw new SQLException("Parameter index " + param + " is out of range.");
        }
        return parameters.get(param - 1);
    }

    public int getParameterCount() { return parameters.size(); }
    /**
     * The type is whatever code the parameter was bound with; an unbound slot of xhc reports
     * VARCHAR.
     */
    public int getParameterType(int param) throws SQLException { return parameter(param).getSqlType(); }
    public String getParameterTypeName(int param) throws SQLException { return zhc.typeName(getParameterType(param)); }
    public String getParameterClassName(int param) throws SQLException { return zhc.className(getParameterType(param)); }

    /**
     * Every parameter is reported as input-only, with unknown nullability and zero precision and
     * scale; only the index is checked.
     */
    public int getParameterMode(int param) throws SQLException {
        parameter(param);
        return parameterModeIn;
    }

    public int isNullable(int param) throws SQLException {
        parameter(param);
        return parameterNullableUnknown;
    }

    public boolean isSigned(int param) throws SQLException { return zhc.isNumeric(getParameterType(param)); }

    public int getPrecision(int param) throws SQLException {
        parameter(param);
        return 0;
    }

    public int getScale(int param) throws SQLException {
        parameter(param);
        return 0;
    }

    public <T> T unwrap(Class<T> iface) throws SQLException { return rhc.unwrap(this, iface); }
    public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }
}
