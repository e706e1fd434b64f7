/*
 * Adapts a named easing curve to the Interpolator interface: each getInterpolation call looks up
 * the curve by easingName and evaluates it at input.
 */
package app.easing;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

public final class EasingInterpolator implements Interpolator {
    public final String easingName;

    @Override
    public final float getInterpolation(float input) {
        return (float) Easing.getInterpolator(easingName).get(input);
    }

    public EasingInterpolator(String name) {
        easingName = name;
    }
}
