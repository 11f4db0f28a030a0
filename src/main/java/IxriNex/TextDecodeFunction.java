/*
 * Implements TEXT_DECODE, which decodes the first argument, a byte array, into a String using the
 * charset named by the second argument. Arguments of the wrong type raise an SQL error created
 * through SqlErrors.
 */
package IxriNex;

import java.nio.charset.Charset;

public class TextDecodeFunction extends SqlFunction {
    public TextDecodeFunction() {
        super("TEXT_DECODE", 12, 2, 2);
    }

    @Override
    public Object evaluate(EvalContext mctx, Object[] args) throws Exception {
        checkArgs(args);
        if (this.isNull(args[0]) || this.isNull(args[1])) {
            return(0);
        }
        if (!(args[0] instanceof byte[])) {
            ErrorInfo msg = new ErrorInfo.Builder().code(327684)
                    .message("TEXT_DECODE requires a binary array as the first input.").build();
            throw(SqlErrors.create(msg));
        }
        if (!(args[1] instanceof String)) {
            ErrorInfo msg = new ErrorInfo.Builder().code(327684)
                    .message("TEXT_DECODE requires a Charset name as the second input.").build();
            throw(SqlErrors.create(msg));
        }

        // Charset.forName throws for an unknown or illegal name, and that exception leaves
        // evaluate unchanged rather than as an SQL error.
        final Charset charset = Charset.forName((String) args[1]);
        return new String((byte[]) args[0], charset);
    }
}
