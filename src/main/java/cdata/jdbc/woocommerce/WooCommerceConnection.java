/*
 * Plugs package-specific classes into rhc by overriding its factory methods, so every statement,
 * prepared statement, result set and metadata object the connection creates is a subclass from
 * this package. Each override only forwards its arguments to a constructor.
 */
package cdata.jdbc.woocommerce;

import SelleVia.bic;
import SelleVia.pfd;
import SelleVia.qtb;
import SelleVia.rhc;
import SelleVia.rob;
import SelleVia.whc;
import SelleVia.wmb;
import SelleVia.xhc;
import SelleVia.xpb;
import SelleVia.yhc;
import SelleVia.zhc;

import java.sql.SQLException;
import java.util.List;

public class WooCommerceConnection extends rhc {

    public WooCommerceConnection(pfd properties) throws SQLException {
        super(properties);
    }

    @Override
    protected bic newStatement(int resultSetConcurrency, int resultSetHoldability, int fetchSize) throws SQLException {
        return new WooCommerceStatement(this, resultSetConcurrency, resultSetHoldability, fetchSize);
    }

    @Override
    protected xhc newPreparedStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability, int fetchSize) throws SQLException {
        // The SQL text comes first here, ahead of the connection, unlike the plain statement
        // constructor.
        return new WooCommercePreparedStatement(sql, this, resultSetType, resultSetConcurrency, resultSetHoldability, fetchSize);
    }

    @Override
    protected yhc newResultSet(rob rows) throws SQLException {
        return new WooCommerceResultSet(rows, this);
    }

    @Override
    protected zhc newResultSetMetaData(wmb[] fields, qtb table) throws SQLException {
        return new WooCommerceResultSetMetaData(this, fields, table);
    }

    @Override
    protected whc newParameterMetaData(List<xpb> parameters) throws SQLException {
        // Unlike the other factories, this one passes the connection's properties instead of the
        // connection itself.
        return new WooCommercePreparedParameterMetaData(parameters, getProperties());
    }
}
