package IxriNex;

import java.util.List;

final class PredictTrueFilter extends rld {

	public PredictTrueFilter(tnb source, List<Exception> errors) {
		super(jpb.PredictTrue, source, errors);
	}

	@Override
	public void applyTo(ltb project, ald context) {
		// apply the visitor to every project node
		new lld(null,
				c).b(project, b, context);
	}

	/**
	 * Accepts exactly the projects that the inherited c accepts; there is no extra condition.
	 */
	@Override
	protected boolean accepts(ltb project) {
		// apply this filter only for every select
		return c(project);
	}

}
