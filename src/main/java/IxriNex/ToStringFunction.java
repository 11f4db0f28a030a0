/*
 * Defines the TOSTRING function with exactly one argument; it returns that argument converted to a
 * string, falling back to an empty string, and returns an empty string for a null or empty
 * argument array.
 */
package IxriNex;

public class ToStringFunction extends whb {

	public ToStringFunction() {
		super("TOSTRING", 12, 1, 1);
	}

	@Override
	public Object evaluate(lnb context, Object[] arguments) throws Exception {
		b(arguments);
		if (arguments == null || arguments.length <= 0)
			return "";

		// get the first argument as string
		return ValueConverter.a(arguments[0], "");
	}
}
