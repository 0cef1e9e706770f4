package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Draws the arc of the corner / edge. Allows these arcs to be transformed to be a part of the overall
 * shape.
 */
public final class ArcPath extends PathSegment {

  public static final RectF tempRect = new RectF();
  public float left;
  public float top;
  public float right;
  public float bottom;
  public float startAngle;
  public float sweepAngle;

  public ArcPath(float left,
                                 float top,
                                 float right,
                                 float bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  @Override
  public void appendTo(Matrix matrix, Path path) {
    // The path is mapped into the arc's frame with the inverse, the arc is joined to the current
    // point, and everything is mapped back. Existing contents go through both transforms.
    Matrix boundsMatrix = this.matrix;
    matrix.invert(boundsMatrix);
    path.transform(boundsMatrix);
    tempRect.set(left, top, right, bottom);
    path.arcTo(tempRect, startAngle, sweepAngle, /* forceMoveTo= */ false);
    path.transform(matrix);
  }
}
