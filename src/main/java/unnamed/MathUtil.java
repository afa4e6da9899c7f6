/*
 * atan2 rests on a private arctangent. It shrinks its argument to at most tan 15 degrees by
 * symmetry, inversion and a 30-degree shift, sums the odd-power series there, and undoes the steps
 * in reverse order.
 */
package unnamed;

/**
 * The arctangent that CLDC's Math lacks.
 */
final class MathUtil {

    private static final double SQRT3 = 1.7320508075688772;
    // tan(15 degrees): below it the series converges within a few terms
    private static final double TAN15 = 0.2679491924311227;

    private MathUtil() {
    }

    /** The angle of the point (x, y) in radians, from -PI to PI, as java.lang.Math.atan2 gives it. */
    static double atan2(double y, double x) {
        // Handles the vertical axis; (0, 0) gives 0.
        if (x == 0.0) {
            return y > 0.0 ? Math.PI / 2 : (y < 0.0 ? -Math.PI / 2 : 0.0);
        }
        double angle = atan(y / x);
        if (x > 0.0) {
            return angle;
        }
        // For x below 0, atan of y / x is off by half a turn: for (-1, 1), atan(-1) is -PI/4, and
        // adding PI gives 3PI/4.
        return y >= 0.0 ? angle + Math.PI : angle - Math.PI;
    }

    private static double atan(double v) {
        boolean negative = v < 0.0;
        if (negative) {
            v = -v;
        }
        // atan(v) = PI/2 - atan(1/v)
        boolean inverted = v > 1.0;
        if (inverted) {
            v = 1.0 / v;
        }
        // atan(v) = PI/6 + atan((v*sqrt3 - 1) / (sqrt3 + v))
        boolean shifted = v > TAN15;
        if (shifted) {
            // Afterwards v is at most tan 15 degrees. For v = 1 it becomes about 0.2679, whose
            // series gives PI/12, and adding PI/6 below gives PI/4.
            v = (v * SQRT3 - 1.0) / (SQRT3 + v);
        }
        double square = v * v;
        double term = v;
        double sum = v;
        // Adds the terms v^3/3 through v^17/17 with alternating signs.
        for (int n = 3; n <= 17; n += 2) {
            term = -term * square;
            sum += term / n;
        }
        if (shifted) {
            sum += Math.PI / 6;
        }
        if (inverted) {
            sum = Math.PI / 2 - sum;
        }
        return negative ? -sum : sum;
    }
}
