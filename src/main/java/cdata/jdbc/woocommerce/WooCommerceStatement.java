/*
 * Supplies the JDBC Statement type on top of bic and reports a fixed result set type.
 */
package cdata.jdbc.woocommerce;

import SelleVia.bic;
import SelleVia.rhc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class WooCommerceStatement extends bic implements Statement {

    /**
     * Unlike WooCommercePreparedStatement, takes no result set type, and passes a fixed 2 to bic
     * ahead of the caller's values.
     */
    public WooCommerceStatement(rhc conn, int resultSetConcurrency, int resultSetHoldability, int fetchSize) throws SQLException {
        super(conn, 2, resultSetConcurrency, resultSetHoldability, fetchSize);
    }

    /**
     * Always returns TYPE_FORWARD_ONLY, whatever bic would report.
     */
    @Override
    public int getResultSetType() throws SQLException {
		return ResultSet.TYPE_FORWARD_ONLY;
	}
}
