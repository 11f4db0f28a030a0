/*
 * Supplies the JDBC PreparedStatement type, with all statement behaviour inherited from xhc.
 */
package cdata.jdbc.woocommerce;

import SelleVia.rhc;
import SelleVia.xhc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class WooCommercePreparedStatement extends xhc implements PreparedStatement {

    /**
     * Forwards the SQL text, rhc connection, result set type, concurrency, holdability and fetch
     * size to xhc unchanged and in the same order.
     */
    public WooCommercePreparedStatement(String sql, rhc connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability, int fetchSize) throws SQLException {
        super(sql, connection, resultSetType, resultSetConcurrency, resultSetHoldability,fetchSize);
    }

}
