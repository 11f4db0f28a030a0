/*
 * Creates an oqb for a parent anb, taking the parent's a() value when one exists and xpb.a.i()
 * otherwise; copy and clone both build a fresh ContextClone from g().
 */
package IxriNex;

class ContextClone extends oqb {

	public ContextClone(anb parent) {
		super(parent);

		if (parent != null && parent.a() != null)
			a(parent.a());
		else
			a(xpb.a.i());
	}

	@Override
	public oqb copy() {
		return new ContextClone(g());
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return this.copy();
	}

}
