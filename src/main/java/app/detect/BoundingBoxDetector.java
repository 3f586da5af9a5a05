/*
 * Finds a roughly square dark region in a BitMatrix. The constructor sets a small start square, by
 * default centred on the image, and detect() pushes each of its four edges outward until every
 * edge lies on an all-white line. From the grown box, detect() sweeps short diagonals inward from
 * each corner to find the first black pixel near it, and expandCorners() then moves each of those
 * points by one pixel. containsBlack() tests one edge line and getBlackPointOnSegment() samples
 * one diagonal. Any failure is reported by throwing NotFoundException.
 */
package app.detect;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

/**
 * <p>Finds the four corner points of the black region around a start square in a bit matrix.</p>
 */
public final class BoundingBoxDetector {

    private final BitMatrix image;
    private final int height;
    private final int width;
    /**
     * Edges of the start square as inclusive pixel coordinates. detect() copies them into locals,
     * so these fields never change and repeated calls start from the same square.
     */
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    /**
     * Centres a size-10 start square on the image. For example, a 100x80 matrix gives x=50 and
     * y=40, so the edges are left 45, right 55, top 35 and bottom 45.
     */
    public BoundingBoxDetector(BitMatrix image) throws NotFoundException {
        this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }

    public BoundingBoxDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
        this.image = image;
        height = image.getHeight();
        width = image.getWidth();
        // Integer division: initSize 10 and 11 both give halfsize 5, so the square spans 11 pixels
        // either way.
        int halfsize = initSize / 2;
        left = x - halfsize;
        right = x + halfsize;
        top = y - halfsize;
        bottom = y + halfsize;

        // Rejects a start square that lies partly outside the matrix, so every edge is a valid
        // index when detect() begins.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Grows the start square until none of its four edges touches a black pixel.
     *
     * @return the four corner points found on the grown square
     * @throws NotFoundException if the square reaches the image border or no black point is found
     */
    public ResultPoint[] detect() throws NotFoundException {
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        // ate marks that an edge ran off the image. upLeft marks that this round moved an edge
        // over black, which forces another round. Each *Done flag records that its side has met
        // black at least once.
        boolean ate = false;
        boolean upLeft = true;
        boolean foundAny = false;
        boolean eastDone = false;
        boolean southDone = false;
        boolean westDone = false;
        boolean upDone = false;

        while (upLeft) {
            upLeft = false;
            boolean rep = true;
            // Until this side first meets black it advances on every pass. After that it advances
            // only while its edge column still holds black, so it stops on the first white column
            // past the region.
            while ((rep || !eastDone) && right < width) {  // go east
                rep = containsBlack(top, bottom, right, false);
                if (rep) {
                    right++;
                    eastDone = true;
                    upLeft = true;
                } else if (!eastDone) {
                    right++;
                }
            }
            if (right >= width) {
                ate = true;
                break;
            }

            rep = true;
            while ((rep || !southDone) && bottom < height) {  // go south
                rep = containsBlack(left, right, bottom, true);
                if (rep) {
                    bottom++;
                    southDone = true;
                    upLeft = true;
                } else if (!southDone) {
                    bottom++;
                }
            }
            if (bottom >= height) {
                ate = true;
                break;
            }

            rep = true;
            while ((rep || !westDone) && left >= 0) {  // go west
                rep = containsBlack(top, bottom, left, false);
                if (rep) {
                    left--;
                    westDone = true;
                    upLeft = true;
                } else if (!westDone) {
                    left--;
                }
            }
            if (left < 0) {
                ate = true;
                break;
            }

            rep = true;
            while ((rep || !upDone) && top >= 0) {  // go north
                rep = containsBlack(left, right, top, true);
                if (rep) {
                    top--;
                    upLeft = true;
                    upDone = true;
                } else if (!upDone) {
                    top--;
                }
            }
            if (top < 0) {
                ate = true;
                break;
            }

            if (upLeft) {
                foundAny = true;
            }
        }

        if (ate || !foundAny) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The horizontal span of the final box is the upper bound on the diagonal offset for all
        // four corners.
        int maxSize = right - left;

        ResultPoint bottomLeft = null;
        // Diagonal sweep inward from the bottom-left corner. For i=1 the segment runs from (left,
        // bottom-1) to (left+1, bottom); its rounded length is 1, so only its start is tested.
        // Each larger i moves the diagonal one pixel further in.
        for (int i = 1; bottomLeft == null && i < maxSize; i++) {
            bottomLeft = getBlackPointOnSegment(left, bottom - i, left + i, bottom);
        }
        if (bottomLeft == null) throw NotFoundException.getNotFoundInstance();

        ResultPoint topLeft = null;
        for (int i = 1; topLeft == null && i < maxSize; i++) {
            topLeft = getBlackPointOnSegment(left, top + i, left + i, top);
        }
        if (topLeft == null) throw NotFoundException.getNotFoundInstance();

        ResultPoint topRight = null;
        for (int i = 1; topRight == null && i < maxSize; i++) {
            topRight = getBlackPointOnSegment(right, top + i, right - i, top);
        }
        if (topRight == null) throw NotFoundException.getNotFoundInstance();

        ResultPoint bottomRight = null;
        for (int i = 1; bottomRight == null && i < maxSize; i++) {
            bottomRight = getBlackPointOnSegment(right, bottom - i, right - i, bottom);
        }
        if (bottomRight == null) throw NotFoundException.getNotFoundInstance();

        // The arguments are passed in a different order from the result, which lists the points
        // derived from topLeft, bottomLeft, topRight and bottomRight in that order.
        return expandCorners(bottomRight, bottomLeft, topRight, topLeft);
    }

    private ResultPoint[] expandCorners(ResultPoint bottomRightP, ResultPoint bottomLeftP, ResultPoint topRightP, ResultPoint topLeftP) {

        float bottomRightX = bottomRightP.getX();
        float bottomRightY = bottomRightP.getY();
        float bottomLeftX = bottomLeftP.getX();
        float bottomLeftY = bottomLeftP.getY();
        float topRightX = topRightP.getX();
        float topRightY = topRightP.getY();
        float topLeftX = topLeftP.getX();
        float topLeftY = topLeftP.getY();

        // Shift each corner by one pixel; the direction depends on which half of the image the first point lies in
        if (bottomRightX < (width / 2f)) {
            // For example, with width 100 a bottom-right x of 40 takes this branch because 40 <
            // 50, and a top-left point at (42, 30) becomes (41, 31).
            return new ResultPoint[]{new ResultPoint(topLeftX - 1, topLeftY + 1),
                new ResultPoint(bottomLeftX + 1, bottomLeftY + 1),
                new ResultPoint(topRightX - 1, topRightY - 1),
                new ResultPoint(bottomRightX + 1, bottomRightY - 1)};
        }

        // In this branch top-left moves right and down, bottom-left right and up, top-right left
        // and down, and bottom-right left and up.
        return new ResultPoint[]{new ResultPoint(topLeftX + 1, topLeftY + 1),
            new ResultPoint(bottomLeftX + 1, bottomLeftY - 1),
            new ResultPoint(topRightX - 1, topRightY + 1),
            new ResultPoint(bottomRightX - 1, bottomRightY - 1)};
    }

    // Whether any pixel from a to b (inclusive) in the given row (horizontal) or column is black
    private boolean containsBlack(int a, int b, int fixed, boolean horizontal) {
        // Both bounds are inclusive, so a == b still tests one pixel, and a > b tests none and
        // returns false.
        if (horizontal) {
            for (int x = a; x <= b; x++) {
                if (image.get(x, fixed)) {
                    return true;
                }
            }
        } else {
            for (int y = a; y <= b; y++) {
                if (image.get(fixed, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Returns the first black pixel on the segment from (aX, aY) towards (bX, bY), or null
    private ResultPoint getBlackPointOnSegment(float aX, float aY, float bX, float bY) {
        // The sample count is the rounded Euclidean length. Points are taken for i = 0 .. dist-1,
        // so the start is tested first and the end point itself is never tested.
        int dist = MathUtils.round(MathUtils.distance(aX, aY, bX, bY));
        float xStep = (bX - aX) / dist;
        float yStep = (bY - aY) / dist;

        for (int i = 0; i < dist; i++) {
            int x = MathUtils.round(aX + i * xStep);
            int y = MathUtils.round(aY + i * yStep);
            if (image.get(x, y)) {
                return new ResultPoint(x, y);
            }
        }
        return null;
    }
}
