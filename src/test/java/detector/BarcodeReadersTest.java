/*
 * Tests the project's QR, DataMatrix and MaxiCode readers, a finder-pattern finder and a
 * bounding-box detector on images built in memory. zxing's writers render the QR and DataMatrix
 * codes. The MaxiCode symbol is built by hand from codewords and zxing's Reed–Solomon encoder,
 * then placed with zxing's module table. bitmap() turns each BitMatrix into the BinaryBitmap the
 * readers take, and assertPoint compares detected points within a pixel and a half.
 */
package detector;

import static org.junit.Assert.assertEquals;

import app.detect.BoundingBoxDetector;
import app.maxicode.MaxiCodeReader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import datamatrix.DataMatrixReader;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import qr.decoder.QrCodeReader;

/** The barcode readers and detectors of the first commit, on codes rendered by zxing's writers. */
public class BarcodeReadersTest {

    /**
     * PURE_BARCODE tells a reader the image holds only the code, square to the axes; passing null
     * instead sends the same image through detection.
     */
    private static final Map<DecodeHintType, ?> PURE = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);

    /**
     * Set bits become opaque black pixels and clear bits opaque white ones, stored row by row at y
     * × width + x. HybridBinarizer then thresholds them back, so a 290 × 290 matrix makes 84,100
     * pixels.
     */
    private static BinaryBitmap bitmap(BitMatrix matrix) {
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));
    }

    @Test
    public void qrCodeReaderDecodesPureAndDetectedCodes() throws Exception {
        // Renders at 290 × 290 pixels; the one image feeds both the pure decode and the detected
        // decode below.
        BitMatrix qr = new QRCodeWriter().encode("WMS-0042 pallet 7", BarcodeFormat.QR_CODE, 290, 290);
        Result pure = new QrCodeReader().decode(bitmap(qr), PURE);
        assertEquals("WMS-0042 pallet 7", pure.getText());
        assertEquals(BarcodeFormat.QR_CODE, pure.getBarcodeFormat());
        // Same image with no hints, so this decode has to locate the code itself.
        assertEquals("WMS-0042 pallet 7", new QrCodeReader().decode(bitmap(qr), null).getText());
    }

    @Test
    public void dataMatrixReaderDecodesPureAndDetectedCodes() throws Exception {
        // Rendered once and decoded both ways, as in the QR test.
        BitMatrix code = new DataMatrixWriter().encode("BIN A-12-3", BarcodeFormat.DATA_MATRIX, 120, 120);
        assertEquals("BIN A-12-3", new DataMatrixReader().decode(bitmap(code), PURE).getText());
        assertEquals("BIN A-12-3", new DataMatrixReader().decode(bitmap(code), null).getText());
    }

    /** zxing has no MaxiCode writer: the test lays mode-4 codewords out by zxing's own module map. */
    @Test
    public void maxiCodeReaderDecodesAPureCode() throws Exception {
        // Uses only capital letters and spaces, which the mapping below turns into one codeword
        // per character.
        String text = "MAXICODE READER";
        int[] codewords = new int[144];
        // Codeword 0 holds the mode, 4.
        codewords[0] = 4;
        for (int i = 0; i < 93; i++) {
            // Letters map to 1–26 by their offset from 'A' and a space to 32; every position after
            // the text gets 33. Data index i goes to codeword 1 + i for the first nine (1–9), then
            // to 11 + i (i = 9 → 20, i = 92 → 103), which leaves 10–19 for the first parity block.
            int value = i < text.length() ? (text.charAt(i) == ' ' ? 32 : text.charAt(i) - 'A' + 1) : 33;
            codewords[i < 9 ? 1 + i : 11 + i] = value;
        }
        ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] primary = new int[20];
        System.arraycopy(codewords, 0, primary, 0, 10);
        // encode() writes 10 parity words after the first 10 words of the 20-long array, and those
        // are copied into codewords 10–19.
        rs.encode(primary, 10);
        System.arraycopy(primary, 10, codewords, 10, 10);
        // The 84 words at 20–103 are split into even and odd halves of 42. Each half gets 20
        // parity words, written back interleaved from 104 (parity 1, i = 0 → data 21, check 105),
        // filling up to 143.
        for (int parity = 0; parity < 2; parity++) {
            int[] half = new int[62];
            for (int i = 0; i < 42; i++) {
                half[i] = codewords[20 + 2 * i + parity];
            }
            rs.encode(half, 20);
            for (int i = 0; i < 20; i++) {
                codewords[104 + 2 * i + parity] = half[42 + i];
            }
        }
        // Reads zxing's private table that gives, for each of 33 rows × 30 columns, a bit number,
        // or a negative value where no data bit sits.
        Field field = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredField("BITNR");
        field.setAccessible(true);
        int[][] bitNumbers = (int[][]) field.get(null);
        // With 8-pixel modules and a 20-pixel margin on each side, the image is 30 × 8 + 40 = 280
        // wide and 33 × 8 + 40 = 304 high.
        int module = 8;
        BitMatrix image = new BitMatrix(30 * module + 40, 33 * module + 40);
        for (int row = 0; row < 33; row++) {
            for (int column = 0; column < 30; column++) {
                int bit = bitNumbers[row][column];
                // Bit n is read from codeword n / 6, most significant bit first (n = 13 → codeword
                // 2, shift 4).
                if (bit >= 0 && ((codewords[bit / 6] >> (5 - bit % 6)) & 1) == 1) {
                    // Odd rows (row & 1) are moved right by half a module, 4 pixels, which gives
                    // the staggered rows of the symbol.
                    image.setRegion(20 + column * module + (row & 1) * module / 2, 20 + row * module, module, module);
                }
            }
        }
        // Only the pure path is tested for MaxiCode.
        Result result = new MaxiCodeReader().decode(bitmap(image), PURE);
        assertEquals(text, result.getText());
        assertEquals(BarcodeFormat.MAXICODE, result.getBarcodeFormat());
    }

    @Test
    public void finderPatternFinderLocatesTheThreeFinderPatterns() throws Exception {
        // 21 modules + 4 quiet modules each side, 10 pixels a module: centres 3.5 modules inside the code
        BitMatrix qr = new QRCodeWriter().encode("WMS", BarcodeFormat.QR_CODE, 290, 290);
        // Null is passed both for the callback and for the hints.
        FinderPatternInfo info = new FinderPatternFinder(qr, null).find(null);
        // The quiet zone is 40 pixels plus 3.5 modules of 10 pixels, so a centre lies at 75, and
        // on the far side at 290 − 75 = 215.
        assertPoint(75, 75, info.getTopLeft());
        assertPoint(215, 75, info.getTopRight());
        assertPoint(75, 215, info.getBottomLeft());
        // The estimated module size must come out at 10 pixels, give or take 0.5.
        assertEquals(10f, info.getTopLeft().getEstimatedModuleSize(), 0.5f);
    }

    @Test
    public void boundingBoxDetectorFindsTheCornersOfTheBlackRegion() throws Exception {
        // The region covers x 30–69 and y 20–59 of a 100 × 80 image.
        BitMatrix image = new BitMatrix(100, 80);
        image.setRegion(30, 20, 40, 40);
        ResultPoint[] corners = new BoundingBoxDetector(image).detect();
        // top-left, bottom-left, top-right, bottom-right, each one pixel inside the region's corner
        assertPoint(31, 21, corners[0]);
        assertPoint(31, 58, corners[1]);
        assertPoint(68, 21, corners[2]);
        assertPoint(68, 58, corners[3]);
    }

    private static void assertPoint(float x, float y, ResultPoint point) {
        // Each axis is allowed 1.5 pixels either way, so an expected 31 accepts anything from 29.5
        // to 32.5.
        assertEquals(x, point.getX(), 1.5f);
        assertEquals(y, point.getY(), 1.5f);
    }
}
