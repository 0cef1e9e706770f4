package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * Provides Path operations that are saved for later. These Path operations include the set necessary
 * to draw the outline of the Path, plus operations that relate to shape transformations and
 * shadows.
 */
public final class PathBuilder {

  /**
   * pathOps holds PathSegment items and shadowOps holds ShadowOperation items, in drawing order.
   */
  public final ArrayList pathOps = new ArrayList<>();
  public final ArrayList shadowOps = new ArrayList<>();

  // Start and end points of the path, and its current and end shadow angles.
  public float endX;
  public float endY;
  public float startX;
  public float startY;
  public float currentAngle;
  public float endAngle;

  public PathBuilder() {
    reset(0, 0, 270, 0);
  }

  public void reset(float startX, float startY, float startAngle, float sweepAngle) {
    this.startX = startX;
    this.startY = startY;
    this.endX = startX;
    this.endY = startY;
    this.currentAngle = startAngle;
    // For a nonnegative sum this stays in 0 to 359. For example, 270 + 180 gives 90.
    this.endAngle = (startAngle + sweepAngle) % 360;
    pathOps.clear();
    shadowOps.clear();
  }

  public void addArc(
      float left,
      float top,
      float right,
      float bottom,
      float startAngle,
      float sweepAngle) {

    ArcPath arc = new ArcPath(left, top, right, bottom);
    arc.startAngle = startAngle;
    arc.sweepAngle = sweepAngle;
    pathOps.add(arc);

    ShadowArc shadowOp = new ShadowArc(arc);
    float endAngle = (startAngle + sweepAngle);
    boolean drawShadowInForeground = sweepAngle < 0;
    // A negative sweep runs counterclockwise, so the shadow angles are turned by 180 degrees.
    float startShadowAngle = drawShadowInForeground ? (180 + startAngle) % 360 : startAngle;
    float endShadowAngle = drawShadowInForeground ? (180 + endAngle) % 360 : endAngle;
    // The connector goes in before the arc's own op, so the shadow turns to the arc's start first.
    interceptThisArcWithCubicShadowOp(startShadowAngle);
    shadowOps.add(shadowOp);
    currentAngle = endShadowAngle;
    double endAngleRadians = Math.toRadians(endAngle);
    // The end lies on the ellipse of the bounds. Bounds 0 to 10 and end angle 90 give (5, 10).
    endX = (right - left) / 2 * (float) Math.cos(endAngleRadians) + (left + right) * 0.5F;
    endY =
        (bottom - top) / 2 * (float) Math.sin(endAngleRadians) + (top + bottom) * 0.5F;
  }

  public void addLine(float x, float y) {
    LineSegment line = new LineSegment();
    line.x = x;
    line.y = y;
    pathOps.add(line);
    LineShadow shadowEdge = new LineShadow(line, endX, endY);
    float shadowEdgeAngle = shadowEdge.getAngle() + 270f;
    float shadowEdgeAngleEnd = shadowEdge.getAngle() + 270f;

    interceptThisArcWithCubicShadowOp(shadowEdgeAngle);

    shadowOps.add(shadowEdge);
    currentAngle = shadowEdgeAngleEnd;
    endX = x;
    endY = y;
  }

  public void appendToPath(Matrix transform, Path path) {
    int count = pathOps.size();
    for (int i = 0; i < count; i++) {
      ((PathSegment) pathOps.get(i)).appendTo(transform, path);
    }
  }

  /**
   * Adds a shadow arc that turns from the current shadow angle to the given one, unless the turn
   * is larger than 180 degrees.
   */
  public void interceptThisArcWithCubicShadowOp(float startAngle) {
    if (currentAngle == startAngle) {
      return;
    }
    // The turn is measured clockwise in 0 to 359. From 350 to 10 is 20. From 10 to 350 is 340,
    // which is skipped and leaves currentAngle unchanged.
    float offsetDelta = (startAngle - currentAngle + 360f) % 360f;

    // Only need to create an arc op if the arc sweep creates a displacement.
    if (offsetDelta > 180) {
      return;
    }
    ArcPath connector = new ArcPath(endX, endY, endX, endY);
    connector.startAngle = currentAngle;
    connector.sweepAngle = offsetDelta;
    shadowOps.add(new ShadowArc(connector));
    currentAngle = startAngle;
  }
}
