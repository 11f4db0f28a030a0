/*
 * Runs SQL against the driver from the command line: args[0] is the connection URL and each later
 * argument is one SQL text, run in order on the same connection. For each text it prints the text
 * after "> ". It then prints either the update count or the result set: a header of column names,
 * then one line per row, with cells joined by " | ". The connection is closed when all texts have
 * run, or when one throws.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Plays the driver's caller: opens a connection with the URL given and runs each SQL text given
 * after it, printing a result set's columns and rows, or the update count.
 */
public class Example {
    public static void main(String[] args) throws SQLException {
        try (Connection connection = DriverManager.getConnection(args[0])) {
            for (int i = 1; i < args.length; i++) {
                System.out.println("> " + args[i]);
                // Each SQL text gets its own Statement, closed before the next text runs.
                try (Statement statement = connection.createStatement()) {
                    // When execute returns false there is no result set, so the update count is
                    // printed and the loop moves on.
                    if (!statement.execute(args[i])) {
                        System.out.println(statement.getUpdateCount() + " row(s) affected.");
                        continue;
                    }
                    ResultSet rows = statement.getResultSet();
                    ResultSetMetaData columns = rows.getMetaData();
                    StringBuilder line = new StringBuilder();
                    // JDBC columns are numbered from 1, so a three-column result prints "a | b |
                    // c".
                    for (int c = 1; c <= columns.getColumnCount(); c++) {
                        line.append(c > 1 ? " | " : "").append(columns.getColumnName(c));
                    }
                    System.out.println(line);
                    while (rows.next()) {
                        // The builder is reused, so it is emptied before each row.
                        line.setLength(0);
                        for (int c = 1; c <= columns.getColumnCount(); c++) {
                            // A SQL NULL comes back from getString as null, which StringBuilder
                            // prints as "null".
                            line.append(c > 1 ? " | " : "").append(rows.getString(c));
                        }
                        System.out.println(line);
                    }
                }
            }
        }
    }
}
