/*
 * Exposes the JDBC ParameterMetaData interface for prepared statement parameters, with all
 * behaviour inherited from whc.
 */
package cdata.jdbc.woocommerce;

import SelleVia.pfd;
import SelleVia.whc;
import SelleVia.xpb;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.List;

public class WooCommercePreparedParameterMetaData extends whc implements ParameterMetaData {

  /**
   * Passes the xpb parameter list and pfd properties straight to whc, so any SQLException comes
   * from that constructor.
   */
  public WooCommercePreparedParameterMetaData(List<xpb> parameters, pfd clientProperties) throws SQLException {
    super(parameters, clientProperties);
  }

}
