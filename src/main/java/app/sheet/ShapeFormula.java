/*
 * Evaluates one guide formula on three arguments that are already resolved. The flags pick the
 * operation and mark which parameters are references. Turning p1 to p3 into a, b and c is left to
 * the caller.
 */
package app.sheet;

/**
 * A guide formula of a shape geometry: operation flags and three parameters. Bits 13, 14 and 15
 * of the flags mark parameters 1, 2 and 3 as references (adjust values 327-336, geometry values
 * 320-326, other guides from 1024); the low 13 bits are the operation.
 */
public class ShapeFormula {
    public final int flags;
    public final int p1;
    public final int p2;
    public final int p3;

    public ShapeFormula(int flags, int p1, int p2, int p3) {
        this.flags = flags;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    /**
     * Operations: 0 a+b-c, 1 a*b/c, 2 (a+b)/2, 3 |a|, 4 min, 5 max, 6 a>0?b:c, 7 length of
     * (a,b,c), 8 atan2(b,a), 9 a*sin(b), 10 a*cos(b), 11 a*cos(atan2(c,b)), 12 a*sin(atan2(c,b)),
     * 13 sqrt(a), 14 a+b-c in 16.16 degrees, 15 c*sqrt(1-(a/b)^2), 16 a*tan(b). Angles are in
     * 16.16 fixed-point degrees.
     */
    public double evaluate(double a, double b, double c) {
        // Masking with 0x1fff keeps the low 13 bits and drops reference bits 13 to 15, so flags
        // 0x6001 select operation 1.
        switch (flags & 0x1fff) {
            case 0:
                return a + b - c;
            case 1:
                // A zero divisor gives 0 instead of infinity or NaN.
                return c == 0 ? 0 : a * b / c;
            case 2:
                return (a + b) / 2;
            case 3:
                return Math.abs(a);
            case 4:
                return Math.min(a, b);
            case 5:
                return Math.max(a, b);
            case 6:
                return a > 0 ? b : c;
            case 7:
                return Math.sqrt(a * a + b * b + c * c);
            case 8:
                // Converts the angle to degrees and scales it into 16.16 fixed point, so atan2(1,
                // 0) gives 90 * 65536 = 5898240.
                return Math.toDegrees(Math.atan2(b, a)) * 65536;
            case 9:
                // b is divided by 65536 to get degrees, then converted to radians; b = 5898240 is
                // 90 degrees, so the result is a.
                return a * Math.sin(Math.toRadians(b / 65536));
            case 10:
                return a * Math.cos(Math.toRadians(b / 65536));
            case 11:
                // The angle here comes from atan2 directly in radians, so b and c need no
                // fixed-point scaling.
                return a * Math.cos(Math.atan2(c, b));
            case 12:
                return a * Math.sin(Math.atan2(c, b));
            case 13:
                // A negative input is clamped to 0, so the root is never NaN.
                return Math.sqrt(Math.max(a, 0));
            case 14:
                // Only b and c are scaled into 16.16: a = 0, b = 1, c = 0 gives 65536.
                return a + b * 65536 - c * 65536;
            case 15:
                // The radicand is clamped at 0, so |a| > |b| gives 0 rather than NaN; a = 3, b =
                // 5, c = 10 gives 10 * sqrt(1 - 0.36) = 8.
                return b == 0 ? 0 : c * Math.sqrt(Math.max(0, 1 - (a / b) * (a / b)));
            case 16:
                return a * Math.tan(Math.toRadians(b / 65536));
            default:
                // Unknown operation codes evaluate to 0.
                return 0;
        }
    }
}
