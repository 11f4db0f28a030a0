package IxriNex;

/**
 * Creates a jdbc connection based on the MySql Remoting JDBC Driver.
 */
public class MySqlRemotingDriver implements efc {

	@Override
	public fac createConnection(String databaseName,
			String jdbcDriverName, String jdbcConnectionString,
			String connectionString) throws Exception {
		// check the input parameters
		if (ref.G(jdbcDriverName)) {
			throw ggb.a(new hnb(
					"The driver can't be empty."));
		}
		if (ref.G(jdbcConnectionString)) {
			throw ggb.a(new hnb(
					"The connection string can't be empty."));
		}
		// Every failure, including a failed cast to gwb, is rethrown through ggb.a.
		try {
			gwb conn = (gwb) zub
					.a()
					.a("MySql Remoting JDBC",
							jdbcConnectionString);

			// create the jdbc connection
			return new dlc(conn, jdbcDriverName,
					jdbcConnectionString);
		} catch (Exception ex) {
			throw ggb.a((Throwable) ex);
		}
	}
}
