/*
 * Implements RAND. Without an argument it seeds a new Random from the current time in
 * milliseconds; otherwise it seeds from the first argument converted by converter.toLong. It
 * returns that generator's first nextDouble, in [0, 1), so equal seeds give equal results.
 */
package IxriNex;

import java.util.Random;

public class RandFunction extends SqlFunction {
    public RandFunction() {
        super("RAND", 8, 0, 1);
    }

    @Override
    public Object evaluate(EvalContext mctx, Object[] params) throws Exception {
        checkArgs(params);
        if (params.length == 0) {
            return this.randomNow();
        }

        long seed = converter.toLong(params[0], 0);
        return this.randomFromSeed(seed);
    }
    
    @Override
    public boolean isVolatile() {
        return false;
    }

    private double randomNow() {
        return this.randomFromSeed(System.currentTimeMillis());
    }

    private double randomFromSeed(long seed) {
        return new Random(seed).nextDouble();
    }
}
