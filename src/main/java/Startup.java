import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Startup extends MIDlet {
    
    /**
     * startApp runs again after a pause, and each call creates a new canvas that starts its own
     * endless animation thread.
     */
    protected final void startApp() throws MIDletStateChangeException {      
        // Create, initialize and activate the game screen.
        Display.getDisplay(this).setCurrent(new CubeCanvas());
    }
    
    protected final void destroyApp(boolean flag) throws MIDletStateChangeException {
    }
    
    protected final void pauseApp() {
    }
    
}
