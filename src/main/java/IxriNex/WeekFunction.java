package IxriNex;

// LDWEEK(date[, weeks]): last day of the week of the date, optionally moved by a number of weeks
public class WeekFunction extends BuiltinFunction {

	public WeekFunction() {
		super("LDWEEK", 91, 1, 2);
	}

	@Override
	public Object evaluate(EvalContext cx, Object[] args) throws Exception {
		checkArgs(args);
		DateTimeValue dt = convertDate(cx, args[0], DateTimeValue.now());
		dt.addDays(7 - (dt.weekday() + 1));
		
		if (args.length >= 2)
			dt.addDays(7 * NumberUtil.toInt(args[1], 0));
		
		return new DateTimeValue(dt.year(), dt.month(), dt.day());
	}
}
