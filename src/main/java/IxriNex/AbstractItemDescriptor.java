/*
 * Bundles a kqb descriptor with a replaceable tqb<vqb> item collection and three flags (ordered,
 * nullable, distinct) that are fixed at construction. Subclasses of kmb read all of them through
 * the getters, and only the items can be swapped later through setItems.
 */
package IxriNex;

public abstract class AbstractItemDescriptor extends kmb {

	protected final kqb descriptor;
	protected final boolean ordered, nullable, distinct;

	protected tqb<vqb> items;

	protected AbstractItemDescriptor(kqb descriptor, tqb<vqb> items,
			boolean ordered, boolean nullable, boolean distinct) { 
		this.descriptor = descriptor;
		this.items = items;
		this.ordered = ordered;
		this.nullable = nullable;
		this.distinct = distinct;
	}
	
	protected AbstractItemDescriptor(kqb descriptor){
		// The short form starts with a new, empty item collection and sets all three flags to
		// false.
		this(descriptor, new tqb<vqb>(), false, false, false);
	}

	public tqb<vqb> getItems() {
		return this.items;
	}

	public boolean isOrdered() {
		return this.ordered;
	}

	public boolean isDistinct() {
		return this.distinct;
	}

	public boolean isNullable() {
		return this.nullable;
	}

	public kqb getDescriptor() {
		return this.descriptor;
	}

	public void setItems(tqb<vqb> items) {
		this.items = items;
	}

}
