/*
 * Controls how queries against a REST-backed source are split between the server request and local
 * filtering. A table-to-key-columns map decides which comparisons become request restrictions.
 * initialize creates a WcApiQuery and sets paging from table metadata, and beginQuery records the
 * current table. canPushDown refuses OR groups and large or ntb-based NOT IN conditions. canSort
 * allows sorting only when the current table's b() has one entry and the column is marked
 * sortable. buildRestriction turns comparisons on key columns into vee restrictions.
 */
package IxriNex;

public class WooCommerceRestFilter extends xaf {

	/**
	 * Keys are table names as written in the constructor and are matched against ref.C of the
	 * table's c() name; each value lists the column names that count as keys for that table.
	 */
	private java.util.Hashtable<String, String[]> _keys = new java.util.Hashtable<String, String[]>();

	/// Current table being processed
	private etb _table;
	private boolean _pushDownApplied = false;

	public WooCommerceRestFilter() {
		// buildRestriction checks a column name against these arrays with ref.a(..., true); tables
		// not listed here always use the base restriction rule.
		_keys.put("states", new String[] { "Country" });
		_keys.put("shippingzonemethods", new String[] { "zoneid", "instanceid" });
		_keys.put("shippingzones", new String[] { "id" });
		_keys.put("shippinglocations", new String[] { "zoneid" });
		_keys.put("settingoptions", new String[] { "settingid", "id" });
		_keys.put("ordernotes", new String[] { "orderid", "id" });
		_keys.put("ordercouponlines", new String[] { "orderid", "id" });
		_keys.put("orderfeelines", new String[] { "orderid", "id" });
		_keys.put("orderlineitems", new String[] { "orderid", "id" });
		_keys.put("ordershippinglines", new String[] { "orderid", "id" });
		_keys.put("ordertaxlines", new String[] { "orderid", "id" });
		_keys.put("productattributeterms", new String[] { "attributeid", "id" });
		_keys.put("totalsreport", new String[] { "reporttype" });
		_keys.put("orderrefunds", new String[] { "orderid", "id" });
		_keys.put("orderrefundlineitems", new String[] { "orderid", "refundid" });
		_keys.put("productattributes", new String[] { "productid", "id" });
		_keys.put("productcategories", new String[] { "productid", "id" });
		_keys.put("productvariations", new String[] { "productid", "id", "parentid" });
		_keys.put("productimages", new String[] { "productid", "id" });
		_keys.put("customerbillings", new String[] { "customerid" });
		_keys.put("taxrates", new String[] { "id" });
		_keys.put("taxclasses", new String[] { "slug" });
		_keys.put("attributes", new String[] { "id" });
		_keys.put("coupons", new String[] { "id" });
		_keys.put("categories", new String[] { "id" });
		_keys.put("subscriptions",
				new String[] { "id", "status", "customerid", "product" });
		_keys.put(
				"subscriptionlineitems",
				new String[] { "id", "status", "customerid", "product" });
		_keys.put("subscriptionshippinglines", new String[] { "id", "status",
				"customerid", "product" });
		_keys.put("subscriptioncouponlines", new String[] { "id", "status",
				"customerid", "product" });
		_keys.put("subscriptionfeelines",
				new String[] { "id", "status", "customerid", "product" });
		_keys.put("subscriptionorders", new String[] { "subscriptionid" });
		_keys.put("subscriptionnotes", new String[] { "subscriptionid", "id" });
		_keys.put("products", new String[] { "id", "parentid" });
		_keys.put("customerdownloads", new String[] { "customerid" });
	}

	@Override
	public void initialize() throws fqe {
		// initialize object state
		O = new WcApiQuery();

		// The metadata for the table named by I.a().b().G() is looked up, and its
		// other:supportsFilterParameters value sets paging, with true passed to ref.c as the
		// default.
		try {
			// check whether filter parameters are supported
			String tname = this.I.a().b().G();
			kub dt = cvb
					.a(H, null,
							null, tname, true, false);
			((WcApiQuery) this.O).setPaginate(ref.c(
					dt.a("other:supportsFilterParameters"), true));
		} catch (Exception ex) {
			// ignore
		}
	}

	@Override
	protected iob beginQuery(etb table) {
		// canSort reads _table without a null check, so beginQuery must run for a table before any
		// sort decision is made on it.
		_pushDownApplied = false;
		this._table = table;
		return super.beginQuery(table);
	}

	@Override
	protected boolean canPushDown(rrb expr, znb table) {
		// can't push down in or groups
		if (expr instanceof arb == true) {
			arb bexpr = (arb) expr;
			// An OR anywhere in an arb tree blocks pushdown; for any other operator both sides are
			// checked recursively with a null table, and both must pass.
			if (bexpr.e() == gsb.Or)
				return false;

			// check if subexpressions are compatible
			boolean c1 = canPushDown(bexpr.c(), null);
			boolean c2 = canPushDown(bexpr.d(), null);
			return c1 && c2;
		}

		// check not in conditions
		if (expr instanceof krb) {
			krb cexpr = (krb) expr;
			lzb left = new lzb();
			lzb right = new lzb();
			// Example: NOT IN with 101 values, or with an ntb as cexpr.f(), is passed to a(cexpr,
			// kpb.Where) and returns false; with exactly 100 values it falls through to the base
			// check.
			FilterOperator operator = cexpr.k();
			try {
				if (cvb
						.a(cexpr, left, right, P, operator,
								"other:internalname")) {
					if (operator == FilterOperator.NOT_IN) {
						// not in over many values or over a subquery is done with a filter
						if (right.c().size() > 100
								|| cexpr.f() instanceof ntb) {
							a(cexpr, kpb.Where);
							return false;
						}
					}
				}
			} catch (Exception ex) {
				// Any exception while analyzing the comparison blocks pushdown instead of failing
				// the query.
				return false;
			}

		}
		// can push down anything else
		return super.canPushDown(expr, null);
	}

	@Override
	protected boolean canSort(wsb sort, znb table) {
		if (_table.b().size() != 1)
			return false;
		try {
			// The column's other:sortable metadata decides, with false as ref.c's default, and any
			// lookup exception also yields false.
			return ref.c(P.d(sort.a(), "other:sortable"), false);
		} catch (Exception e) {
			// ignore
		}
		return false;
	}
	
	@Override
	protected boolean allowsPushdown(rrb expr) {
		// never allowed
		return false;
	}

	@Override
	protected Object buildRestriction(krb compExpression,
			otb on, String name) throws fqe {
		// check if the column is considered as a key column by this filter
		if (_keys.containsKey(ref.C(on.c()))) {
			// For a listed key column, an isRestricted pair gets RestrictedIn with 100 and any
			// other key column gets Ultimate with -1. For example, products.parentid gives
			// RestrictedIn, while ordernotes.orderid gives Ultimate.
			String[] tableKey = _keys.get(ref.C(on
					.c()));
			if (ref.a(tableKey, name, true)) {
				// is this a special column
				if (this.isRestricted(on.c(), name)) {
					// add a restriction
					return new vee(vee.a.RestrictedIn, 100);
				} else {
					return new vee(vee.a.Ultimate, -1);
				}
			}
		}
		return super.buildRestriction(compExpression, on, name);
	}

	/**
	 * True only for id on productattributeterms, orderrefunds, categories and coupons, for
	 * parentid on productvariations, and for id or parentid on products, each name compared with
	 * ref.n.
	 */
	public boolean isRestricted(String tname, String cname) {
		return (ref.n(tname, "productattributeterms") && ref.n(
				cname, "id"))

				|| (ref.n(tname, "orderrefunds") && ref.n(
						cname, "id"))

				|| (ref.n(tname, "categories") && ref.n(
						cname, "id"))

				|| (ref.n(tname, "coupons") && ref.n(
						cname, "id"))

				|| (ref.n(tname, "productvariations") && ref.n(
						cname, "parentid"))

				|| (ref.n(tname, "products") && (ref.n(
						cname, "id") || ref.n(cname,
						"parentid")));
	}
}
