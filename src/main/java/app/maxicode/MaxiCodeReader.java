package app.maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 */
public final class MaxiCodeReader implements Reader {

    private static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    private static final int MATRIX_WIDTH = 30;
    private static final int MATRIX_HEIGHT = 33;

    private final Decoder decoder = new Decoder();

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        return decode(image, null);
    }

    /**
     * Locates and decodes a MaxiCode in an image.
     *
     * @throws NotFoundException if the PURE_BARCODE hint is absent or a MaxiCode cannot be found
     */
    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws ChecksumException, FormatException, NotFoundException {
        // Only pure, unrotated images are supported. Without the PURE_BARCODE hint there is no
        // detector to fall back on, so this reports "not found".
        if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            throw NotFoundException.getNotFoundInstance();
        } else {
            BitMatrix bits = sampleGrid(image.getBlackMatrix());
            DecoderResult decoderResult = decoder.decode(bits, hints);
            // Grid sampling finds no finder pattern, so the result carries no corner or locator
            // points.
            Result result =
                    new Result(decoderResult.getText(), decoderResult.getRawBytes(), NO_POINTS, BarcodeFormat.MAXICODE);
            String ecLevel = decoderResult.getECLevel();
            if (ecLevel != null) {
                result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
            }
            return result;
        }
    }

    @Override
    public void reset() {
        // do nothing
    }

    /**
     * Samples the enclosing rectangle of a "pure" image -- an unrotated, unskewed code
     * with a white border -- into a 30 x 33 module grid.
     */
    private static BitMatrix sampleGrid(BitMatrix image) throws NotFoundException {

        int[] enclosingRectangle = image.getEnclosingRectangle();
        // Null when the image has no black pixels at all.
        if (enclosingRectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];

        BitMatrix matrix = new BitMatrix(MATRIX_WIDTH, MATRIX_HEIGHT);

        // Sample the centre of each module; odd rows are shifted by half a module.
        for (int row = 0; row < MATRIX_HEIGHT; row++) {
            // This samples the vertical centre of each of the 33 rows. For example, with height
            // 66: row 0 gives (0 + 33) / 33 = 1 and row 1 gives (66 + 33) / 33 = 3, both offset
            // from top.
            int y = (row * height + height / 2) / MATRIX_HEIGHT + top;
            for (int column = 0; column < MATRIX_WIDTH; column++) {
                // The extra width / 2 is divided by 30 like the rest, so odd rows move right by
                // half a module. For example, with width 60, column 0 gives 1 on even rows and 2
                // on odd rows.
                int x = (column * width + width / 2 + (row & 0x01) * width / 2) / MATRIX_WIDTH + left;
                if (image.get(x, y)) {
                    matrix.set(column, row);
                }
            }
        }

        return matrix;
    }

}
