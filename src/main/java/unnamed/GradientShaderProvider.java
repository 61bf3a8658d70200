package unnamed;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;

/**
 * Three linear gradients across the given size, for the text screen's random gradient.
 */
public class GradientShaderProvider {
    private final Point size;

    public GradientShaderProvider(Context context, Point size) {
        // The Point is read at each getShader call, so a later change to it affects shaders made
        // afterwards.
        this.size = size;
    }

    /** Left to right, red to yellow to green. */
    public Shader getShader0() {
        // Null positions space the colours evenly, yellow at the middle; CLAMP continues the end
        // colours past the ends.
        return new LinearGradient(0, 0, size.x, 0, new int[]{0xFFFF1744, 0xFFFFEA00, 0xFF00E676},
                null, Shader.TileMode.CLAMP);
    }

    /** Top to bottom, cyan to blue to purple. */
    public Shader getShader1() {
        return new LinearGradient(0, 0, 0, size.y, new int[]{0xFF00E5FF, 0xFF2979FF, 0xFFD500F9},
                null, Shader.TileMode.CLAMP);
    }

    /** Corner to corner, orange to pink. */
    public Shader getShader2() {
        return new LinearGradient(0, 0, size.x, size.y, 0xFFFF9100, 0xFFF50057, Shader.TileMode.CLAMP);
    }
}
