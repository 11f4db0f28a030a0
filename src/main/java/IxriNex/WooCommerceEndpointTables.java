/*
 * Builds, in one private static method, a catalog of 54 REST endpoint definitions. Each definition
 * is a String array. Its first element is TABLE or VIEW, and the remaining elements alternate key
 * then value. The method appends the arrays, in the order written, onto a list the caller
 * supplies. Every entry sets a title, an apiPath, a repeatElementXPath of /json and the three
 * flags isInsertable, isUpdateable and isDeletable. Every VIEW entry sets all three flags to
 * false, and every TABLE entry sets at least one of them to true.
 */
package IxriNex;
import java.util.Hashtable;
import java.util.List;

/**
 * Both members are static, so nothing declared here needs an instance of the class.
 */
public class WooCommerceEndpointTables {

	/**
	 * One map is shared by all code that touches the class, because the field is static and
	 * initialized when the class loads. Hashtable synchronizes its methods and throws
	 * NullPointerException on a null key or value, so anything stored here must be non-null at
	 * both levels.
	 */
	private static Hashtable<String, Hashtable<String, String>> cache = new Hashtable<String, Hashtable<String, String>>();

	// Each entry is the kind (TABLE or VIEW) followed by key/value pairs.
	private static void addEndpointDefinitions(List<String[]> list) {

	// Entries are added with list.add and nothing checks for an existing title, so a second call
	// on the same list offers every entry to it again. Array length is always odd: one kind
	// element plus two per pair. This entry has 9 pairs, giving 1 + 18 = 19 elements; for the k-th
	// pair the key sits at index 2k-1 and the value at 2k, so title is at 1 and Attributes at 2.
	// The apiPath joins two templates with a semicolon: the {id} item path first, then the
	// collection path.
	list.add(new String[] { "TABLE",
	           "title","Attributes",
	           "description","Retrieve and modify product attributes.",
	           "other:apiPath","products/attributes/{id};products/attributes",
	           "other:repeatElementXPath","/json",
	           "other:supportsFilterParameters","false",
	           "other:skipFilterRemoval","true",
	           "other:isInsertable","true",
	           "other:isUpdateable","true",
	           "other:isDeletable","true"});

	// The two apiPath templates appear in the reverse order from the Attributes entry, collection
	// path first and {id} path second. Keys are cased as written: supportstrashing is all lower
	// case, while isInsertable is camel case. This entry has no supportsFilterParameters pair.
	list.add(new String[] { "TABLE",
	           "title","Categories",
	           "description","Retrieve product categories.",
	           "other:apiPath","products/categories;products/categories/{id}",
	           "other:repeatElementXPath","/json",
	           "other:supportstrashing","true",
	           "other:skipFilterRemoval","true",
	           "other:isInsertable","true",
	           "other:isUpdateable","true",
	           "other:isDeletable","true"});

	// Read-only view with one path that has no placeholder, filter parameters set to false and all
	// three write flags false.
	list.add(new String[] { "VIEW",
	           "title","Continents",
	           "description","Retrieve continents.",
	           "other:apiPath","data/continents",
	           "other:repeatElementXPath","/json",
	           "other:supportsFilterParameters","false",
	           "other:isInsertable","false",
	           "other:isUpdateable","false",
	           "other:isDeletable","false"});

	// Same shape as Continents, differing only in title, description and the path data/countries.
	// Compare States, which appends {country} to this path.
	list.add(new String[] { "VIEW",
	           "title","Countries",
	           "description","Retrieve countries.",
	           "other:apiPath","data/countries",
	           "other:repeatElementXPath","/json",
	           "other:supportsFilterParameters","false",
	           "other:isInsertable","false",
	           "other:isUpdateable","false",
	           "other:isDeletable","false"});

	// A single collection path with no {id} template. isinternal is true here, as it is for
	// Customers, Orders, Products and ProductVariations. No supportsFilterParameters pair is
	// given.
	list.add(new String[] { "TABLE",
	            "title","Coupons",
	            "description","Retrieve and modify coupons.",
	            "other:apiPath","coupons",
	            "other:repeatElementXPath","/json",
	            "other:isinternal","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","true",
	            "other:isDeletable","true"});

	// Read-only data view at data/currencies, built the same way as Continents and Countries.
	list.add(new String[] { "VIEW",
	            "title","Currencies",
	            "description","Retrieve available currencies.",
	            "other:apiPath","data/currencies",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","false",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// The path needs a {customerid} value. subrepeatXPath adds a second, nested path, /_links,
	// that sits under the /json repeat element.
	list.add(new String[] { "VIEW",
	            "title","CustomerDownloads",
	            "description","Retrieve the customer downloads permissions.",
	            "other:apiPath","customers/{customerid}/downloads",
	            "other:repeatElementXPath","/json",
	            "other:subrepeatXPath","/_links",
	            "other:supportsFilterParameters","false",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// Reads the same customers path as the Customers table but adds the nested path /meta_data. It
	// is one of two views, with ProductImages, that set supportsFilterParameters to true.
	list.add(new String[] { "VIEW",
	            "title","CustomerMetadata",
	            "description","Retrieve the metadata for each customer.",
	            "other:apiPath","customers",
	            "other:repeatElementXPath","/json",
	            "other:subrepeatXPath","/meta_data",
	            "other:supportsFilterParameters","true",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// Shares the customers path with CustomerMetadata. It differs in kind, has no subrepeatXPath,
	// adds supportstrashing and isinternal, and sets all three write flags to true.
	list.add(new String[] { "TABLE",
	            "title","Customers",
	            "description","Retrieve and modify customers.",
	            "other:apiPath","customers",
	            "other:repeatElementXPath","/json",
	            "other:supportstrashing","true",
	            "other:isinternal","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","true",
	            "other:isDeletable","true"});

	// Root of the data paths: Continents, Countries, Currencies and States all sit beneath data/.
	list.add(new String[] { "VIEW",
	            "title","Data",
	            "description","Retrieves a list of available data endpoints.",
	            "other:apiPath","data",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","false",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// Reads the single-order path orders/{orderId} and takes rows from the nested /coupon_lines,
	// with multiplekeys true. OrderFeeLines, OrderShippingLines and OrderTaxLines follow the same
	// pattern and differ only in title, description and subrepeatXPath.
	list.add(new String[] { "VIEW",
	            "title","OrderCouponLines",
	            "description","Retrieve the coupon lines for an order.",
	            "other:apiPath","orders/{orderId}",
	            "other:repeatElementXPath","/json",
	            "other:subrepeatXPath","/coupon_lines",
	            "other:supportsFilterParameters","false",
	            "other:skipFilterRemoval","true",
	            "other:multiplekeys","true",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// Same as OrderCouponLines, except that the nested path is /fee_lines.
	list.add(new String[] { "VIEW",
	            "title","OrderFeeLines",
	            "description","Retrieve the fee lines for an order.",
	            "other:apiPath","orders/{orderId}",
	            "other:repeatElementXPath","/json",
	            "other:subrepeatXPath","/fee_lines",
	            "other:supportsFilterParameters","false",
	            "other:skipFilterRemoval","true",
	            "other:multiplekeys","true",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// A TABLE that also uses a nested path, /line_items. Its two templates put the {orderid} item
	// path first, spelled in lower case, and the orders collection second. useClientSidePaging is
	// false. Insert and update are true but delete is false.
	list.add(new String[] { "TABLE",
	            "title","OrderLineItems",
	            "description","Add, update and view the line items for an order.",
	            "other:apiPath","orders/{orderid};orders",
	            "other:repeatElementXPath","/json",
	            "other:subrepeatXPath","/line_items",
	            "other:useClientSidePaging","false",
	            "other:skipFilterRemoval","true",
	            "other:multiplekeys","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","true",
	            "other:isDeletable","false"});

	// Both templates carry {orderId}, and the second also needs {id}. Insert and delete are true
	// while update is false; SubscriptionNotes uses the same combination.
	list.add(new String[] { "TABLE",
	            "title","OrderNotes",
	            "description","Retrieve and modify the notes for an order.",
	            "other:apiPath","orders/{orderId}/notes;orders/{orderId}/notes/{id}",
	            "other:repeatElementXPath","/json",
	            "other:supportstrashing","true",
	            "other:skipFilterRemoval","true",
	            "other:multiplekeys","true",
	            "other:supportsFilterParameters","false",
	            "other:isInsertable","true",
	            "other:isUpdateable","false",
	            "other:isDeletable","true"});

	// One path with two placeholders, {orderId} and {refundId}. Like OrderLineItems it reads
	// /line_items, but here under a refund. Unlike the other order line views it has no
	// multiplekeys pair.
	list.add(new String[] { "VIEW",
	            "title","OrderRefundLineItems",
	            "description","Retrieve the line items for a refund.",
	            "other:apiPath","orders/{orderId}/refunds/{refundId}",
	            "other:repeatElementXPath","/json",
	            "other:subrepeatXPath","/line_items",
	            "other:supportsFilterParameters","false",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// Collection template first, then the {id} item template, both under {orderId}. Insert and
	// delete are true, update is false, and filter parameters are on.
	list.add(new String[] { "TABLE",
	            "title","OrderRefunds",
	            "description","Retrieve and modify order refunds.",
	            "other:apiPath","orders/{orderId}/refunds;orders/{orderId}/refunds/{id}",
	            "other:repeatElementXPath","/json",
	            "other:skipFilterRemoval","true",
	            "other:multiplekeys","true",
	            "other:supportsFilterParameters","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","false",
	            "other:isDeletable","true"});

	// Same pattern as OrderCouponLines, with the nested path /shipping_lines.
	list.add(new String[] { "VIEW",
	            "title","OrderShippingLines",
	            "description","Retrieve the shipping lines for an order.",
	            "other:apiPath","orders/{orderId}",
	            "other:repeatElementXPath","/json",
	            "other:subrepeatXPath","/shipping_lines",
	            "other:supportsFilterParameters","false",
	            "other:skipFilterRemoval","true",
	            "other:multiplekeys","true",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// Top-level orders table with one path and no placeholder. isinternal is true and all three
	// write flags are true, matching Coupons and Customers.
	list.add(new String[] { "TABLE",
	            "title","Orders",
	            "description","Retrieve and modify orders.",
	            "other:apiPath","orders",
	            "other:repeatElementXPath","/json",
	            "other:isinternal","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","true",
	            "other:isDeletable","true"});

	// The last of the four order sub-line views, reading the nested /tax_lines.
	list.add(new String[] { "VIEW",
	            "title","OrderTaxLines",
	            "description","Retrieve the tax lines for an order.",
	            "other:apiPath","orders/{orderId}",
	            "other:repeatElementXPath","/json",
	            "other:subrepeatXPath","/tax_lines",
	            "other:supportsFilterParameters","false",
	            "other:skipFilterRemoval","true",
	            "other:multiplekeys","true",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// isUpdateable is the only write flag set to true. The item template comes first, then the
	// collection template.
	list.add(new String[] { "TABLE",
	            "title","PaymentGateways",
	            "description","Retrieve and modify payment gateways.",
	            "other:apiPath","payment_gateways/{id};payment_gateways",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","false",
	            "other:skipFilterRemoval","true",
	            "other:isInsertable","false",
	            "other:isUpdateable","true",
	            "other:isDeletable","false"});

	// Uses the same two paths as Attributes but in the opposite order, with the placeholder
	// spelled {Id} with a capital I. It adds multiplekeys, which Attributes lacks.
	list.add(new String[] { "TABLE",
	            "title","ProductAttributes",
	            "description","Retrieve product attributes.",
	            "other:apiPath","products/attributes;products/attributes/{Id}",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","false",
	            "other:skipFilterRemoval","true",
	            "other:multiplekeys","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","true",
	            "other:isDeletable","true"});

	// {id} is nested under {attributeId}, so both templates need attributeId. Filters, trashing
	// and all three write flags are enabled.
	list.add(new String[] { "TABLE",
	            "title","ProductAttributeTerms",
	            "description","Retrieve the terms for an attribute.",
	            "other:apiPath","products/attributes/{attributeId}/terms/{id};products/attributes/{attributeId}/terms",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","true",
	            "other:supportstrashing","true",
	            "other:skipFilterRemoval","true",
	            "other:multiplekeys","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","true",
	            "other:isDeletable","true"});

	// A view over a single product, products/{productId}, that reads the nested /categories. It is
	// a separate entry from the Categories table, which reads products/categories.
	list.add(new String[] { "VIEW",
	            "title","ProductCategories",
	            "description","Retrieve product categories.",
	            "other:apiPath","products/{productId}",
	            "other:repeatElementXPath","/json",
	            "other:subrepeatXPath","/categories",
	            "other:supportsFilterParameters","false",
	            "other:skipFilterRemoval","true",
	            "other:multiplekeys","true",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// Two templates, the single product first and then the collection, both read through the
	// nested /images. Filter parameters are on.
	list.add(new String[] { "VIEW",
	            "title","ProductImages",
	            "description","Retrieve images for a product.",
	            "other:apiPath","products/{productId};products",
	            "other:repeatElementXPath","/json",
	            "other:subrepeatXPath","/images",
	            "other:supportsFilterParameters","true",
	            "other:skipFilterRemoval","true",
	            "other:multiplekeys","true",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// Item template first. There is no supportsFilterParameters pair, but skipFilterRemoval is
	// set.
	list.add(new String[] { "TABLE",
	            "title","ProductReviews",
	            "description","Retrieve and modify products reviews.",
	            "other:apiPath","products/reviews/{id};products/reviews",
	            "other:repeatElementXPath","/json",
	            "other:skipFilterRemoval","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","true",
	            "other:isDeletable","true"});

	// Same keys and flag values as ProductTags and Webhooks: trashing, skipFilterRemoval and all
	// three write flags true, with the item template first.
	list.add(new String[] { "TABLE",
	            "title","ProductShippingClasses",
	            "description","Retrieve and modify product shipping classes.",
	            "other:apiPath","products/shipping_classes/{id};products/shipping_classes",
	            "other:repeatElementXPath","/json",
	            "other:supportstrashing","true",
	            "other:skipFilterRemoval","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","true",
	            "other:isDeletable","true"});

	// isinternal is true and all three write flags are true. Unlike ProductVariations it sets
	// neither multiplekeys nor supportsFilterParameters.
	list.add(new String[] { "TABLE",
	            "title","Products",
	            "description","Retrieve and modify products.",
	            "other:apiPath","",
	            "other:repeatElementXPath","/json",
	            "other:isinternal","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","true",
	            "other:isDeletable","true"});

	// Shape matches ProductShippingClasses, with the paths products/tags/{id} and products/tags.
	list.add(new String[] { "TABLE",
	            "title","ProductTags",
	            "description","Retrieve and modify product tags.",
	            "other:apiPath","products/tags/{id};products/tags",
	            "other:repeatElementXPath","/json",
	            "other:supportstrashing","true",
	            "other:skipFilterRemoval","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","true",
	            "other:isDeletable","true"});

	// Combines isinternal with multiplekeys and sets supportsFilterParameters to false, which
	// Products leaves unset. All three write flags are true.
	list.add(new String[] { "TABLE",
	            "title","ProductVariations",
	            "description","Retrieve and modify variations of products.",
	            "other:apiPath","",
	            "other:repeatElementXPath","/json",
	            "other:isinternal","true",
	            "other:supportsFilterParameters","false",
	            "other:skipFilterRemoval","true",
	            "other:multiplekeys","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","true",
	            "other:isDeletable","true"});

	// A store-wide view at refunds with no placeholder, unlike OrderRefunds, which needs
	// {orderId}. It sets skipFilterRemoval but no supportsFilterParameters pair.
	list.add(new String[] { "VIEW",
	            "title","Refunds",
	            "description","Retrieve and view refunds from your store, regardless of which order they are associated with.",
	            "other:apiPath","refunds",
	            "other:repeatElementXPath","/json",
	            "other:skipFilterRemoval","true",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// Root of the report paths: SalesReport, TopSellersReports and TotalsReport all start with
	// reports/.
	list.add(new String[] { "VIEW",
	            "title","Reports",
	            "description","Retrieves a list of available report.",
	            "other:apiPath","reports",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","false",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// Fixed path reports/sales with filter parameters off and no writes.
	list.add(new String[] { "VIEW",
	            "title","SalesReport",
	            "description","Executes a Sales report.",
	            "other:apiPath","reports/sales",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","false",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// Reads the settings path. SettingOptions reaches below it with {settingId}.
	list.add(new String[] { "VIEW",
	            "title","SettingGroups",
	            "description","Retrieve settings groups.",
	            "other:apiPath","settings",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","false",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// The group template comes first, then the option template with {id} under it. Only update is
	// true, the same combination as PaymentGateways.
	list.add(new String[] { "TABLE",
	            "title","SettingOptions",
	            "description","View and manage settings options.",
	            "other:apiPath","settings/{settingId};settings/{settingId}/{id}",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","false",
	            "other:skipFilterRemoval","true",
	            "other:multiplekeys","true",
	            "other:isInsertable","false",
	            "other:isUpdateable","true",
	            "other:isDeletable","false"});

	// Needs a {zoneId} value; ShippingZoneMethods uses the same placeholder.
	list.add(new String[] { "VIEW",
	            "title","ShippingLocations",
	            "description","Retrieve shipping zone locations.",
	            "other:apiPath","shipping/zones/{zoneId}/locations",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","false",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// A top-level path, shipping_methods, separate from the zone-bound paths used by
	// ShippingZoneMethods.
	list.add(new String[] { "VIEW",
	            "title","ShippingMethods",
	            "description","Retrieve shipping methods.",
	            "other:apiPath","shipping_methods",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","false",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// The item placeholder is {instanceid} rather than {id}, and it is nested under {zoneId}. The
	// item template comes first.
	list.add(new String[] { "TABLE",
	            "title","ShippingZoneMethods",
	            "description","Retrieve and modify shipping zone methods.",
	            "other:apiPath","shipping/zones/{zoneId}/methods/{instanceid};shipping/zones/{zoneId}/methods",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","false",
	            "other:supportstrashing","true",
	            "other:skipFilterRemoval","true",
	            "other:multiplekeys","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","true",
	            "other:isDeletable","true"});

	// Item template shipping/zones/{id} comes before the collection. Trashing and all three write
	// flags are on.
	list.add(new String[] { "TABLE",
	            "title","ShippingZones",
	            "description","Retrieve and modify shipping zones.",
	            "other:apiPath","shipping/zones/{id};shipping/zones",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","false",
	            "other:supportstrashing","true",
	            "other:skipFilterRemoval","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","true",
	            "other:isDeletable","true"});

	// Needs a {country} value, and rows come from the nested /states under each /json element.
	list.add(new String[] { "VIEW",
	            "title","States",
	            "description","Retrieve shipping states.",
	            "other:apiPath","data/countries/{country}",
	            "other:repeatElementXPath","/json",
	            "other:subrepeatXPath","/states",
	            "other:supportsFilterParameters","false",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// This entry, like each subscription entry through SubscriptionShippingLines, holds its text
	// under the key desc rather than description. Its subrepeatXPath carries the /json prefix
	// (/json/coupon_lines), whereas the order line views give /coupon_lines alone. The collection
	// template comes first.
	list.add(new String[] { "VIEW",
	            "title","SubscriptionCouponLines",
	            "desc","Retrieves all subscription coupon lines. This view shows data only if the WooCommerce Subscriptions Plugin is enabled.",
	            "other:apiPath","subscriptions;subscriptions/{subscriptionid}",
	            "other:repeatElementXPath","/json",
	            "other:subrepeatXPath","/json/coupon_lines",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// Same as SubscriptionCouponLines, with the nested path /json/fee_lines.
	list.add(new String[] { "VIEW",
	            "title","SubscriptionFeeLines",
	            "desc","Retrieves all subscription fee lines. This view shows data only if the WooCommerce Subscriptions Plugin is enabled.",
	            "other:apiPath","subscriptions;subscriptions/{subscriptionid}",
	            "other:repeatElementXPath","/json",
	            "other:subrepeatXPath","/json/fee_lines",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// Same as SubscriptionCouponLines, with the nested path /json/line_items.
	list.add(new String[] { "VIEW",
	            "title","SubscriptionLineItems",
	            "desc","Retrieves all subscription line items. This view shows data only if the WooCommerce Subscriptions Plugin is enabled.",
	            "other:apiPath","subscriptions;subscriptions/{subscriptionid}",
	            "other:repeatElementXPath","/json",
	            "other:subrepeatXPath","/json/line_items",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// Insert and delete are true and update is false, as with OrderNotes. useClientSidePaging is
	// false, and both templates need {subscriptionid}.
	list.add(new String[] { "TABLE",
	            "title","SubscriptionNotes",
	            "desc","Retrieves all subscription notes. This table shows data only if the WooCommerce Subscriptions Plugin is enabled.",
	            "other:apiPath","subscriptions/{subscriptionid}/notes;subscriptions/{subscriptionid}/notes/{id}",
	            "other:repeatElementXPath","/json",
	            "other:useClientSidePaging","false",
	            "other:supportstrashing","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","false",
	            "other:isDeletable","true"});

	// A single template that always needs {subscriptionid}. useClientSidePaging is false.
	list.add(new String[] { "VIEW",
	            "title","SubscriptionOrders",
	            "desc","Retrieves all subscription orders. This view shows data only if the WooCommerce Subscriptions Plugin is enabled.",
	            "other:apiPath","subscriptions/{subscriptionid}/orders",
	            "other:repeatElementXPath","/json",
	            "other:useClientSidePaging","false",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// The only entry that sets supportsbulk. Insert and update are true and delete is false.
	list.add(new String[] { "TABLE",
	            "title","Subscriptions",
	            "desc","The Subscriptions table enables you to create, view, update, and delete individual, or a batch of subscriptions. This table shows data only if the WooCommerce Subscriptions Plugin is enabled.",
	            "other:apiPath","subscriptions",
	            "other:repeatElementXPath","/json",
	            "other:supportsbulk","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","true",
	            "other:isDeletable","false"});

	// Same as SubscriptionCouponLines, with the nested path /json/shipping_lines.
	list.add(new String[] { "VIEW",
	            "title","SubscriptionShippingLines",
	            "desc","Retrieves all subscription shipping lines. This view shows data only if the WooCommerce Subscriptions Plugin is enabled.",
	            "other:apiPath","subscriptions;subscriptions/{subscriptionid}",
	            "other:repeatElementXPath","/json",
	            "other:subrepeatXPath","/json/shipping_lines",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// Read-only view at system_status, the same path SystemStatusPages reads.
	list.add(new String[] { "VIEW",
	            "title","SystemStatus",
	            "description","Retrieves system status items.",
	            "other:apiPath","system_status",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","false",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// Shares the system_status path with SystemStatus and takes rows from the nested /pages
	// instead.
	list.add(new String[] { "VIEW",
	            "title","SystemStatusPages",
	            "description","Retrieve and system status items.",
	            "other:apiPath","system_status",
	            "other:repeatElementXPath","/json",
	            "other:subrepeatXPath","/pages",
	            "other:supportsFilterParameters","false",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// A separate path, system_status/tools, with no nested path.
	list.add(new String[] { "VIEW",
	            "title","SystemStatusTools",
	            "description","Retrieve system status tools.",
	            "other:apiPath","system_status/tools",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","false",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// The item placeholder is {slug} rather than {id}. Update is false and no skipFilterRemoval
	// pair is given.
	list.add(new String[] { "TABLE",
	            "title","TaxClasses",
	            "description","Retrieve and modify tax classes.",
	            "other:apiPath","taxes/classes/{slug};taxes/classes",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","false",
	            "other:supportstrashing","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","false",
	            "other:isDeletable","true"});

	// The item template taxes/{id} comes before the collection path taxes. All three write flags
	// are true.
	list.add(new String[] { "TABLE",
	            "title","TaxRates",
	            "description","Retrieve and modify tax rates.",
	            "other:apiPath","taxes/{id};taxes",
	            "other:repeatElementXPath","/json",
	            "other:supportstrashing","true",
	            "other:skipFilterRemoval","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","true",
	            "other:isDeletable","true"});

	// Fixed path reports/top_sellers, read-only.
	list.add(new String[] { "VIEW",
	            "title","TopSellersReports",
	            "description","Execute a top sellers report.",
	            "other:apiPath","reports/top_sellers",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","false",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// The {reportType} placeholder sits in the middle of the path, so a value is needed before
	// /totals can be reached.
	list.add(new String[] { "VIEW",
	            "title","TotalsReport",
	            "description","Execute a totals report.",
	            "other:apiPath","reports/{reportType}/totals",
	            "other:repeatElementXPath","/json",
	            "other:supportsFilterParameters","false",
	            "other:isInsertable","false",
	            "other:isUpdateable","false",
	            "other:isDeletable","false"});

	// Last entry appended; the method returns after it, leaving all 54 arrays on the caller's
	// list.
	list.add(new String[] { "TABLE",
	            "title","Webhooks",
	            "description","Retrieve and modify webhooks.",
	            "other:apiPath","webhooks/{id};webhooks",
	            "other:repeatElementXPath","/json",
	            "other:supportstrashing","true",
	            "other:skipFilterRemoval","true",
	            "other:isInsertable","true",
	            "other:isUpdateable","true",
	            "other:isDeletable","true"});
	}

}
