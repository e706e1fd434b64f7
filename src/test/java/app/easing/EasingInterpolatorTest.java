/*
 * Checks EasingInterpolator built from named curves: "linear" returns its input, while
 * "accelerate" keeps both ends fixed.
 */
package app.easing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EasingInterpolatorTest {
    @Test
    public void namedEasingInterpolatesFromStartToEnd() {
        EasingInterpolator linear = new EasingInterpolator("linear");
        assertEquals(0.25f, linear.getInterpolation(0.25f), 1e-4);

        EasingInterpolator accelerate = new EasingInterpolator("accelerate");
        assertEquals(0f, accelerate.getInterpolation(0f), 1e-4);
        assertEquals(1f, accelerate.getInterpolation(1f), 1e-4);
        // An accelerating curve starts slowly, so at half time its output lies strictly between 0
        // and 0.5; no exact figure is required.
        float mid = accelerate.getInterpolation(0.5f);
        assertEquals(true, mid > 0f && mid < 0.5f);
    }
}
