package IxriNex;

public class ReplicateFunction extends whb {

	public ReplicateFunction() {
		super("REPLICATE", 12, 2, 2);
	}

	/**
	 * When a(str) holds the result is "", a count below 1 gives null, and a count above
	 * defaultcolumnsize throws; otherwise ("ab", 3) gives "ababab".
	 */
	@Override
	public Object evaluate(lnb context, Object[] arguments) throws Exception {
		b(arguments);

		// get the first argument as string
		Object str = arguments[0];

		// if the argument string is null skip replicate
		if (a(str))
			return "";

		// get the second argument as integer
		int count = ValueConverter.a(arguments[1], 0);

		// query the context to get the default max column size
		int maxSize = ((Integer) context.a("defaultcolumnsize")).intValue();

		// have we reached the max column size?
		if (count > maxSize) {
			// Only count is compared with the limit, not the output length: "ab" with count 5 and
			// limit 5 yields 10 characters.
			throw mib.a(
					"Function",
					mib.a(
							"The count ({0}) is greater than the max column size ({1}).",
							new Object[] { count + "", maxSize + "" }),
					new Object[0]);
		}

		// check invalid counts
		if (count < 1)
			return null;

		StringBuffer outstr = new StringBuffer();
		String tmpstr = ValueConverter.a(str, (String) null);
		while (count > 0) {
			outstr.append(tmpstr);
			--count;
		}

		return outstr.toString();
	}

}
