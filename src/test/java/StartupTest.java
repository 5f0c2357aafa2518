import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Startup as MicroEmulator's headless host runs it. */
public class StartupTest {
    
    /**
     * Starts the MIDlet in the headless host, once for all tests, and returns it.
     */
    static MIDlet host() {
        if (MIDletBridge.getCurrentMIDlet() == null) {
            Headless.main(new String[] { "--appclassloader", "system", "Startup" });
        }
        return MIDletBridge.getCurrentMIDlet();
    }
    
    /**
     * Runs the task on the host's event thread, after the events already queued (screen
     * changes, repaints), and returns its result.
     */
    static <T> T onHostThread(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<T>(task);
        Display.getDisplay(host()).callSerially(future);
        return future.get(10, TimeUnit.SECONDS);
    }
    
    static Object current() throws Exception {
        return onHostThread(() -> Display.getDisplay(host()).getCurrent());
    }
    
    @Test
    public void theHostStartsTheMidletOnAScrambledCube() throws Exception {
        final CubeCanvas canvas = (CubeCanvas) current();
        int[] counts = new int[6];
        for (int[][] face : canvas.stickers) {
            for (int[] row : face) {
                for (int sticker : row) {
                    counts[sticker]++;
                }
            }
        }
        assertArrayEquals(new int[] { 9,9,9,9,9,9 }, counts);
        
        int[] pixels = onHostThread(() -> CubeCanvasTest.frame(canvas));
        int width = canvas.getWidth();
        assertEquals(0, pixels[0]);
        // Seen level and square on, the centre sticker of face 0 keeps its plain palette colour.
        int centre = pixels[canvas.getHeight() / 2 * width + width / 2];
        assertEquals(canvas.palette[canvas.stickers[0][1][1]], centre);
    }
    
    @Test
    public void resumingAfterAPauseShowsTheSameCube() throws Exception {
        Object before = current();
        MIDletAccess access = MIDletBridge.getMIDletAccess(host());
        access.pauseApp();
        access.startApp();
        assertSame(before, current());
    }
}
