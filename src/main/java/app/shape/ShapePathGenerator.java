package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.BitSet;

import callback.PathCallback;
import corner.CornerShape;

/**
 * Builds the outline path of a shape from its corner and edge treatments and records the shadow
 * operations of each corner and edge for the path callback.
 */
public final class ShapePathGenerator {

  /**
   * Slot i belongs to one corner, clockwise from the top right: 0 top right, 1 bottom right, 2
   * bottom left, 3 top left. The builders and matrices are reused on every call.
   */
  public final PathBuilder[] corners =
      new PathBuilder[4];

  public final Matrix[] edgeTransforms = new Matrix[4];

  public final Matrix[] cornerTransforms = new Matrix[4];

  public final PointF tempPoint = new PointF();

  public final Path edgePath = new Path();
  public final Path boundsPath = new Path();

  public final PathBuilder edge =
      new PathBuilder();

  public final float[] tempPoints = new float[2];

  public final float[] nextPoints = new float[2];

  public final Path cornerPath = new Path();

  public final Path scratchPath = new Path();

  /**
   * Always true, so only the edge treatment and the two intersection tests below decide whether an
   * edge goes to edgePath.
   */
  public final boolean allowOverlap = true;

  public ShapePathGenerator() {
    for (int i = 0; i < 4; i++) {
      corners[i] = new PathBuilder();
      edgeTransforms[i] = new Matrix();
      cornerTransforms[i] = new Matrix();
    }
  }

  /**
   * Rebuilds pathInternal from scratch. When pathListener is not null, its owner must be an
   * OutlineDrawable, and every corner and edge shadow op is replaced. When it is null, no shadow
   * ops are recorded.
   */
  public void calculatePath(
       ShapeAppearance shapeAppearance,
      float interpolation,
      RectF bounds,
       PathCallback pathListener,
       Path pathInternal) {
    pathInternal.rewind();
    edgePath.rewind();
    boundsPath.rewind();
    boundsPath.addRect(bounds, Path.Direction.CW);

    // All four corners are built before any edge, because edge i reads the start of corner i + 1,
    // and edge 3 wraps round to corner 0.
    for (int index = 0; index < 4; ++index) {
      CornerShape corner = getCornerTreatment(shapeAppearance, index);
      CornerRadius corner_size = getCornerSize(shapeAppearance, index);

      PathBuilder cornerPath = corners[index];
      corner.applyCorner(interpolation, corner_size.getSize(bounds), cornerPath);

      // Place the corner at its point of the bounds, rotated for the side it starts.
      float angle = ((index + 1) % 4) * 90;
      // angle is 90 for index 0, 180 for 1, 270 for 2 and 0 for 3.
      Matrix edgeTransform = edgeTransforms[index];
      edgeTransform.reset();
      getEdgeStartPoint(bounds, index, tempPoint);
      edgeTransform.setTranslate(tempPoint.x, tempPoint.y);
      // Calling preRotate after setTranslate rotates in corner space first, then moves the result
      // to the bounds point.
      edgeTransform.preRotate(angle);

      // The edge starts where the transformed corner ends, with the same rotation.
      Matrix cornerTransform = cornerTransforms[index];
      tempPoints[0] = cornerPath.endX;
      tempPoints[1] = cornerPath.endY;
      edgeTransforms[index].mapPoints(tempPoints);
      cornerTransform.reset();
      cornerTransform.setTranslate(tempPoints[0], tempPoints[1]);
      cornerTransform.preRotate(angle);
    }
    for (int index = 0; index < 4; ++index) {
      // Transform the corner arc as though it was transformed at the beginning.
      tempPoints[0] = corners[index].startX;
      tempPoints[1] = corners[index].startY;
      edgeTransforms[index].mapPoints(tempPoints);

      if (index == 0) {
        // Only corner 0 opens the subpath. Later corners join it with a straight line from the
        // current point.
        pathInternal.moveTo(tempPoints[0], tempPoints[1]);
      } else {
        pathInternal.lineTo(tempPoints[0], tempPoints[1]);
      }
      corners[index].appendToPath(edgeTransforms[index], pathInternal);

      if (pathListener != null) {
        PathBuilder cornerShape = corners[index];
        Matrix cornerMatrix = edgeTransforms[index];
        // Bits 0 to 3 mark corners and bits 4 to 7 mark edges.
        BitSet incompatibleOps = ((OutlineDrawable) pathListener.owner).incompatibleShadowOps;
        incompatibleOps.set(index, false);
        ShadowOperation[] cornerOps = ((OutlineDrawable) pathListener.owner).cornerShadowOps;
        cornerShape.interceptThisArcWithCubicShadowOp(cornerShape.endAngle);
        // The copies keep the recorded group apart from the matrix and op list, which are reused
        // on later calls.
        Matrix transformCopy = new Matrix(cornerMatrix);
        ArrayList list = new ArrayList<>(cornerShape.shadowOps);
        cornerOps[index] = new ShapePathGroup(list, transformCopy);
      }

      // Draw the edge that runs from the end of this corner to the start of the next one.
      int nextIndex = (index + 1) % 4;

      tempPoints[0] = corners[index].endX;
      tempPoints[1] = corners[index].endY;
      edgeTransforms[index].mapPoints(tempPoints);

      nextPoints[0] = corners[nextIndex].startX;
      nextPoints[1] = corners[nextIndex].startY;
      edgeTransforms[nextIndex].mapPoints(nextPoints);

      float edgeIntersectionCheckEpsilon = 0.001f;
      float epsilonDx = tempPoints[0] - nextPoints[0];
      float epsilonDy = tempPoints[1] - nextPoints[1];

      // The length is shortened by 0.001 and kept at or above 0. Corners 100 apart give 99.999;
      // touching corners give 0.
      float previousEdgeLength = (float) Math.hypot(epsilonDx, epsilonDy);
      float edgeLengthDelta = Math.max(0, previousEdgeLength - edgeIntersectionCheckEpsilon);

      tempPoints[0] = corners[index].endX;
      tempPoints[1] = corners[index].endY;
      edgeTransforms[index].mapPoints(tempPoints);

      // Distance from the center of the bounds to the start of the edge.
      float projectedPivotToEdgeAnglePickerInDegrees =
          (index == 1 || index == 3)
              ? Math.abs(bounds.centerX() - tempPoints[0])
              : Math.abs(bounds.centerY() - tempPoints[1]);

      // The edge is built in its own frame, from the origin at angle 270, and is then placed by
      // cornerTransforms[index].
      edge.reset(0, 0, 270, 0);
      EdgeStyle edgeTreatment = getEdgeTreatment(shapeAppearance, index);
      edgeTreatment.applyEdge(
          edgeLengthDelta,
          projectedPivotToEdgeAnglePickerInDegrees,
          interpolation,
          edge);

      // Here cornerPath is the Path field, not the loop variable of the first pass. It holds only
      // this edge for the overlap tests.
      cornerPath.reset();
      edge.appendToPath(cornerTransforms[index], cornerPath);

      // Keep the edge apart from the main path when the edge treatment asks for it or when the
      // edge overlaps this corner or the next one.
      if (allowOverlap
          && (edgeTreatment.forcesIntersection()
          || intersectsEdge(cornerPath, index)
          || intersectsEdge(cornerPath, nextIndex))) {
        // Using a separate Path to hold temporary pieces allows us to keep corner/edge transforms
        // consistent so that we can still check for overlap using pathInternal.
        cornerPath.op(cornerPath, boundsPath, Path.Op.DIFFERENCE);

        // Transform the edge array so that the edge position matches it's curved counterpart, then
        // add just that edge to the shape.
        tempPoints[0] = edge.startX;
        tempPoints[1] = edge.startY;
        cornerTransforms[index].mapPoints(tempPoints);

        // Each separated edge opens its own subpath in edgePath, starting at its transformed start
        // point.
        edgePath.moveTo(tempPoints[0], tempPoints[1]);
        edge.appendToPath(cornerTransforms[index], edgePath);
      } else {
        edge.appendToPath(cornerTransforms[index], pathInternal);
      }

      if (pathListener != null) {
        Matrix edgeMatrix = cornerTransforms[index];
        ((OutlineDrawable) pathListener.owner).incompatibleShadowOps.set(index + 4, false);
        ShadowOperation[] edgeOps = ((OutlineDrawable) pathListener.owner).edgeShadowOps;
        edge.interceptThisArcWithCubicShadowOp(edge.endAngle);
        Matrix transformCopy = new Matrix(edgeMatrix);
        ArrayList list = new ArrayList<>(edge.shadowOps);
        edgeOps[index] = new ShapePathGroup(list, transformCopy);
      }
    }
    pathInternal.close();
    edgePath.close();

    // Only add the edge path to the composite shape if it's not empty.
    if (!edgePath.isEmpty()) {
      pathInternal.op(edgePath, Path.Op.UNION);
    }
  }

  /**
   * Returns whether cornerPath overlaps corner cornerIndex. cornerPath is replaced in place by
   * that intersection.
   */
  public boolean intersectsEdge(Path cornerPath, int cornerIndex) {
    // cornerPath is the whole corner path including the edge. `corners` contains a path for
    // each corner so they can be transformed and checked for intersection.
    scratchPath.reset();
    corners[cornerIndex].appendToPath(edgeTransforms[cornerIndex], scratchPath);
    RectF bounds = new RectF();
    cornerPath.computeBounds(bounds, true);
    scratchPath.computeBounds(bounds, true);
    cornerPath.op(scratchPath, Path.Op.INTERSECT);
    cornerPath.computeBounds(bounds, true);
    // Due to rounding/precision errors, bounds might not be empty if the edge is flat, but
    // it should be less than 1 pixel.
    return !bounds.isEmpty() || bounds.width() > 1 && bounds.height() > 1;
  }

  /**
   * Any index other than 1, 2 or 3 falls back to the top right, as in the other lookups.
   */
  private void getEdgeStartPoint(RectF bounds, int edgeIndex, PointF output) {
    switch (edgeIndex) {
      case 1:
        output.set(bounds.right, bounds.bottom);
        break;
      case 2:
        output.set(bounds.left, bounds.bottom);
        break;
      case 3:
        output.set(bounds.left, bounds.top);
        break;
      case 0:
      default:
        output.set(bounds.right, bounds.top);
    }
  }

  private CornerRadius getCornerSize(
       ShapeAppearance shapeAppearance, int index) {

    return switch (index) {
      case 1 -> shapeAppearance.bottomRightCornerSize;
      case 2 -> shapeAppearance.bottomLeftCornerSize;
      case 3 -> shapeAppearance.topLeftCornerSize;
      case 0 -> shapeAppearance.topRightCornerSize;
      default -> shapeAppearance.topRightCornerSize;
    };
  }

  private CornerShape getCornerTreatment(
       ShapeAppearance shapeAppearance, int index) {

    return switch (index) {
      case 1 -> shapeAppearance.bottomRightCorner;
      case 2 -> shapeAppearance.bottomLeftCorner;
      case 3 -> shapeAppearance.topLeftCorner;
      case 0 -> shapeAppearance.topRightCorner;
      default -> shapeAppearance.topRightCorner;
    };
  }

  private EdgeStyle getEdgeTreatment(
       ShapeAppearance shapeAppearance, int index) {

    // Edge i follows corner i going clockwise: 0 right, 1 bottom, 2 left, 3 top.
    switch (index) {
      case 1:
        return shapeAppearance.bottomEdge;
      case 2:
        return shapeAppearance.leftEdge;
      case 3:
        return shapeAppearance.topEdge;
      case 0:
      default:
        return shapeAppearance.rightEdge;
    }
  }
}
