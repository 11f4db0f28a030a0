package IxriNex;

public class NullParameterException extends IllegalArgumentException {

	/**
	 * Constructs a new instance of this <b>NullParameterException</b> with a message
	 * showing that <em>parameterName</em> cannot be <b>null</b>.
	 *
	 * @param parameterName the name of the parameter that cannot be <b>null</b>
	 */
	public NullParameterException(String parameterName) {
		super("Parameter " + parameterName + " cannot be null.");
	}
}
