/*
 * Supplies a second JDBC ResultSet type, built on aic rather than yhc.
 */
package cdata.jdbc.woocommerce;

import SelleVia.aic;
import SelleVia.rhc;
import SelleVia.rob;

import java.sql.ResultSet;
import java.sql.SQLException;

public class WooCommerceSPResultSet extends aic implements ResultSet {
    /**
     * Package-private, and takes the same rob rows and rhc connection as WooCommerceResultSet.
     */
    WooCommerceSPResultSet(rob rows, rhc connection) throws SQLException {
        super(rows, connection);
    }
}
