/*
 * Runs read queries through DriverManager against a StandInStore server, using a jdbc:woocommerce
 * URL whose pairs are separated by ";". A new server and connection are opened before each test
 * and closed after it. The tests cover WHERE filtering, ORDER BY, LIMIT and OFFSET, result set
 * metadata and value conversion, prepared statement parameters, and the exceptions thrown for bad
 * tables, columns, SQL and reads. The helper column runs one query and collects a single column as
 * strings, in the order the rows arrive.
 */
package cdata.jdbc.woocommerce;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import wcstore.StandInStore;

class WooCommerceDriverTest {
    private StandInStore store;
    private Connection connection;

    @BeforeEach
    void connect() throws Exception {
        store = StandInStore.start(0, "ck_test", "cs_test", Path.of("stubs/wcstore/seed.json"));
        connection = DriverManager.getConnection("jdbc:woocommerce:Url=http://127.0.0.1:" + store.getPort()
                + "/;ConsumerKey=ck_test;ConsumerSecret=cs_test");
    }

    @AfterEach
    void stop() throws SQLException {
        // The connection is closed before the server stops, so closing does not depend on the
        // server going away first.
        connection.close();
        store.stop();
    }

    private List<String> column(String sql, String name) throws SQLException {
        List<String> values = new ArrayList<String>();
        try (Statement statement = connection.createStatement(); ResultSet rows = statement.executeQuery(sql)) {
            while (rows.next()) {
                values.add(rows.getString(name));
            }
        }
        return values;
    }

    @Test
    void connectsAndRefusesAMissingUrl() throws SQLException {
        assertTrue(connection instanceof WooCommerceConnection);
        // Leaving out Url makes getConnection fail with a message that names the missing property.
        SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection("jdbc:woocommerce:ConsumerKey=ck_test"));
        assertEquals("The connection property Url is required.", e.getMessage());
    }

    @Test
    void selectsWithFiltersTheApiTakesAndOnesItDoesNot() throws SQLException {
        assertEquals(List.of("1"), column("SELECT Id FROM Orders WHERE Status = 'processing'", "Id"));
        // An OR across two different columns still gives the rows that match either side, orders 1
        // and 2.
        assertEquals(List.of("1", "2"), column("SELECT Id FROM Orders WHERE Status = 'completed' OR CustomerId = 2", "Id"));
        // NOT IN excludes pending orders, and ORDER BY Total DESC puts order 2 before order 1.
        assertEquals(List.of("2", "1"), column("SELECT Id, Total FROM Orders WHERE NOT Status IN ('pending') ORDER BY Total DESC", "Id"));
        assertEquals(List.of("Hoodie", "Classic T-Shirt"),
                column("SELECT Name FROM Products WHERE Price > 5 AND Status = 'publish' ORDER BY Price DESC LIMIT 2", "Name"));
        assertEquals(List.of("Classic T-Shirt"), column("SELECT Name FROM Products ORDER BY Id LIMIT 1 OFFSET 0", "Name"));
        assertEquals(List.of("Coffee Mug"), column("SELECT Name FROM Products WHERE Sku LIKE 'mug%'", "Name"));
    }

    @Test
    void resultSetMetaDataGivesColumnsTypesAndTable() throws SQLException {
        // Only the three selected columns make up the metadata, in the order they were listed, and
        // getTableName reports the table for column 1.
        try (Statement statement = connection.createStatement();
                ResultSet rows = statement.executeQuery("SELECT Id, DateCreated, Total FROM Orders WHERE Id = 2")) {
            ResultSetMetaData meta = rows.getMetaData();
            assertEquals(3, meta.getColumnCount());
            assertEquals("DateCreated", meta.getColumnName(2));
            assertEquals(Types.TIMESTAMP, meta.getColumnType(2));
            assertEquals("Orders", meta.getTableName(1));
            assertTrue(rows.next());
            assertEquals(2, rows.getInt("Id"));
            // The timestamp text ends with ".0" because Timestamp.toString always prints the
            // fractional seconds.
            assertEquals("2024-05-10 15:20:00.0", rows.getTimestamp(2).toString());
            // WHERE Id = 2 matches a single order, so a second call to next returns false.
            assertFalse(rows.next());
        }
    }

    @Test
    void readsTheLineItemsOfOneOrder() throws SQLException {
        try (Statement statement = connection.createStatement();
                ResultSet rows = statement.executeQuery("SELECT OrderId, Id, ProductId, Quantity FROM OrderLineItems WHERE OrderId = 1")) {
            List<String> items = new ArrayList<String>();
            while (rows.next()) {
                // Each entry is OrderId/Id/ProductId x Quantity, so "1/11/1x2" is item 11 of order
                // 1, product 1, quantity 2.
                items.add(rows.getLong(1) + "/" + rows.getLong(2) + "/" + rows.getLong(3) + "x" + rows.getInt(4));
            }
            assertEquals(List.of("1/11/1x2", "1/12/3x1"), items);
        }
    }

    @Test
    void listsTheCustomFieldNamesTheStoreAnswersAsPlainValues() throws SQLException {
        assertEquals(List.of("color_code", "warranty_years"), column("SELECT Name FROM ProductCustomfields", "Name"));
        assertEquals(List.of("warranty_years"), column("SELECT Name FROM ProductCustomfields WHERE Name = 'warranty_years'", "Name"));
    }

    @Test
    void preparedStatementBindsItsParameters() throws SQLException {
        // The two ? placeholders give a parameter count of 2 before anything is bound.
        try (PreparedStatement statement = connection.prepareStatement("SELECT Name, Price FROM Products WHERE Price >= ? AND Type = ?")) {
            ParameterMetaData parameters = statement.getParameterMetaData();
            assertEquals(2, parameters.getParameterCount());
            // The price bound is given as a BigDecimal and compared as a number, so 9.50 keeps
            // products priced from 9.50 upward.
            statement.setBigDecimal(1, new BigDecimal("9.50"));
            statement.setString(2, "simple");
            List<String> names = new ArrayList<String>();
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    names.add(rows.getString("Name"));
                }
            }
            assertEquals(List.of("Classic T-Shirt", "Coffee Mug"), names);
            statement.clearParameters();
            // After clearParameters, running the query fails on the first unbound parameter.
            assertEquals("Parameter 1 is not set.", assertThrows(SQLException.class, statement::executeQuery).getMessage());
            // Index 3 is outside the two placeholders, so binding it throws.
            assertThrows(SQLException.class, () -> statement.setString(3, "x"));
            // JDBC does not allow the executeQuery(String) form on a PreparedStatement, so the
            // call throws.
            assertThrows(SQLException.class, () -> statement.executeQuery("SELECT Id FROM Orders"));
        }
        try (PreparedStatement insert = connection.prepareStatement("INSERT INTO Orders#TEMP (Status) VALUES (?)")) {
            insert.setString(1, "pending");
            // An INSERT produces no result set, so running it with executeQuery throws.
            assertThrows(SQLException.class, insert::executeQuery);
        }
    }

    @Test
    void whereAppliesNullLikeInNotAndGrouping() throws SQLException {
        // Square brackets and double quotes both quote an identifier, and IS NULL matches the
        // order whose DatePaid is empty.
        assertEquals(List.of("3"), column("SELECT [Id] FROM Orders WHERE \"CustomerId\" = 0 AND DatePaid IS NULL", "Id"));
        // NOT LIKE 'jo%' drops order 1, and NOT IN (-1, 4) drops nothing because no order has
        // either id.
        assertEquals(List.of("2", "3"), column("SELECT Id FROM Orders WHERE BillingFirstName NOT LIKE 'jo%' AND Id NOT IN (-1, 4)", "Id"));
        assertEquals(List.of("1", "3"), column("SELECT Id FROM Orders WHERE (Status = 'pending' OR Status = 'processing') AND NOT Id = 2", "Id"));
        // Two single quotes stand for one apostrophe inside a literal. With no match, the result
        // is an empty list rather than an error.
        assertEquals(List.of(), column("SELECT Id FROM Orders WHERE BillingFirstName = 'O''Hara'", "Id"));
        // A trailing ";" after the statement is accepted.
        assertEquals(List.of("1", "2", "3"), column("SELECT Id FROM Orders WHERE Id >= 1 AND Id <> 0;", "Id"));
    }

    @Test
    void resultSetConvertsValuesAndRefusesBadReads() throws SQLException {
        try (Statement statement = connection.createStatement();
                ResultSet rows = statement.executeQuery("SELECT Id, Total, DatePaid, PricesIncludeTax FROM Orders WHERE Id = 3")) {
            // Reading before the first call to next throws, because there is no current row.
            assertThrows(SQLException.class, () -> rows.getInt(1));
            assertTrue(rows.next());
            assertEquals("3", rows.getString("id"));
            // getBigDecimal keeps the scale of the stored text, so it gives 10.00 rather than 10.
            assertEquals(new BigDecimal("10.00"), rows.getBigDecimal("Total"));
            assertEquals(10.0, rows.getDouble(2));
            // A null timestamp comes back as null, and wasNull then reports true.
            assertNull(rows.getTimestamp(3));
            assertTrue(rows.wasNull());
            assertFalse(rows.getBoolean(4));
            // Index 5 is past the four selected columns.
            assertThrows(SQLException.class, () -> rows.getString(5));
            assertEquals("Column Colour not found.", assertThrows(SQLException.class, () -> rows.getString("Colour")).getMessage());
            rows.close();
            // Once the result set is closed, next throws instead of returning false.
            assertThrows(SQLException.class, rows::next);
        }
    }

    @Test
    void unknownTableOrColumnIsAnSQLException() throws SQLException {
        try (Statement statement = connection.createStatement()) {
            // An unknown table, an unknown column in WHERE and a misspelled keyword each surface
            // as an SQLException. The first two also have fixed messages.
            assertEquals("The table Invoices does not exist.",
                    assertThrows(SQLException.class, () -> statement.executeQuery("SELECT * FROM Invoices")).getMessage());
            assertEquals("The table Orders has no column Colour.",
                    assertThrows(SQLException.class, () -> statement.executeQuery("SELECT Id FROM Orders WHERE Colour = 'red'")).getMessage());
            assertThrows(SQLException.class, () -> statement.executeQuery("SELEKT Id FROM Orders"));
        }
    }
}
