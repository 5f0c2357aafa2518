/*
 * Drives CubeCanvas straight from test code instead of the host's repaint loop. Each test builds
 * its own canvas with the clock set far ahead, then feeds key presses, releases and explicit
 * advance calls in 15 ms steps. Frames are painted into an off-screen Image and read back as RGB
 * without alpha, so tests can count lit pixels or compare colours. Sticker moves are checked
 * against deep-copied snapshots, or against a second canvas turned directly through rotateLayer.
 * The headless host must be running first, which the class setup ensures.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** CubeCanvas driven through its key handlers, advance and paint, inside the running host. */
public class CubeCanvasTest {
    
    @BeforeClass
    public static void startHost() {
        // Starts the headless host, or reuses it if a MIDlet is already current, before any test
        // builds a canvas or Image.
        StartupTest.host();
    }
    
    /**
     * A canvas of the test's own, which the host does not repaint. lastTime is set far ahead
     * of the clock, so its animation thread never steps and only the test's calls do.
     */
    static CubeCanvas canvas() {
        CubeCanvas c = new CubeCanvas();
        c.lastTime = System.currentTimeMillis() + 1000000000L;
        return c;
    }
    
    /** Runs the given number of 15 ms ticks. */
    static void ticks(CubeCanvas c, int count) {
        for (int i=0; i < count; i++) {
            // Each step reads lastTime again, so this relies on advance moving lastTime on by the
            // steps it takes.
            c.advance(c.lastTime + 15);
        }
    }
    
    /** Presses the key for a game action, holds it for the given ticks and releases it. */
    static void press(CubeCanvas c, int gameAction, int count) {
        int keyCode = c.getKeyCode(gameAction);
        // A count of 0 presses and releases with no tick between, so only the key handlers
        // themselves act.
        c.keyPressed(keyCode);
        ticks(c, count);
        c.keyReleased(keyCode);
    }
    
    static int[] pixels(Image image) {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        for (int i=0; i < pixels.length; i++) {
            // Drops the alpha byte, so opaque black reads as 0 and colours compare directly with
            // palette entries.
            pixels[i] &= 0xffffff;
        }
        return pixels;
    }
    
    /** Paints a frame into an Image as the host would and returns its pixels. */
    static int[] frame(CubeCanvas c) {
        Image image = Image.createImage(c.getWidth(), c.getHeight());
        c.paint(image.getGraphics());
        return pixels(image);
    }
    
    static int lit(int[] pixels) {
        int count = 0;
        for (int pixel : pixels) {
            if (pixel != 0) {
                count++;
            }
        }
        return count;
    }
    
    static int[][][] copy(int[][][] stickers) {
        int[][][] copy = new int[6][3][];
        for (int i=0; i < 6; i++) {
            for (int j=0; j < 3; j++) {
                // Each row is cloned so the snapshot stays fixed while the canvas changes its own
                // rows. The loops assume six faces of three rows.
                copy[i][j] = stickers[i][j].clone();
            }
        }
        return copy;
    }
    
    @Test
    public void leftAndRightSpinTheCubeWhileHeld() {
        CubeCanvas c = canvas();
        press(c, Canvas.RIGHT, 1);
        // One tick of RIGHT takes yaw from 0 to 255, so yaw steps down by one and wraps modulo
        // 256.
        assertEquals(255, c.yaw);
        press(c, Canvas.LEFT, 3);
        ticks(c, 5);
        // Three LEFT ticks take 255 to 258, which wraps to 2. The five idle ticks after the
        // release leave it there.
        assertEquals(2, c.yaw);
    }
    
    @Test
    public void theCubeStepsOnceForEachWhole15Milliseconds() {
        CubeCanvas c = canvas();
        long start = c.lastTime;
        c.keyPressed(c.getKeyCode(Canvas.LEFT));
        for (int ms=1; ms <= 100; ms++) {
            c.advance(start + ms);
        }
        // 100 ms fed one at a time hold six whole 15 ms steps (90 ms), with 10 ms left over.
        assertEquals(6, c.yaw);
        // the 10 ms left over count toward the next step
        c.advance(start + 105);
        assertEquals(7, c.yaw);
    }
    
    @Test
    public void upAndDownTiltTheCubeAndStopShortOfAFlip() {
        CubeCanvas c = canvas();
        press(c, Canvas.DOWN, 100);
        // 100 ticks down stop at 63, the tilt limit.
        assertEquals(63, c.pitch);
        press(c, Canvas.UP, 10);
        ticks(c, 5);
        assertEquals(53, c.pitch);
        press(c, Canvas.UP, 200);
        // Ten ticks up from 63 give 53. 200 more stop at 193, which is -63 in the same modulo-256
        // range.
        assertEquals(193, c.pitch);
    }
    
    @Test
    public void fireWithLeftTurnsALayerAndRightTurnsItBack() {
        CubeCanvas c = canvas();
        // A paint comes before reading selectedColumn, the layer that FIRE with LEFT turns.
        frame(c);
        assertEquals(1, c.selectedColumn);
        int[][][] before = copy(c.stickers);
        CubeCanvas expected = canvas();
        // A second canvas with the same stickers, turned through rotateLayer(1), gives the
        // expected result.
        expected.stickers = copy(before);
        expected.rotateLayer(1);
        
        c.keyPressed(c.getKeyCode(Canvas.FIRE));
        // With FIRE still held, LEFT changes the stickers at once and sets turnCounter to -63,
        // which counts to 0 over 63 ticks.
        press(c, Canvas.LEFT, 0);
        assertTrue(Arrays.deepEquals(expected.stickers, c.stickers));
        assertEquals(-63, c.turnCounter);
        // ignored while the turn animates
        press(c, Canvas.RIGHT, 0);
        assertTrue(Arrays.deepEquals(expected.stickers, c.stickers));
        ticks(c, 63);
        assertEquals(0, c.turnCounter);
        press(c, Canvas.RIGHT, 0);
        assertTrue(Arrays.deepEquals(before, c.stickers));
        assertEquals(63, c.turnCounter);
        ticks(c, 63);
        assertEquals(0, c.turnCounter);
    }
    
    @Test
    public void outerLayersAlsoTurnTheirEndFaceAndTheMiddleLayerNone() {
        CubeCanvas c = canvas();
        // FIRE is never released, so each LEFT press below turns a layer, and its 63 ticks finish
        // the animation.
        c.keyPressed(c.getKeyCode(Canvas.FIRE));
        // tilted 40 steps down, selectedColumn is 2: column 2 turns and face 5 with it
        press(c, Canvas.DOWN, 40);
        frame(c);
        int[][][] before = copy(c.stickers);
        press(c, Canvas.LEFT, 63);
        for (int j=0; j < 3; j++) {
            for (int k=0; k < 3; k++) {
                // Face 5 turns a quarter: the sticker at row j, column k moves to row 2-k, column
                // j, so (0,0) goes to (2,0).
                assertEquals(before[5][j][k], c.stickers[5][2-k][j]);
            }
        }
        assertTrue(Arrays.deepEquals(before[4], c.stickers[4]));
        // tilted 40 steps up, selectedColumn is 0: column 0 and face 4
        press(c, Canvas.UP, 80);
        frame(c);
        before = copy(c.stickers);
        press(c, Canvas.LEFT, 63);
        for (int j=0; j < 3; j++) {
            for (int k=0; k < 3; k++) {
                // Face 4 turns the other way: (j,k) moves to (k,2-j), so (0,0) goes to (0,2).
                assertEquals(before[4][j][k], c.stickers[4][k][2-j]);
            }
        }
        assertTrue(Arrays.deepEquals(before[5], c.stickers[5]));
        // level, the middle layer turns no end face
        press(c, Canvas.DOWN, 40);
        frame(c);
        before = copy(c.stickers);
        press(c, Canvas.LEFT, 63);
        assertTrue(Arrays.deepEquals(before[4], c.stickers[4]));
        assertTrue(Arrays.deepEquals(before[5], c.stickers[5]));
    }
    
    @Test
    public void gameBTogglesBetweenFilledAndOutlinedTriangles() {
        CubeCanvas c = canvas();
        int filled = lit(frame(c));
        press(c, Canvas.GAME_B, 0);
        int outlined = lit(frame(c));
        // Outlines light some pixels but fewer than solid fills. A second toggle restores the
        // exact filled count.
        assertTrue(outlined > 0 && outlined < filled);
        press(c, Canvas.GAME_B, 0);
        assertEquals(filled, lit(frame(c)));
    }
    
    @Test
    public void paintSortsTheWholePolygonList() {
        CubeCanvas c = canvas();
        press(c, Canvas.LEFT, 20);
        press(c, Canvas.DOWN, 15);
        frame(c);
        for (int i=1; i < c.polygonCount; i++) {
            // Every adjacent pair within polygonCount is checked, so one misplaced entry anywhere
            // fails.
            assertTrue("key " + i, c.sortKeys[i-1][1] <= c.sortKeys[i][1]);
        }
    }
    
    /** Face 4 and 5 polygons, told apart by colour: those faces are white, the others blue. */
    static int[][] endFacePolygons(CubeCanvas c) {
        frame(c);
        int[][] found = new int[c.polygonCount][];
        int count = 0;
        for (int i=0; i < c.polygonCount; i++) {
            // Entry 6 holds the polygon's colour. A non-zero green byte marks the colour the
            // caller gave faces 4 and 5.
            if ((c.polygons[i][6] & 0xff00) != 0) {
                // Cloned so the result holds even if a later paint refills the same rows.
                found[count++] = c.polygons[i].clone();
            }
        }
        return Arrays.copyOf(found, count);
    }
    
    @Test
    public void aMiddleLayerTurnLeavesTheEndFacesStill() {
        CubeCanvas c = canvas();
        for (int i=0; i < 6; i++) {
            for (int[] row : c.stickers[i]) {
                // Faces 0 to 3 get sticker value 1 and faces 4 and 5 get value 0, so end faces can
                // be told apart by colour.
                Arrays.fill(row, i < 4 ? 1 : 0);
            }
        }
        press(c, Canvas.DOWN, 15);
        int[][] still = endFacePolygons(c);
        assertEquals(1, c.selectedColumn);
        assertTrue(still.length > 0);
        c.keyPressed(c.getKeyCode(Canvas.FIRE));
        // 20 ticks stop partway through the 63-tick turn, so the end faces are compared
        // mid-animation.
        press(c, Canvas.LEFT, 20);
        assertTrue(Arrays.deepEquals(still, endFacePolygons(c)));
    }
    
    /** Draws the triangle (0,0) (100,0) (200,10) in white on black. */
    static int[] flatToppedTriangle(CubeCanvas c, boolean filled) {
        // 220 by 12 covers the vertices, whose x reaches 200 and y reaches 10. Two vertices share
        // y 0, which gives the flat top.
        Image image = Image.createImage(220, 12);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 220, 12);
        g.setColor(0xffffff);
        c.filled = filled;
        c.fillTriangle(g, 0,0, 100,0, 200,10);
        return pixels(image);
    }
    
    @Test
    public void aFlatToppedTriangleIsFilledSolidBetweenItsEdges() {
        CubeCanvas c = canvas();
        int[] outline = flatToppedTriangle(c, false);
        int[] filled = flatToppedTriangle(c, true);
        for (int y=0; y < 12; y++) {
            // A row with no outline keeps lo above hi, so every pixel in that row must stay dark.
            int lo = 220, hi = -1;
            for (int x=0; x < 220; x++) {
                if (outline[y*220+x] != 0) {
                    lo = Math.min(lo, x);
                    hi = Math.max(hi, x);
                }
            }
            for (int x=0; x < 220; x++) {
                assertEquals("row " + y + " x " + x, x >= lo && x <= hi, filled[y*220+x] != 0);
            }
        }
        // With a blank outline every row would pass without testing anything.
        assertFalse(lit(outline) == 0);
    }
}
