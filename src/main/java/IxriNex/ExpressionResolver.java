package IxriNex;

/**
 * Lets a higher layer turn expressions into their actual values.
 */
public abstract class ExpressionResolver {

	/**
	 * Resolves the value of an expression.
	 *
	 * @param expr the expression node to resolve
	 * @param arg an argument for the resolution, may be null
	 * @return result of the resolved expression
	 */
	public abstract ExprValue resolve(ExprNode expr, ExprArg arg) throws Exception;
}
