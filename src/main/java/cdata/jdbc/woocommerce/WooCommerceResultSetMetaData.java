/*
 * Supplies the JDBC ResultSetMetaData type, with behaviour inherited from zhc.
 */
package cdata.jdbc.woocommerce;

import SelleVia.qtb;
import SelleVia.rhc;
import SelleVia.wmb;
import SelleVia.zhc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class WooCommerceResultSetMetaData extends zhc implements ResultSetMetaData {
    /**
     * Package-private, and passes the rhc connection, wmb field array and qtb table to zhc without
     * adding checks.
     */
    WooCommerceResultSetMetaData(rhc connection, wmb[] fields, qtb table) throws SQLException{
        super(connection, fields, table);
    }
}
