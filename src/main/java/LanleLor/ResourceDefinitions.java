/*
 * Builds a fixed, case-insensitive catalogue of 56 table and view definitions and returns them by
 * title. The static block calls addDefinitions to fill a list of flat string arrays. It turns each
 * array into a Hashtable that holds the kind under "type" plus the array's key/value pairs, and
 * stores that map under the lowercased title. Class initialization does this once, on the first
 * use of the class, such as the first getDefinition call; after that the shared map is only read.
 * Every property value stays a string, so flags read as "true" or "false", and each API path holds
 * one or more semicolon-separated templates with braced placeholders.
 */
package LanleLor;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/* Class definition for holding Resource definitions.
 */

public class ResourceDefinitions {
    /**
     * Maps each lowercased title to that resource's property map. The field must be declared, and
     * so created, above the static block, because static initializers run in source order and the
     * block's put calls would meet null if it were set later. Hashtable rejects null keys and
     * values, so every element stored through it must be non-null.
     */
    private static Hashtable<String, Hashtable<String, String>> resourceDefinitions = new Hashtable<String, Hashtable<String, String>>();

    static {
        // Collects the raw arrays before any conversion takes place; addDefinitions appends one
        // array per resource, in call order.
        List<String[]> definitionsList = new ArrayList<String[]>();
        addDefinitions(definitionsList);
        // Each array becomes one property map. List order matters only if two titles are equal
        // after lowercasing: the later array then replaces the earlier one. The 56 titles listed
        // are all distinct, so the map ends with 56 entries.
        for (String[] definition : definitionsList) {
            Hashtable<String, String> properties = new Hashtable<String, String>();
            // Element 0 is the kind, TABLE or VIEW, and is stored under the fixed key type. It is
            // not part of the pair sequence, which is why pairing starts at index 1.
            properties.put("type", definition[0]);
            // Walks the pairs from index 1 and stops when no value follows a key. Attributes has
            // 21 elements, so i runs 1, 3, …, 19, and the last step stores elements 19 and 20. At
            // i = 21 the test 22 < 21 fails, leaving type plus 10 pairs, which is 11 entries. For
            // a 4-element array, the trailing key at index 3 is dropped silently because 4 < 4
            // fails.
            for (int i = 1; i + 1 < definition.length; i += 2) {
                // A key repeated within one array keeps its last value, since put overwrites.
                // Inner keys are stored exactly as written, so lookups on them are case-sensitive:
                // other:supportstrashing and other:supportsFilterParameters must be asked for in
                // their own spelling.
                properties.put(definition[i], definition[i + 1]);
            }
            // Only the outer key is lowercased, so Attributes is stored as attributes while its
            // title property keeps the original case. Every array needs a title pair. Without one,
            // get returns null and toLowerCase throws, which fails class initialization, and every
            // later use of the class then fails too.
            resourceDefinitions.put(properties.get("title").toLowerCase(), properties);
        }
    }

    /**
     * The definition of the table or view with this title, in any case, or null. Its kind (TABLE
     * or VIEW) is under "type".
     */
    public static Hashtable<String, String> getDefinition(String title) {
        // Lowercases the argument to match the keys built in the static block, so Categories,
        // categories and CATEGORIES all return the same map. A null title returns null instead of
        // failing in toLowerCase. An unknown title also returns null because Hashtable.get finds
        // no key, so the result alone does not tell the two cases apart.
        return title == null ? null : resourceDefinitions.get(title.toLowerCase());
    }



    // Each entry is the resource kind (TABLE or VIEW) followed by key/value pairs.
    private static void addDefinitions(List<String[]> definitionsList) {
 	// Each array opens with the kind, then title and description pairs; the remaining keys carry
 	// the other: prefix and hold string flags or paths. A flag absent from an entry comes back as
 	// null from the property map, not as false. This path lists the {id} template before the plain
 	// collection path, while some other entries use the reverse order.
 	definitionsList.add(new String[] { "TABLE", "title", "Attributes" , "description", "Retrieve and modify product attributes." , 
	"other:apiPath", "products/attributes/{id};products/attributes" , "other:repeatElementXPath", "/json" , "other:supportstrashing", "true" , "other:supportsFilterParameters", "false" , "other:skipFilterRemoval", "true" , "other:isInsertable", "true" , "other:isUpdateable", "true" , "other:isDeletable", "true"});
 	// The lowercased key categories is distinct from productcategories further down, which reads
 	// the products path with a subrepeatXPath of /categories. This entry also carries bulk insert
 	// and bulk update flags, but no bulk delete flag.
 	definitionsList.add(new String[] { "TABLE", "title", "Categories" , "description", "Retrieve product categories." , 
	"other:apiPath", "products/categories;products/categories/{id}" , "other:repeatElementXPath", "/json" , "other:supportstrashing", "true" , "other:skipFilterRemoval", "true" , "other:supportsbulkupdate", "true" , "other:supportsbulkinsert", "true" , "other:isInsertable", "true" , "other:isUpdateable", "true" , "other:isDeletable", "true"});
 	// The views here set isInsertable, isUpdateable and isDeletable to false explicitly rather
 	// than leaving them out, so those three lookups return a string for them.
 	definitionsList.add(new String[] { "VIEW", "title", "Continents" , "description", "Retrieve continents." , 
	"other:apiPath", "data/continents" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// The path holds two templates separated by a semicolon, the second with a {code} placeholder.
 	// States, further down, uses a data/countries template with a {country} placeholder instead.
 	definitionsList.add(new String[] { "VIEW", "title", "Countries" , "description", "Retrieve countries." , 
	"other:apiPath", "data/countries;data/countries/{code}" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// Coupons, Customers, Orders, Products and ProductVariations are the only entries that set
 	// other:isinternal to true. Coupons omits supportsFilterParameters, so that lookup yields null
 	// for it.
 	definitionsList.add(new String[] { "TABLE", "title", "Coupons" , "description", "Retrieve and modify coupons." , 
	"other:apiPath", "coupons" , "other:repeatElementXPath", "/json" , "other:isinternal", "true" , "other:isInsertable", "true" , "other:isUpdateable", "true" , "other:isDeletable", "true"});
 	// Same shape as Countries: a list template and a {code} template in one semicolon-separated
 	// value.
 	definitionsList.add(new String[] { "VIEW", "title", "Currencies" , "description", "Retrieve available currencies." , 
	"other:apiPath", "data/currencies;data/currencies/{code}" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// The placeholder here is written {customerid} in lowercase, while CustomerMetadata writes
 	// {CustomerId}. Placeholder spelling is stored verbatim, so anything keyed on it has to match
 	// each entry as written. subrepeatXPath names the /_links element.
 	definitionsList.add(new String[] { "VIEW", "title", "CustomerDownloads" , "description", "Retrieve the customer downloads permissions." , 
	"other:apiPath", "customers/{customerid}/downloads" , "other:repeatElementXPath", "/json" , "other:subrepeatXPath", "/_links" , "other:supportsFilterParameters", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// The path templates are ordered list first, then the {CustomerId} template. The entry sets
 	// subrepeatXPath to /meta_data and supportsFilterParameters to true.
 	definitionsList.add(new String[] { "VIEW", "title", "CustomerMetadata" , "description", "Retrieve the metadata for each customer." , 
	"other:apiPath", "customers;customers/{CustomerId}" , "other:repeatElementXPath", "/json" , "other:subrepeatXPath", "/meta_data" , "other:supportsFilterParameters", "true" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	definitionsList.add(new String[] { "TABLE", "title", "Customers" , "description", "Retrieve and modify customers." , 
	"other:apiPath", "customers" , "other:repeatElementXPath", "/json" , "other:supportstrashing", "true" , "other:isinternal", "true" , "other:isInsertable", "true" , "other:isUpdateable", "true" , "other:isDeletable", "true"});
 	definitionsList.add(new String[] { "VIEW", "title", "Data" , "description", "Retrieves a list of available data endpoints." , 
	"other:apiPath", "data" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// A single template that embeds {orderId} in the middle of the path, with no semicolon and no
 	// second template.
 	definitionsList.add(new String[] { "VIEW", "title", "GetAvailableEmailTemplates" , "description", "Retrieve the available email templates for an order." , 
	"other:apiPath", "orders/{orderId}/actions/email_templates" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// OrderCouponLines, OrderFeeLines, OrderShippingLines and OrderTaxLines share the path
 	// orders/{orderId};orders and the same flags, differing only in subrepeatXPath. Another order
 	// sub-list view would follow the same pattern with its own subrepeatXPath.
 	definitionsList.add(new String[] { "VIEW", "title", "OrderCouponLines" , "description", "Retrieve the coupon lines for an order." , 
	"other:apiPath", "orders/{orderId};orders" , "other:repeatElementXPath", "/json" , "other:subrepeatXPath", "/coupon_lines" , "other:supportsFilterParameters", "true" , "other:skipFilterRemoval", "true" , "other:multiplekeys", "true" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	definitionsList.add(new String[] { "VIEW", "title", "OrderFeeLines" , "description", "Retrieve the fee lines for an order." , 
	"other:apiPath", "orders/{orderId};orders" , "other:repeatElementXPath", "/json" , "other:subrepeatXPath", "/fee_lines" , "other:supportsFilterParameters", "true" , "other:skipFilterRemoval", "true" , "other:multiplekeys", "true" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// Unlike the order line views, this entry is a TABLE. It writes {orderid} in lowercase, sets
 	// useClientSidePaging to false, and allows insert and update but not delete.
 	definitionsList.add(new String[] { "TABLE", "title", "OrderLineItems" , "description", "Add, update and view the line items for an order." , 
	"other:apiPath", "orders/{orderid};orders" , "other:repeatElementXPath", "/json" , "other:subrepeatXPath", "/line_items" , "other:useClientSidePaging", "false" , "other:skipFilterRemoval", "true" , "other:multiplekeys", "true" , "other:isInsertable", "true" , "other:isUpdateable", "true" , "other:isDeletable", "false"});
 	// OrderNotes is insertable and deletable but not updateable, and lists the notes list template
 	// before the {id} template.
 	definitionsList.add(new String[] { "TABLE", "title", "OrderNotes" , "description", "Retrieve and modify the notes for an order." , 
	"other:apiPath", "orders/{orderId}/notes;orders/{orderId}/notes/{id}" , "other:repeatElementXPath", "/json" , "other:supportstrashing", "true" , "other:skipFilterRemoval", "true" , "other:multiplekeys", "true" , "other:supportsFilterParameters", "false" , "other:isInsertable", "true" , "other:isUpdateable", "false" , "other:isDeletable", "true"});
 	// The single template carries two placeholders, {orderId} and {refundId}, with no
 	// semicolon-separated alternative.
 	definitionsList.add(new String[] { "VIEW", "title", "OrderRefundLineItems" , "description", "Retrieve the line items for a refund." , 
	"other:apiPath", "orders/{orderId}/refunds/{refundId}" , "other:repeatElementXPath", "/json" , "other:subrepeatXPath", "/line_items" , "other:supportsFilterParameters", "false" , "other:skipFilterRemoval", "true" , "other:multiplekeys", "true" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// OrderRefunds mirrors OrderNotes in its flags for insert, update and delete, but sets
 	// supportsFilterParameters to true.
 	definitionsList.add(new String[] { "TABLE", "title", "OrderRefunds" , "description", "Retrieve and modify order refunds." , 
	"other:apiPath", "orders/{orderId}/refunds;orders/{orderId}/refunds/{id}" , "other:repeatElementXPath", "/json" , "other:supportstrashing", "true" , "other:skipFilterRemoval", "true" , "other:multiplekeys", "true" , "other:supportsFilterParameters", "true" , "other:isInsertable", "true" , "other:isUpdateable", "false" , "other:isDeletable", "true"});
 	definitionsList.add(new String[] { "VIEW", "title", "OrderShippingLines" , "description", "Retrieve the shipping lines for an order." , 
	"other:apiPath", "orders/{orderId};orders" , "other:repeatElementXPath", "/json" , "other:subrepeatXPath", "/shipping_lines" , "other:supportsFilterParameters", "true" , "other:skipFilterRemoval", "true" , "other:multiplekeys", "true" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// Orders carries only the base flags plus isinternal, so lookups of filter, trashing or bulk
 	// keys return null.
 	definitionsList.add(new String[] { "TABLE", "title", "Orders" , "description", "Retrieve and modify orders." , 
	"other:apiPath", "orders" , "other:repeatElementXPath", "/json" , "other:isinternal", "true" , "other:isInsertable", "true" , "other:isUpdateable", "true" , "other:isDeletable", "true"});
 	definitionsList.add(new String[] { "VIEW", "title", "OrderTaxLines" , "description", "Retrieve the tax lines for an order." , 
	"other:apiPath", "orders/{orderId};orders" , "other:repeatElementXPath", "/json" , "other:subrepeatXPath", "/tax_lines" , "other:supportsFilterParameters", "true" , "other:skipFilterRemoval", "true" , "other:multiplekeys", "true" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// A TABLE whose only write flag set to true is isUpdateable; insert and delete are both false.
 	definitionsList.add(new String[] { "TABLE", "title", "PaymentGateways" , "description", "Retrieve and modify payment gateways." , 
	"other:apiPath", "payment_gateways/{id};payment_gateways" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:skipFilterRemoval", "true" , "other:isInsertable", "false" , "other:isUpdateable", "true" , "other:isDeletable", "false"});
 	// ProductAttributes, ProductCategories and ProductImages share the path
 	// products/{productId};products and the same flags, differing only in subrepeatXPath.
 	definitionsList.add(new String[] { "VIEW", "title", "ProductAttributes" , "description", "Retrieve product attributes." , 
	"other:apiPath", "products/{productId};products" , "other:repeatElementXPath", "/json" , "other:subrepeatXPath", "/attributes" , "other:supportsFilterParameters", "true" , "other:skipFilterRemoval", "true" , "other:multiplekeys", "true" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// Sets all three bulk flags, supportsbulkinsert, supportsbulkupdate and supportsbulkdelete.
 	// Its {id} template nests under {attributeId}, so both placeholders appear in the first
 	// template.
 	definitionsList.add(new String[] { "TABLE", "title", "ProductAttributeTerms" , "description", "Retrieve the terms for an attribute." , 
	"other:apiPath", "products/attributes/{attributeId}/terms/{id};products/attributes/{attributeId}/terms" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "true" , "other:supportstrashing", "true" , "other:skipFilterRemoval", "true" , "other:multiplekeys", "true" , "other:supportsbulkinsert", "true" , "other:supportsbulkupdate", "true" , "other:supportsbulkdelete", "true" , "other:isInsertable", "true" , "other:isUpdateable", "true" , "other:isDeletable", "true"});
 	definitionsList.add(new String[] { "VIEW", "title", "ProductCategories" , "description", "Retrieve product categories." , 
	"other:apiPath", "products/{productId};products" , "other:repeatElementXPath", "/json" , "other:subrepeatXPath", "/categories" , "other:supportsFilterParameters", "true" , "other:skipFilterRemoval", "true" , "other:multiplekeys", "true" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// ProductCustomfields is the only entry with other:supportsOrderByField.
 	definitionsList.add(new String[] { "VIEW", "title", "ProductCustomfields" , "description", "Retrieve the names of available custom fields for products." , 
	"other:apiPath", "products/custom-fields/names" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "true" , "other:supportsOrderByField", "true" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	definitionsList.add(new String[] { "VIEW", "title", "ProductImages" , "description", "Retrieve images for a product." , 
	"other:apiPath", "products/{productId};products" , "other:repeatElementXPath", "/json" , "other:subrepeatXPath", "/images" , "other:supportsFilterParameters", "true" , "other:skipFilterRemoval", "true" , "other:multiplekeys", "true" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// Bulk insert, update and delete are all true here, but supportstrashing is absent and reads
 	// back as null.
 	definitionsList.add(new String[] { "TABLE", "title", "ProductReviews" , "description", "Retrieve and modify products reviews." , 
	"other:apiPath", "products/reviews/{id};products/reviews" , "other:repeatElementXPath", "/json" , "other:skipFilterRemoval", "true" , "other:supportsbulkinsert", "true" , "other:supportsbulkupdate", "true" , "other:supportsbulkdelete", "true" , "other:isInsertable", "true" , "other:isUpdateable", "true" , "other:isDeletable", "true"});
 	// ProductShippingClasses and ProductTags carry an identical set of flags with different paths.
 	definitionsList.add(new String[] { "TABLE", "title", "ProductShippingClasses" , "description", "Retrieve and modify product shipping classes." , 
	"other:apiPath", "products/shipping_classes/{id};products/shipping_classes" , "other:repeatElementXPath", "/json" , "other:supportstrashing", "true" , "other:skipFilterRemoval", "true" , "other:supportsbulkinsert", "true" , "other:supportsbulkupdate", "true" , "other:supportsbulkdelete", "true" , "other:isInsertable", "true" , "other:isUpdateable", "true" , "other:isDeletable", "true"});
 	definitionsList.add(new String[] { "TABLE", "title", "Products" , "description", "Retrieve and modify products." , 
	"other:apiPath", "" , "other:repeatElementXPath", "/json" , "other:isinternal", "true" , "other:isInsertable", "true" , "other:isUpdateable", "true" , "other:isDeletable", "true"});
 	definitionsList.add(new String[] { "TABLE", "title", "ProductTags" , "description", "Retrieve and modify product tags." , 
	"other:apiPath", "products/tags/{id};products/tags" , "other:repeatElementXPath", "/json" , "other:supportstrashing", "true" , "other:skipFilterRemoval", "true" , "other:supportsbulkinsert", "true" , "other:supportsbulkupdate", "true" , "other:supportsbulkdelete", "true" , "other:isInsertable", "true" , "other:isUpdateable", "true" , "other:isDeletable", "true"});
 	// ProductVariations combines isinternal with multiplekeys and all three bulk flags, and sets
 	// supportsFilterParameters to false.
 	definitionsList.add(new String[] { "TABLE", "title", "ProductVariations" , "description", "Retrieve and modify variations of products." , 
	"other:apiPath", "" , "other:repeatElementXPath", "/json" , "other:isinternal", "true" , "other:supportsFilterParameters", "false" , "other:supportsbulkinsert", "true" , "other:supportsbulkupdate", "true" , "other:supportsbulkdelete", "true" , "other:skipFilterRemoval", "true" , "other:multiplekeys", "true" , "other:isInsertable", "true" , "other:isUpdateable", "true" , "other:isDeletable", "true"});
 	// Sets skipFilterRemoval but not supportsFilterParameters, so that second lookup yields null
 	// for Refunds.
 	definitionsList.add(new String[] { "VIEW", "title", "Refunds" , "description", "Retrieve and view refunds from your store, regardless of which order they are associated with." , 
	"other:apiPath", "refunds" , "other:repeatElementXPath", "/json" , "other:skipFilterRemoval", "true" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	definitionsList.add(new String[] { "VIEW", "title", "Reports" , "description", "Retrieves a list of available report." , 
	"other:apiPath", "reports" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// Report views such as SalesReport, TopSellersReports and TotalsReport carry no subrepeatXPath
 	// and set filter parameters to false.
 	definitionsList.add(new String[] { "VIEW", "title", "SalesReport" , "description", "Executes a Sales report." , 
	"other:apiPath", "reports/sales" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	definitionsList.add(new String[] { "VIEW", "title", "SettingGroups" , "description", "Retrieve settings groups." , 
	"other:apiPath", "settings" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// Both templates need {settingId}, and the second adds {id}. The TABLE allows update only.
 	definitionsList.add(new String[] { "TABLE", "title", "SettingOptions" , "description", "View and manage settings options." , 
	"other:apiPath", "settings/{settingId};settings/{settingId}/{id}" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:skipFilterRemoval", "true" , "other:multiplekeys", "true" , "other:isInsertable", "false" , "other:isUpdateable", "true" , "other:isDeletable", "false"});
 	// The single template nests locations under {zoneId}; ShippingZoneMethods uses the same zone
 	// prefix with a methods segment.
 	definitionsList.add(new String[] { "VIEW", "title", "ShippingLocations" , "description", "Retrieve shipping zone locations." , 
	"other:apiPath", "shipping/zones/{zoneId}/locations" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	definitionsList.add(new String[] { "VIEW", "title", "ShippingMethods" , "description", "Retrieve shipping methods." , 
	"other:apiPath", "shipping_methods" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// The first template ends in {instanceid}, in lowercase, after {zoneId}. The list template
 	// comes second.
 	definitionsList.add(new String[] { "TABLE", "title", "ShippingZoneMethods" , "description", "Retrieve and modify shipping zone methods." , 
	"other:apiPath", "shipping/zones/{zoneId}/methods/{instanceid};shipping/zones/{zoneId}/methods" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:supportstrashing", "true" , "other:skipFilterRemoval", "true" , "other:multiplekeys", "true" , "other:isInsertable", "true" , "other:isUpdateable", "true" , "other:isDeletable", "true"});
 	definitionsList.add(new String[] { "TABLE", "title", "ShippingZones" , "description", "Retrieve and modify shipping zones." , 
	"other:apiPath", "shipping/zones/{id};shipping/zones" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:supportstrashing", "true" , "other:skipFilterRemoval", "true" , "other:isInsertable", "true" , "other:isUpdateable", "true" , "other:isDeletable", "true"});
 	// subrepeatXPath /states selects a nested list from the single-country path, with {country} as
 	// its placeholder.
 	definitionsList.add(new String[] { "VIEW", "title", "States" , "description", "Retrieve shipping states." , 
	"other:apiPath", "data/countries/{country}" , "other:repeatElementXPath", "/json" , "other:subrepeatXPath", "/states" , "other:supportsFilterParameters", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// The subscription entries, from here through SubscriptionShippingLines, store their text
 	// under desc rather than description, so reading description returns null for them. Their
 	// subrepeatXPath values also start with /json, unlike those of the order and product entries.
 	definitionsList.add(new String[] { "VIEW", "title", "SubscriptionCouponLines" , "desc", "Retrieves all subscription coupon lines. This view shows data only if the WooCommerce Subscriptions Plugin is enabled." , 
	"other:apiPath", "subscriptions;subscriptions/{subscriptionid}" , "other:repeatElementXPath", "/json" , "other:subrepeatXPath", "/json/coupon_lines" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	definitionsList.add(new String[] { "VIEW", "title", "SubscriptionFeeLines" , "desc", "Retrieves all subscription fee lines. This view shows data only if the WooCommerce Subscriptions Plugin is enabled." , 
	"other:apiPath", "subscriptions;subscriptions/{subscriptionid}" , "other:repeatElementXPath", "/json" , "other:subrepeatXPath", "/json/fee_lines" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	definitionsList.add(new String[] { "VIEW", "title", "SubscriptionLineItems" , "desc", "Retrieves all subscription line items. This view shows data only if the WooCommerce Subscriptions Plugin is enabled." , 
	"other:apiPath", "subscriptions;subscriptions/{subscriptionid}" , "other:repeatElementXPath", "/json" , "other:subrepeatXPath", "/json/line_items" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// A TABLE with useClientSidePaging false that allows insert and delete but not update, and
 	// supports trashing.
 	definitionsList.add(new String[] { "TABLE", "title", "SubscriptionNotes" , "desc", "Retrieves all subscription notes. This table shows data only if the WooCommerce Subscriptions Plugin is enabled." , 
	"other:apiPath", "subscriptions/{subscriptionid}/notes;subscriptions/{subscriptionid}/notes/{id}" , "other:repeatElementXPath", "/json" , "other:useClientSidePaging", "false" , "other:supportstrashing", "true" , "other:isInsertable", "true" , "other:isUpdateable", "false" , "other:isDeletable", "true"});
 	// A single template under {subscriptionid}, with useClientSidePaging set to false and no
 	// subrepeatXPath.
 	definitionsList.add(new String[] { "VIEW", "title", "SubscriptionOrders" , "desc", "Retrieves all subscription orders. This view shows data only if the WooCommerce Subscriptions Plugin is enabled." , 
	"other:apiPath", "subscriptions/{subscriptionid}/orders" , "other:repeatElementXPath", "/json" , "other:useClientSidePaging", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// Sets bulk insert and update but no bulk delete, and isDeletable is false.
 	definitionsList.add(new String[] { "TABLE", "title", "Subscriptions" , "desc", "The Subscriptions table enables you to create, view, update, and delete individual, or a batch of subscriptions. This table shows data only if the WooCommerce Subscriptions Plugin is enabled." , 
	"other:apiPath", "subscriptions" , "other:repeatElementXPath", "/json" , "other:supportsbulkinsert", "true" , "other:supportsbulkupdate", "true" , "other:isInsertable", "true" , "other:isUpdateable", "true" , "other:isDeletable", "false"});
 	definitionsList.add(new String[] { "VIEW", "title", "SubscriptionShippingLines" , "desc", "Retrieves all subscription shipping lines. This view shows data only if the WooCommerce Subscriptions Plugin is enabled." , 
	"other:apiPath", "subscriptions;subscriptions/{subscriptionid}" , "other:repeatElementXPath", "/json" , "other:subrepeatXPath", "/json/shipping_lines" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	definitionsList.add(new String[] { "VIEW", "title", "SystemStatus" , "description", "Retrieves system status items." , 
	"other:apiPath", "system_status" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// Shares the system_status path with SystemStatus and adds subrepeatXPath /pages, so both
 	// views read the same path.
 	definitionsList.add(new String[] { "VIEW", "title", "SystemStatusPages" , "description", "Retrieve and system status items." , 
	"other:apiPath", "system_status" , "other:repeatElementXPath", "/json" , "other:subrepeatXPath", "/pages" , "other:supportsFilterParameters", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	definitionsList.add(new String[] { "VIEW", "title", "SystemStatusTools" , "description", "Retrieve system status tools." , 
	"other:apiPath", "system_status/tools" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// Uses a {slug} placeholder rather than {id}. The table allows insert and delete, but not
 	// update.
 	definitionsList.add(new String[] { "TABLE", "title", "TaxClasses" , "description", "Retrieve and modify tax classes." , 
	"other:apiPath", "taxes/classes/{slug};taxes/classes" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:supportstrashing", "true" , "other:isInsertable", "true" , "other:isUpdateable", "false" , "other:isDeletable", "true"});
 	// The {id} template comes first and the list template second, alongside all three bulk flags
 	// and trashing.
 	definitionsList.add(new String[] { "TABLE", "title", "TaxRates" , "description", "Retrieve and modify tax rates." , 
	"other:apiPath", "taxes/{id};taxes" , "other:repeatElementXPath", "/json" , "other:supportstrashing", "true" , "other:skipFilterRemoval", "true" , "other:supportsbulkinsert", "true" , "other:supportsbulkupdate", "true" , "other:supportsbulkdelete", "true" , "other:isInsertable", "true" , "other:isUpdateable", "true" , "other:isDeletable", "true"});
 	definitionsList.add(new String[] { "VIEW", "title", "TopSellersReports" , "description", "Execute a top sellers report." , 
	"other:apiPath", "reports/top_sellers" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// {reportType} sits in the middle of the single template, between reports and totals.
 	definitionsList.add(new String[] { "VIEW", "title", "TotalsReport" , "description", "Execute a totals report." , 
	"other:apiPath", "reports/{reportType}/totals" , "other:repeatElementXPath", "/json" , "other:supportsFilterParameters", "false" , "other:isInsertable", "false" , "other:isUpdateable", "false" , "other:isDeletable", "false"});
 	// Webhooks is the only entry with other:usePageBasedPaging, and it also sets every bulk flag
 	// and trashing.
 	definitionsList.add(new String[] { "TABLE", "title", "Webhooks" , "description", "Retrieve and modify webhooks." , 
	"other:apiPath", "webhooks/{id};webhooks" , "other:repeatElementXPath", "/json" , "other:supportstrashing", "true" , "other:skipFilterRemoval", "true" , "other:usePageBasedPaging", "true" , "other:supportsbulkinsert", "true" , "other:supportsbulkupdate", "true" , "other:supportsbulkdelete", "true" , "other:isInsertable", "true" , "other:isUpdateable", "true" , "other:isDeletable", "true"});
}
}
