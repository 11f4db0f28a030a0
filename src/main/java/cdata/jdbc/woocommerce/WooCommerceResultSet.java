/*
 * Supplies the JDBC ResultSet type, with behaviour inherited from yhc.
 */
package cdata.jdbc.woocommerce;

import SelleVia.rhc;
import SelleVia.rob;
import SelleVia.yhc;

import java.sql.ResultSet;
import java.sql.SQLException;

public class WooCommerceResultSet extends yhc implements  ResultSet{
    /**
     * Package-private, so only code in this package builds it from rob rows and an rhc connection.
     */
    WooCommerceResultSet(rob rows, rhc connection) throws SQLException {
        super(rows, connection);
    }
}
