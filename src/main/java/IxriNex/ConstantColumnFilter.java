package IxriNex;

import java.util.List;

/**
 * Runs the inherited visitor logic with the project cast to etb; a project of any other type
 * throws ClassCastException here.
 */
final class ConstantColumnFilter extends rld {

	public ConstantColumnFilter(tnb source, List<Exception> errors) {
		super(jpb.ConstantColumn, source, errors);
	}

	@Override
	public void applyTo(ltb project, ald context) {
		// apply the visitor to every project node
		new zkd(null, c).b((etb) project, b, context);
	}

	@Override
	protected boolean accepts(ltb project) {
		// apply this filter only for every select
		return c(project);
	}

}
