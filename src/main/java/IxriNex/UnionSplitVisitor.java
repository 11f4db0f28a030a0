package IxriNex;

import java.util.List;

final class UnionSplitVisitor extends QueryVisitor {
	/**
	 * Gives derived tables the aliases q0, q1, and so on, unique within this visitor.
	 */
	private int aliasCounter = 0;
	
	public UnionSplitVisitor(QueryVisitor topLevel, List<Exception> warnings) {
		super(topLevel, warnings);
	}
	
    /**
     * Rewrites a FULL JOIN query to a UNION(LEFT, RIGHT).
     * UNION removes duplicate rows that are found in both sides.
     */
    @Override
    public void visitNode(final QueryNode query, final QueryContext ctx, final TableResolver resolver) throws Exception {
		// Both sides of a union are handled independently.
		if (query instanceof UnionQuery) {
			// Visit both sides of the UNION.
			visitNode(((UnionQuery) query).getLeft(), ctx, resolver);
			visitNode(((UnionQuery) query).getRight(), ctx, resolver);
			return;
		}
		
		// Any other node is cast to SelectQuery and throws if it is not one.
		final SelectQuery select = (SelectQuery) query;
		
		// Nothing to do without a main table.
		if (select.getTable() == null) {
			return;
		}
		
		// Validate the joins first.
		new JoinValidator(this, warnings, ctx, resolver).validate(select);
		
		// Now check for a FULL JOIN.
		if (select.getTable().hasJoin() && select.getTable().getJoin().getType() == JoinType.FULL) {
			// Only the first join's type is checked. Each FULL join in the list is rebuilt as LEFT
			// in one half and as RIGHT in the other; other joins keep their type.
			final NodeList joins = select.getJoins();
			final TableRef leftTable = copyWithJoinType(select.getTable(), joins, JoinType.LEFT);
			final TableRef rightTable = copyWithJoinType(select.getTable(), joins, JoinType.RIGHT);
			// Both halves keep the original columns, WHERE, GROUP BY and HAVING. ORDER BY, offset and
			// limit stay on the outer query, over the union.
			final UnionQuery union = new UnionQuery(copyTableWith(leftTable, select), query.getScope());
			union.setOperation(SetOperation.UNION);
			union.setRight(copyTableWith(rightTable, select));
			
			// Now create a derived table.
			TableRef derived = TableRef.fromQuery(union).alias("q" + aliasCounter++).build(); // Derived table has its own alias.
			
			// And then modify the original query to start from there (and remove all left/right joins).
			// Aliases/table names now point to the derived table.
			final String derivedName = derived.getReferenceName();
			// The outer query now only selects every column of the derived table.
			final AllColumns allColumns = new AllColumns(
					TableRef.named(derivedName).build());
			final NodeList derivedColumns = new NodeList<>();
			derivedColumns.add(allColumns);
			select.setColumns(derivedColumns);
			select.setTable(derived);
			// These clauses already run inside each half, so keeping them here would apply them a
			// second time.
			select.setHaving((Condition) null);
			select.setGroupBy(new NodeList<Expression>(), false);
			select.setWhere((Condition) null);
		}
    }
    
    private TableRef copyWithJoinType(final TableRef table, final NodeList<JoinClause> joins, final JoinType joinType) {
    	// The copy drops the original join. Each join is then re-added, a FULL one with joinType,
    	// chained in list order.
    	TableRef copy = TableRef.named(table.getName()).alias(table.getAlias()).referenceName(table.getReferenceName()).join((JoinClause) null).hints(table.getHints()).pivot(table.getPivot()).unpivot(table.getUnpivot()).sample(table.getSample()).period(table.getPeriod()).build();
    	
    	for (final JoinClause join : joins) {
    		copy = JoinBuilder.join(copy, join.getTarget(), join.getType() == JoinType.FULL ? joinType : join.getType(), join.getCondition(), join.getUsing(), join.getHints());
    	}
    	
    	return(copy);
    }
    
    private SelectQuery copyTableWith(final TableRef table, final SelectQuery sourceSelect) {
    	final SelectQuery copy = new SelectQuery(null);
    	// Copy table and columns.
    	copy.setColumns(sourceSelect.getColumns());
    	copy.setTable(table);
    	copy.setHaving(sourceSelect.getHaving());
    	copy.setGroupBy(sourceSelect.getGroupBy(), sourceSelect.isGroupByAll());
    	copy.setWhere(sourceSelect.getWhere());
    	copy.setOffset((Expression) null);
    	copy.setLimit((Expression) null);
    	copy.setOrderBy(new NodeList<SortDirectionHolder>());

    	return(copy);
    }
}
