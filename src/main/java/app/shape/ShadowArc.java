/*
 * Paints the shadow of one arc as a filled wedge carrying a radial gradient centered on the arc's
 * bounds, drawn under the given transform. It reuses the painter's arc path and corner paint and
 * writes into ShadowPainter's static cornerColors and cornerPositions, so those shared arrays keep
 * the values of the last arc drawn. A negative sweep reverses the color order and skips both the
 * bounds growth and the clip.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import shadow.ShadowPainter;

/** A shadow operation which draws an arc. */
public final class ShadowArc extends ShadowOperation {

  public final ArcPath arc;

  public ShadowArc(ArcPath curveOperation) {
    this.arc = curveOperation;
  }

  @Override
  public void draw(
      Matrix transform,
       ShadowPainter shadowRenderer,
      int shadowElevation,
      Canvas canvas) {
    float startAngle = arc.startAngle;
    float sweepAngle = arc.sweepAngle;
    // A fresh rect, so growing it below leaves the arc's own bounds untouched.
    RectF curveBounds = new RectF(arc.left, arc.top, arc.right, arc.bottom);
    // A negative sweep reverses the gradient colors and is drawn without clipping.

    boolean drawLeftEdgeShadow = sweepAngle < 0;
    Path arcShadowPath = shadowRenderer.arcPath;

    if (drawLeftEdgeShadow) {
      ShadowPainter.cornerColors[0] = 0;
      ShadowPainter.cornerColors[1] = shadowRenderer.endColor;
      ShadowPainter.cornerColors[2] = shadowRenderer.middleColor;
      ShadowPainter.cornerColors[3] = shadowRenderer.startColor;
    } else {
      // Build the arc's wedge so it can be clipped out, and grow the bounds by the elevation.
      arcShadowPath.rewind();
      arcShadowPath.moveTo(curveBounds.centerX(), curveBounds.centerY());
      arcShadowPath.arcTo(curveBounds, startAngle, sweepAngle);
      arcShadowPath.close();

      // Negative insets grow every side by the elevation, so the gradient reaches that far past
      // the arc.
      curveBounds.inset(-shadowElevation, -shadowElevation);

      ShadowPainter.cornerColors[0] = 0;
      ShadowPainter.cornerColors[1] = shadowRenderer.startColor;
      ShadowPainter.cornerColors[2] = shadowRenderer.middleColor;
      ShadowPainter.cornerColors[3] = shadowRenderer.endColor;
    }

    float radius = curveBounds.width() / 2;
    if (radius <= 0) {
      return;
    }
    // The gradient starts at shadowRatio of the radius: with width 40 (radius 20) and elevation 4
    // it is 0.8, and the middle stop lands halfway to the rim at 0.9. The check above returns
    // before this division when the width is zero or negative.
    float shadowRatio = 1 - shadowElevation / radius;
    ShadowPainter.cornerPositions[1] = shadowRatio;
    ShadowPainter.cornerPositions[2] = shadowRatio + ((1 - shadowRatio) / 2);
    Paint cornerPaint = shadowRenderer.cornerPaint;
    cornerPaint.setShader(
        new RadialGradient(
            curveBounds.centerX(),
            curveBounds.centerY(),
            radius,
            ShadowPainter.cornerColors,
            ShadowPainter.cornerPositions,
            Shader.TileMode.CLAMP));

    canvas.save();
    canvas.concat(transform);
    float yScale = curveBounds.height() / curveBounds.width();

    canvas.scale(/* sx= */ 1, yScale);
    if (!drawLeftEdgeShadow) {
      canvas.clipPath(arcShadowPath, Region.Op.DIFFERENCE);
      canvas.drawPath(arcShadowPath, shadowRenderer.fillPaint);
    }
    canvas.drawArc(
        curveBounds,
        startAngle,
        sweepAngle,
        /* useCenter= */ true,
        cornerPaint);
    canvas.restore();
  }
}
