/*
 * Holds the shadow operations recorded for one corner or edge together with the matrix captured
 * when they were built; draw hands that stored matrix, not the transform it receives, to each
 * operation in list order.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

import shadow.ShadowPainter;

/** Draws a list of shadow operations with a fixed transform. */
public final class ShapePathGroup extends ShadowOperation {

  public final List paths;

  public final Matrix matrix;

  public ShapePathGroup(
      ArrayList pathOperations, Matrix matrix) {
    this.paths = pathOperations;
    this.matrix = matrix;
  }

  @Override
  public void draw(
      Matrix transform,
       ShadowPainter shadowRenderer,
      int shadowElevation,
      Canvas canvas) {

    for (ShadowOperation operation : (List<ShadowOperation>) paths) {
      operation.draw(matrix, shadowRenderer, shadowElevation, canvas);
    }
  }
}
