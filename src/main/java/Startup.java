import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Startup extends MIDlet {
    
    /**
     * Field for the game screen, created on the first start only.
     */
    CubeCanvas canvas;
    
    /**
     * startApp runs again after a pause and shows the same canvas, so the cube and its one
     * animation thread carry on.
     */
    protected final void startApp() throws MIDletStateChangeException {      
        // Create and initialize the game screen once, then activate it.
        if (canvas == null) {
            canvas = new CubeCanvas();
        }
        Display.getDisplay(this).setCurrent(canvas);
    }
    
    protected final void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    }
    
    protected final void pauseApp() {
    }
    
}
