package calc;

/**
 * Turns one value into another; StringUtils.applyMathFormula passes it a * b + c.
 */
public interface ValueConverter {
    /**
     * value is a * b + c, already computed by the caller.
     */
    double convert(double value);
}
