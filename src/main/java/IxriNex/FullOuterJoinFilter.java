package IxriNex;

import java.util.List;

public final class FullOuterJoinFilter extends rld {

	public FullOuterJoinFilter(tnb source, List<Exception> errors) {
		super(jpb.FullOuterJoin, source, errors);
	}

	@Override
	public void applyTo(ltb project, ald context) {
		// apply the visitor to every project node
		new UnionSplitVisitor(null, c).b(project, b, context);
	}

	/**
	 * Accepts exactly the projects that the inherited c accepts; there is no condition of its own.
	 */
	@Override
	protected boolean accepts(ltb project) {
		// apply this filter only for every select
		return c(project);
	}

}
