package IxriNex;

import java.util.List;

/**
 * Inspects WHERE clauses for redundant 'X IN (SELECT X FROM ...)' constructs.
 */
public final class InConditionSimplifier extends QueryVisitor {
    public InConditionSimplifier(final QueryVisitor topLevel, final List<Exception> warnings) {
        super(topLevel, warnings);
    }

    @Override
    public void visitNode(final QueryNode query, final QueryContext ctx, final TableResolver resolver) throws Exception {
        final Condition where = query.getWhere();
        final Condition simplified = simplifyAnd(where, query.getTable());
        // simplifyAnd returns the same object when nothing changed, so identity comparison is
        // enough here.
        if (simplified != where) {
            // Something was simplified.
            query.setWhere(simplified);
        }
    }
    
    /**
     * Only AND trees are descended. An OR is kept whole, since dropping one of its branches would
     * change the result. Returns null when the whole condition is redundant.
     */
    private Condition simplifyAnd(final Condition condition, final TableRef mainTable) {
        if (condition instanceof BinaryCondition) {
            // Regard the AND as sub-conditions and recurse on them.
            final BinaryCondition binary = ((BinaryCondition) condition);
            if (binary.getOperator() == LogicalOperator.And) {
                Expression lc = binary.getLeft();
                Expression rc = binary.getRight();

                // Operands that are not conditions are kept as they are.
                final Expression nlc = (lc instanceof Condition) ? simplifyAnd((Condition) lc, mainTable) : lc;
                final Expression nrc = (rc instanceof Condition) ? simplifyAnd((Condition) rc, mainTable) : rc;

                boolean isDifferent = false;

                if (nlc != lc) {
                    // Simplification of the left-hand side.
                    isDifferent = true;
                }

                if (nrc != rc) {
                    // Simplification of the right-hand side.
                    isDifferent = true;
                }

                if (isDifferent) {
                    // When both sides are redundant, the AND disappears. When only one is, the
                    // other side replaces it.
                    if (nlc == null && nrc == null) {
                        return (null);
                    }
                    else if (nlc == null) {
                        return ((Condition) nrc);
                    }
                    else if (nrc == null) {
                        return ((Condition) nlc);
                    }
                    else {
                        // A new node is built, so the original tree is not modified.
                        return (new BinaryCondition(nlc, binary.getOperator(), nrc));
                    }
                }
            }
        }
        else if (condition instanceof ComparisonCondition) {
            final ComparisonCondition comparison = ((ComparisonCondition) condition);
            if (isRedundantIn(comparison, mainTable)) {
                // The condition is redundant.
                return (null);
            }
        }

        return (condition);
    }
    
    /**
     * Matches "X IN (SELECT X FROM T)" where T is the query's own main table. The inner SELECT
     * must be unfiltered and unlimited, with exactly one column.
     */
    private boolean isRedundantIn(final ComparisonCondition cond, final TableRef mainTable) {
        if (cond == null || cond.getOperator() != FilterOperator.IN) {
            // Not an 'IN' condition
            return (false);
        }

        if (!(cond.getLeft() instanceof ColumnRef) || !(cond.getRight() instanceof SubqueryExpression)) {
            // Problem getting the left and right sides.
            return (false);
        }

        final ColumnRef left = ((ColumnRef) cond.getLeft());
        final SelectStatement inner = ((SubqueryExpression) cond.getRight()).getQuery();

        // Check what the inner SELECT normally should look like.
        
        // Can't be limiting rows, which would impact selectivity.
        if (inner.getWhere() != null) return (false);
        // Joins, TOP and SKIP could all narrow the set of values.
        if (inner.getJoins() != null && inner.getJoins().size() > 0) return (false);
        if (inner.getTop() > 0) return (false);
        if (inner.getSkip() > 0) return (false);

        final NodeList innerColumns = inner.getColumns();
        if (innerColumns == null || innerColumns.size() != 1) {
            // Only one column in the nested 'SELECT'.
            return (false);
        }

        // If it's not the same field as the left side then it's not redundant.
        if (!TextUtil.equalsIgnoreCase(left.getColumnName(), ((SelectColumn) innerColumns.get(0)).getColumnName())) {
            return (false);
        }

        // Tables match on catalog, schema and name ignoring case. Aliases are not compared.
        if (sameTableRef(mainTable, inner.getTable())) {
            // Same main table.
            return (true);
        }

        return (false);
    }

    private boolean sameTableRef(final TableRef q1, final TableRef q2) {
        if (q1 == null || q2 == null) {
            return (false);
        }

        if (!TextUtil.equalsIgnoreCase(q1.getCatalog(), q2.getCatalog())) {
            return (false);
        }
        if (!TextUtil.equalsIgnoreCase(q1.getSchema(), q2.getSchema())) {
            return (false);
        }
        if (!TextUtil.equalsIgnoreCase(q1.getName(), q2.getName())) {
            return (false);
        }

        return (true);
    }
}
