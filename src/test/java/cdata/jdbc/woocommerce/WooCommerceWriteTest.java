/*
 * Runs INSERT, UPDATE and DELETE statements through DriverManager against a StandInStore server,
 * and checks each write by reading the table back with rows. A new server, connection and shared
 * Statement are opened before each test. Several tests stage rows in a #TEMP table and then insert
 * them into the real table, either as a nested LineItems value or through INSERT ... SELECT. The
 * expected ids follow the seed data, with new rows numbered after the existing ones. One test puts
 * a recording server in front of the store to check which requests a multi-row insert sends.
 */
package cdata.jdbc.woocommerce;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import wcstore.StandInStore;

class WooCommerceWriteTest {
    private StandInStore store;
    private Connection connection;
    private Statement statement;

    @BeforeEach
    void connect() throws Exception {
        store = StandInStore.start(0, "ck_test", "cs_test", Path.of("stubs/wcstore/seed.json"));
        connection = DriverManager.getConnection("jdbc:woocommerce:Url=http://127.0.0.1:" + store.getPort()
                + "/;ConsumerKey=ck_test;ConsumerSecret=cs_test");
        // Every test and the rows helper share this one Statement, so each new query closes the
        // previous ResultSet from it.
        statement = connection.createStatement();
    }

    @AfterEach
    void stop() throws SQLException {
        connection.close();
        store.stop();
    }

    /**
     * Each row becomes its column strings joined by "|". A null value appears as the text null,
     * because StringBuilder.append prints a null String that way.
     */
    private List<String> rows(String sql) throws SQLException {
        List<String> rows = new ArrayList<String>();
        try (ResultSet result = statement.executeQuery(sql)) {
            while (result.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
                    row.append(i > 1 ? "|" : "").append(result.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    @Test
    void insertsAndReadsBack() throws SQLException {
        assertEquals(1, statement.executeUpdate("INSERT INTO Customers (Email, FirstName, BillingCity, Metadata) "
                + "VALUES ('ann@example.com', 'Ann', 'Oslo', 'tier:gold')"));
        // The new customer gets Id 4, and BillingCity is read back together with the name.
        assertEquals(List.of("4|Ann|Oslo"), rows("SELECT Id, FirstName, BillingCity FROM Customers WHERE Email = 'ann@example.com'"));
        // The Metadata text tier:gold written on insert comes back as one Key/Value row of
        // CustomerMetadata for the new customer.
        assertEquals(List.of("4|tier|gold"), rows("SELECT CustomerId, Key, Value FROM CustomerMetadata WHERE CustomerId = 4"));
    }

    @Test
    void updatesById() throws SQLException {
        // execute returns false for an UPDATE, and getUpdateCount then gives the rows changed.
        assertFalse(statement.execute("UPDATE Orders SET Status = 'completed', CustomerNote = 'Leave at the door' WHERE Id = 1"));
        assertEquals(1, statement.getUpdateCount());
        assertEquals(List.of("completed|Leave at the door"), rows("SELECT Status, CustomerNote FROM Orders WHERE Id = 1"));
        // The extra condition Status = 'pending' no longer matches after the update, so the count
        // is 0 and nothing is sent.
        assertEquals(0, statement.executeUpdate("UPDATE Orders SET Status = 'completed' WHERE Id = 1 AND Status = 'pending'"));
    }

    @Test
    void deletesByIdWithForceWhereTheTableTrashes() throws SQLException {
        assertEquals(1, statement.executeUpdate("DELETE FROM Customers WHERE Id = 2"));
        // A deleted customer no longer appears at all, while a deleted order, as the next lines
        // show, is still listed with status trash.
        assertEquals(List.of("3"), rows("SELECT Id FROM Customers"));
        assertEquals(1, statement.executeUpdate("DELETE FROM Orders WHERE Id = 3"));
        assertEquals(List.of("trash"), rows("SELECT Status FROM Orders WHERE Id = 3"));
    }

    @Test
    void updatesAndDeletesReachTheItemWhereTheCollectionPathComesFirst() throws SQLException {
        assertEquals(1, statement.executeUpdate("UPDATE Categories SET Description = 'Shirts and more' WHERE Id = 15"));
        assertEquals(1, statement.executeUpdate("DELETE FROM Categories WHERE Id = 16"));
        // Category 17 has an empty description, which shows as nothing after the "|".
        assertEquals(List.of("15|Shirts and more", "17|"), rows("SELECT Id, Description FROM Categories WHERE Id NOT IN (16)"));
        // Deleting a note takes both OrderId, which fills the order part of the path, and the
        // note's own Id.
        assertEquals(1, statement.executeUpdate("DELETE FROM OrderNotes WHERE OrderId = 1 AND Id = 1"));
        assertEquals(List.of("2"), rows("SELECT Id FROM OrderNotes WHERE OrderId = 1"));
    }

    @Test
    void deleteByKeyOfATableThatKeepsItsFilters() throws SQLException {
        assertEquals(1, statement.executeUpdate("DELETE FROM ProductVariations WHERE ProductId = 2 AND Id = 22"));
        // Variation 22 is still listed after the delete, now with status trash.
        assertEquals(List.of("21|publish", "22|trash"), rows("SELECT Id, Status FROM ProductVariations WHERE ProductId = 2"));
    }

    @Test
    void aCouponInsertedAndDeletedIsInTheTrash() throws Exception {
        assertEquals(1, statement.executeUpdate("INSERT INTO Coupons (Code, Amount) VALUES ('spring5', '5.00')"));
        assertEquals(1, statement.executeUpdate("DELETE FROM Coupons WHERE Code = 'spring5'"));
        // The coupon is fetched straight over HTTP with Basic auth built from key:secret, so its
        // status is checked without going through the driver. The new coupon is the third one.
        JSONObject coupon = new JSONObject(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:"
                + store.getPort() + "/wp-json/wc/v3/coupons/3")).header("Authorization", "Basic "
                + Base64.getEncoder().encodeToString("ck_test:cs_test".getBytes())).build(), HttpResponse.BodyHandlers.ofString()).body());
        assertEquals("spring5|trash", coupon.getString("code") + "|" + coupon.getString("status"));
    }

    @Test
    void insertsAndUpdatesInBatchesFromATemporaryTable() throws SQLException {
        // Rows put into TaxRates#TEMP stay in the driver, so the count is 3 but the store still
        // holds only ids 1 and 2.
        assertEquals(3, statement.executeUpdate("INSERT INTO TaxRates#TEMP (Country, Rate, Name) "
                + "VALUES ('US', '4.0000', 'NY'), ('DE', '19.0000', 'MwSt'), ('US', '6.0000', 'PA')"));
        assertEquals(List.of("1", "2"), rows("SELECT Id FROM TaxRates"));
        // INSERT ... SELECT from the temp table sends its three rows, which get ids 3 to 5 after
        // the two seed rates.
        assertEquals(3, statement.executeUpdate("INSERT INTO TaxRates (Country, Rate, Name) SELECT Country, Rate, Name FROM TaxRates#TEMP"));
        assertEquals(List.of("1|US|CA Tax", "2|GB|VAT", "3|US|NY", "4|DE|MwSt", "5|US|PA"), rows("SELECT Id, Country, Name FROM TaxRates"));
        // The update matches the three US rates, 1, 3 and 5, and sets the priority on each.
        assertEquals(3, statement.executeUpdate("UPDATE TaxRates SET Priority = 2 WHERE Country = 'US'"));
        assertEquals(List.of("1", "3", "5"), rows("SELECT Id FROM TaxRates WHERE Priority = 2"));
        // The earlier INSERT ... SELECT emptied the temp table, so reading it again fails with
        // this message.
        assertEquals("The temporary table TaxRates#TEMP read for TaxRates has no rows.", assertThrows(SQLException.class,
                () -> statement.executeUpdate("INSERT INTO TaxRates (Country) SELECT Country FROM TaxRates#TEMP")).getMessage());
    }

    @Test
    void insertsAnOrderWithLineItemsFromATemporaryTable() throws SQLException {
        // The two rows are staged in the temp table, the second one bound with setLong. execute
        // also returns false here, and getUpdateCount reports the one staged row.
        try (PreparedStatement item = connection.prepareStatement("INSERT INTO OrderLineItems#TEMP (ProductId, Quantity) VALUES (?, ?)")) {
            item.setInt(1, 1);
            item.setInt(2, 3);
            assertEquals(1, item.executeUpdate());
            item.setInt(1, 4);
            item.setLong(2, 1);
            assertFalse(item.execute());
            assertEquals(1, item.getUpdateCount());
        }
        // Naming the temp table as the LineItems value sends its staged rows as the new order's
        // items. The order gets Id 4.
        assertEquals(1, statement.executeUpdate("INSERT INTO Orders (CustomerId, Status, LineItems) VALUES (2, 'pending', 'OrderLineItems#TEMP')"));
        assertEquals(List.of("4|1|3", "4|4|1"), rows("SELECT OrderId, ProductId, Quantity FROM OrderLineItems WHERE OrderId = 4"));
    }

    @Test
    void notesForTwoOrdersInOneInsertLandOnTheirOwnOrders() throws SQLException {
        // One insert with rows for two orders sends each note to its own order's notes path, so
        // order 2 gets only its own note.
        assertEquals(2, statement.executeUpdate("INSERT INTO OrderNotes (OrderId, Note) VALUES (1, 'for one'), (2, 'for two')"));
        assertEquals(List.of("2|for two"), rows("SELECT OrderId, Note FROM OrderNotes WHERE OrderId = 2"));
        assertEquals(List.of("for one"), rows("SELECT Note FROM OrderNotes WHERE OrderId = 1 AND Note LIKE 'for%'"));
    }

    @Test
    void insertsALineItemIntoAnOrder() throws SQLException {
        // The new item joins the one line item order 2 already had.
        assertEquals(1, statement.executeUpdate("INSERT INTO OrderLineItems (OrderId, ProductId, Quantity) VALUES (2, 3, 2)"));
        assertEquals(List.of("2|2|1", "2|3|2"), rows("SELECT OrderId, ProductId, Quantity FROM OrderLineItems WHERE OrderId = 2"));
    }

    @Test
    void aSeveralRowInsertIntoABulkTableGoesAsOneBatchRequest() throws Exception {
        List<String> requests = new ArrayList<String>();
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request is recorded as method and path and then passed on to store.handle, so the
        // store still applies it.
        recorder.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            store.handle(exchange);
        });
        recorder.start();
        // Because the Url already includes wp-json/ and ResolveUrl is false, no root lookup
        // request shows up in the recording.
        try (Connection recorded = DriverManager.getConnection("jdbc:woocommerce:Url=http://127.0.0.1:" + recorder.getAddress().getPort()
                + "/wp-json/;ResolveUrl=false;ConsumerKey=ck_test;ConsumerSecret=cs_test")) {
            assertEquals(2, recorded.createStatement().executeUpdate("INSERT INTO TaxRates (Country, Rate, Name) "
                    + "VALUES ('US', '4.0000', 'NY'), ('DE', '19.0000', 'MwSt')"));
        } finally {
            recorder.stop(0);
        }
        // Both rows went in one POST to the taxes batch path instead of one request per row.
        assertEquals(List.of("POST /wp-json/wc/v3/taxes/batch"), requests);
        // The main connection reads the same store and sees both new rates after the two seed
        // ones.
        assertEquals(List.of("1|CA Tax", "2|VAT", "3|NY", "4|MwSt"), rows("SELECT Id, Name FROM TaxRates"));
    }

    @Test
    void variationsInsertedForTwoProductsInOneInsertLandOnTheirOwnProducts() throws SQLException {
        // Variations for products 2 and 3 in one insert each go to their own product. The new one
        // for product 2 is listed after its existing two.
        assertEquals(2, statement.executeUpdate("INSERT INTO ProductVariations (ProductId, RegularPrice, Sku) VALUES (2, '12.00', 'V-C'), (3, '13.00', 'V-D')"));
        assertEquals(List.of("HOODIE-BLUE", "HOODIE-RED", "V-C"), rows("SELECT Sku FROM ProductVariations WHERE ProductId = 2"));
        assertEquals(List.of("V-D"), rows("SELECT Sku FROM ProductVariations WHERE ProductId = 3"));
    }

    @Test
    void aRefundDeletedByItsOrderAndIdIsGone() throws SQLException {
        statement.executeUpdate("INSERT INTO OrderRefunds (OrderId, Amount, Reason) VALUES (2, '5.00', 'Damaged')");
        // The refund just created for order 2 is deleted by both OrderId and Id, leaving that
        // order with none.
        assertEquals(1, statement.executeUpdate("DELETE FROM OrderRefunds WHERE OrderId = 2 AND Id = 1"));
        assertEquals(List.of(), rows("SELECT Id FROM OrderRefunds WHERE OrderId = 2"));
    }

    @Test
    void refusesReadOnlyColumnsAndTablesThatDoNotTakeTheWrite() throws SQLException {
        // An insert that names a read-only column is refused, and the message lists that column.
        assertEquals("Id are read-only columns that can not be inserted.", assertThrows(SQLException.class,
                () -> statement.executeUpdate("INSERT INTO Orders (Id, Status) VALUES (9, 'pending')")).getMessage());
        assertEquals("The table Countries does not allow INSERT.", assertThrows(SQLException.class,
                () -> statement.executeUpdate("INSERT INTO Countries (Code, Name) VALUES ('FR', 'France')")).getMessage());
        assertEquals("The table OrderNotes does not allow UPDATE.", assertThrows(SQLException.class,
                () -> statement.executeUpdate("UPDATE OrderNotes SET Note = 'x' WHERE OrderId = 1")).getMessage());
        // The refused statements leave the orders as they were in the seed.
        assertEquals(List.of("1", "2", "3"), rows("SELECT Id FROM Orders"));
    }
}
