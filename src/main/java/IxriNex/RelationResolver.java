/*
 * Lists, for a collection name, the relations it has to other collections, each given as a
 * RelationInfo built from a local column, the related collection and that collection's column.
 * Names that match no branch give an empty list. Refund line items instead get relations carrying
 * a where clause built from the current OrderId and RefundId filters. TotalsReport relates to
 * itself with a fixed set of options.
 */
package IxriNex;

import java.util.ArrayList;

public class RelationResolver extends RelationBase {

	// Constructor
	public RelationResolver(ReportContext context, ReportSettings settings) {
		super(context, settings);
		
		filterable = true;
	}

	@Override
	public ArrayList<RelationInfo> describeRelations(String collectionName) throws ApiException {
		// The raw list is returned as the typed result; only RelationInfo objects are added to it.
		ArrayList rels = new ArrayList();
	
		if (Strings.isNamed(collectionName, "States")) {
			rels.add(new RelationInfo("Country", "Countries", "Code"));
		}
		
		else if (Strings.isNamed(collectionName, "ShippingZoneMethods") || Strings.isNamed(collectionName, "ShippingLocations")) {
			rels.add(new RelationInfo("ZoneId", "ShippingZones", "Id"));
		}
			
		else if (Strings.isNamed(collectionName, "SettingOptions")) {
			rels.add(new RelationInfo("SettingId", "SettingGroups", "Id"));
		}

		else if (Strings.isNamed(collectionName, "OrderNotes")
				|| Strings.isNamed(collectionName, "OrderRefunds")
				|| Strings.isNamed(collectionName, "OrderCouponLines")
				|| Strings.isNamed(collectionName, "OrderFeeLines")
				|| Strings.isNamed(collectionName, "OrderShippingLines")
				|| Strings.isNamed(collectionName, "OrderTaxLines"))
		{
			rels.add(new RelationInfo("OrderId", "Orders", "Id"));
		}
		
		else if (Strings.isNamed(collectionName, "ProductAttributeTerms")) {
			rels.add(new RelationInfo("AttributeId", "Attributes", "Id"));
		}
				
		else if (Strings.isNamed(collectionName, "TotalsReport")) {
			// TotalsReport points its ReportType column at its own ReportType column, with five
			// option values attached.
			RelationInfo info = new RelationInfo("ReportType", "TotalsReport", "ReportType");
			info.setOptions(new String[]{"reviews", "products", "orders", "customers", "coupons"});
			rels.add(info);
		}
		
		else if (Strings.isNamed(collectionName, "OrderRefundLineItems")) {
			// For this collection the relations depend on the filters, not only on the name.
			addRefundRelations(rels);
		}
		
		else if (Strings.isNamed(collectionName, "ProductAttributes")
				|| Strings.isNamed(collectionName, "ProductCategories")
				|| Strings.isNamed(collectionName, "ProductVariations")
				|| Strings.isNamed(collectionName, "ProductImages"))
		{
			rels.add(new RelationInfo("ProductId", "Products", "Id"));
		}
			
		else if (Strings.isNamed(collectionName, "CustomerBillings")) {
			rels.add(new RelationInfo("CustomerId", "Customers", "Id"));
		}
		
		else if (Strings.isNamed(collectionName, "CustomerDownloads")) {
			rels.add(new RelationInfo("CustomerId", "Customers", "Id"));
		}
		
		else if (Strings.isNamed(collectionName, "SubscriptionOrders") || Strings.isNamed(collectionName, "SubscriptionNotes")) {
			rels.add(new RelationInfo("SubscriptionId", "Subscriptions", "Id"));
		}

		return rels;
	}
	
	// Relations of refund line items depend on the OrderId and RefundId filters.
	private void addRefundRelations(ArrayList<RelationInfo> rels) {
		// With neither filter set, the pair (OrderId, RefundId) must appear as (OrderId, Id) in
		// OrderRefunds, and the first three fields are left empty.
		if (!filters.has("OrderId") && !filters.has("RefundId")) {
			rels.add(new RelationInfo("", "", "", "Where (OrderId, RefundId) IN (Select OrderId, Id FROM OrderRefunds)"));
		}
		else if (filters.has("OrderId") && !filters.has("RefundId")) {
			// Only EQUAL and IN are handled; any other operator on OrderId adds no relation.
			if (filters.get("OrderId").operator() == FilterOperator.EQUAL) {
				// The filter value is joined into the clause as it is, so an EQUAL filter with
				// value 12 ends the clause with OrderId=12).
				rels.add(new RelationInfo("RefundId", null, "Id", "Where (RefundId) IN (Select Id FROM OrderRefunds Where OrderId=" +filters.get("orderid").value()+ ")"));
			}
			else if (filters.get("orderid").operator() == FilterOperator.IN) {
				// For IN, the filter values are joined with Strings.join to form the IN list.
				String v = Strings.join((ArrayList)filters.get("orderid").values());
				rels.add(new RelationInfo("RefundId", null, "Id", "Where (RefundId) IN (Select Id FROM OrderRefunds Where OrderId IN ("+ v +"))"));
			}
		}
		else if (!filters.has("OrderId") && filters.has("RefundId")) {
			// The RefundId-only case mirrors the one above and relates OrderId to the OrderId of
			// the matching refunds.
			if (filters.get("refundid").operator() == FilterOperator.EQUAL) {
				rels.add(new RelationInfo("OrderId", null, "OrderId", "Where (OrderId) IN (Select OrderId FROM OrderRefunds Where Id=" +filters.get("refundid").value()+ ")"));
			}
			else if (filters.get("RefundId").operator() == FilterOperator.IN) {
				String v = Strings.join((ArrayList)filters.get("RefundId").values());
				rels.add(new RelationInfo("OrderId", null, "OrderId", "Where (OrderId) IN (Select OrderId FROM OrderRefunds Where Id IN (" +v+ "))"));
			}
		}
		else if (filters.get("orderid").operator() == FilterOperator.IN && filters.get("refundid").operator() == FilterOperator.IN) {
			String oi = Strings.join((ArrayList)filters.get("orderid").values());
			String rf = Strings.join((ArrayList)filters.get("refundid").values());
			rels.add(new RelationInfo("", "", "", "Where (OrderId, RefundId) IN (Select OrderId, Id FROM OrderRefunds where OrderId IN (" +oi+ ") AND Id IN ("+rf+"))"  ));
		}
	}
}
