import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 3D Rubik's Cube Canvas class. */

public final class CubeCanvas extends Canvas implements Runnable {
    
    /**
     * Fields for the screen size and its center.
     */
    int screenHeight, screenWidth, centerX, centerY;
    
    /**
     * Fields for the viewer yaw and pitch.
     */
    int yaw = 0; //viewer yaw
    int pitch = 0; //viewer pitch
    
    /**
     * Speeds are angle steps per 15 ms tick; at 1 step a full 256-step turn takes about 3.8 s.
     */
    int yawSpeed = 0; //rate of rotation about up-down axis
    int pitchSpeed = 0; //rate of rotation about left-right axis
    
    Graphics bufferGraphics;
    Image buffer;
    
    /**
     * Fields for the sticker the viewer faces: its face, row and column.
     * selectedColumn is also the layer that a turn moves.
     */
    int frontFace;
    int selectedRow;
    int selectedColumn;
    
    /**
     * Field for the animation thread.
     */
    Thread animThread;
    
    /**
     * Field for the distance offset from hypothetical eye position
     * to graphical center of display.
     */
    int zOffset = 90;
    
    /**
     * Fields for layer turning. Layer turning is animated for smoothness;
     * turnCounter counts down towards zero. A turnAxis of 0 indicates
     * rotation about Y, any other value rotation about X.
     */
    int turnCounter = 0;
    int turnAxis = 0;
    
    /**
     * Field to indicate whether triangles are filled or drawn as outlines.
     */
    boolean filled = true;
    
    /**
     * Field set while FIRE is held; left/right then turn a layer
     * instead of spinning the cube.
     */
    boolean actionHeld = false;
    
    /**
     * First quarter of a sine, 64 steps rising to 127; the constructor mirrors it into the
     * 256-step sineWave.
     */
    int[] sineTable = { 0,3,6,9,12,15,18,21,24,28,31,34,37,40,43,46,48,51,54,57,60,
                       63,65,68,71,73,76,78,81,83,85,88,90,92,94,96,98,100,102,
                      104,106,108,109,111,112,114,115,117,118,119,120,121,122,
                      123,124,124,125,126,126,127,127,127,127,127 };
    int sineWave[] = new int[256];
    int projScale; //scaling factor for 3D to 2D projection
    
    
    
    /**
     * Field for the face normals.
     */
    long faceNormals[][] = { { 0,0,-256 },{ 0,0,256 },{ -256,0,0 },{ 256,0,0 },{ 0,-256,0 },{ 0,256,0 } };
    
    long rotatedNormal[] = new long[3]; //the transformed face normal
    
//  field for the matrices
    long viewMatrix[][] = new long[3][3];
    long turnMatrix[][] = new long[3][3]; //work matrix for layer turning
    long yawMatrix[][] = new long[3][3]; //workspace for yaw matrix
    long pitchMatrix[][] = new long[3][3]; //workspace for pitch matrix
    
    long lastTime = System.currentTimeMillis();
    
    /**
     * Indexed [face][row][column], each value 0 to 5 an index into palette.
     */
    int stickers[][][] = new int[6][3][3];
    int rotationOrder[] = { 0,2,1,3 }; //cycle order of the four side faces
    
    //index zero is white, 1 dark blue, 2 green, 3 light yellow, 4 orange, 5 red
    int[] palette = { 0x00ffffff,0x00000099,0x00009900,0x00ffff66,0x00ff6633,0x00cc0000 };
    
    int maxPolygons = 256;
    
    //sort array - polygon index and sort key
    int sortKeys[][] = new int[maxPolygons][2];
    
    //index 0-5 is x1,y1,x2,y2,x3,y3, 6 is color
    int polygons[][] = new int[maxPolygons][7];
    
    int polygonCount = 0;
    
    long[][] quadCorners = new long[4][3];
    long[][] projectedQuad = new long[4][3];
    /**
     * Holds one triangle at a time for projectTriangle, which overwrites it.
     */
    long[][] triangle = new long[3][3];
    
    public CubeCanvas() {
        
        super();
        screenWidth = getWidth();
        screenHeight = getHeight();
        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;
        // projScale is the smaller screen side × 256. projectTriangle divides by z × 256, so a
        // 176-pixel side gives x × 176 / z.
        if (screenWidth < screenHeight) {
            projScale = screenWidth << 8;
        } else {
            projScale = screenHeight << 8;
        }
        buffer = Image.createImage(screenWidth, screenHeight);
        bufferGraphics = buffer.getGraphics();
        //create sine wave
        for (int i=0; i < 64; i++) {
            sineWave[i] = sineTable[i];
            sineWave[i+64] = sineTable[63-i];
            sineWave[i+128] = -sineTable[i];
            sineWave[i+192] = -sineTable[63-i];
        }
        
        //shuffle the face stickers with randomly selected faces for each
        //sticker (i.e. cube will look random when starting,
        //not "solved")
        Random rand = new Random();
        boolean finished; //flag indicates placement of the current sticker complete
        int rowIdx;
        int colIdx;
        int faceIdx;
        // Each value 1 to 6 goes into exactly 9 of the 54 slots, with zero marking an empty slot.
        // The retry loop always ends because the placements never exceed the 54 slots.
        for (int i=1; i < 7; i++) {
            for (int m=0; m < 9; m++) {
                finished = false;
                while (!finished) {
                    rowIdx = Math.abs(rand.nextInt()) % 3;
                    colIdx = Math.abs(rand.nextInt()) % 3;
                    faceIdx = Math.abs(rand.nextInt()) % 6;
                    if (stickers[faceIdx][rowIdx][colIdx] == 0) {
                        //there's not a sticker here yet, so set it
                        //and move on to another
                        stickers[faceIdx][rowIdx][colIdx] = i;
                        finished = true;
                    }
                }
            }
        }
        
        //now convert the one-based face indices to zero-based
        for (int i=0; i < 6; i++) {
            for (int j=0; j < 3; j++) {
                for (int k=0; k < 3; k++) {
                    stickers[i][j][k]--;
                }
            }
        }
        
        animThread = new Thread(this);
        animThread.start();
    }
    
    
    /*
     * The animation thread takes care of the motion of the
     * cube with rotational velocity, as well as layer turns
     */
    public final void run() {
        // The loop never ends; advance catches up however much time passed since the previous
        // pass.
        while(true) {
            advance(System.currentTimeMillis());
            repaint();
            try {
                Thread.sleep(1);
            }
            catch (InterruptedException e) {}
        }
    }
    
    
    /*
     * The rotateLayer method turns one layer of the cube: the stickers
     * of the four side faces in that layer are cycled, and for an outer
     * layer the stickers of the top or bottom face are rotated as well.
     */
    final void rotateLayer(int face) {
        // Face 0's column is saved first because the cycle overwrites it: 0 takes 2, 2 takes 1, 1
        // takes 3, then 3 takes the saved column. face must be 0, 1 or 2.
        int savedColumn[] = { stickers[0][0][face],stickers[0][1][face],stickers[0][2][face] };
        int savedFace[][] = new int[3][3];
        //do linear array manipulation for the side faces involved in the turn
        for (int j=0; j < 3; j++) {
            for (int k=0; k < 3; k++) {
                stickers[rotationOrder[j]][k][face] = stickers[rotationOrder[j+1]][k][face];
            }
        }
        for (int j=0; j < 3; j++) {
            stickers[3][j][face] = savedColumn[j];
        }
        // Column 0 also turns face 4 and column 2 turns face 5, in opposite directions; the middle
        // column turns no face.
        if (face != 1) { //skip face rotation for middle layer
            if (face == 2) {
                face = 5;
            } else {
                face = 4;
            }
            //now rotate the stickers on the layer face
            for (int i=0; i < 2; i++) {
                for (int j=0; j < 3; j++) {
                    for (int k=0; k < 3; k++) {
                        if (i == 0) {
                            savedFace[j][k] = stickers[face][j][k];
                        } else {
                            if (face == 5) {
                                stickers[face][2-k][j] = savedFace[j][k];
                            } else {
                                stickers[face][k][2-j] = savedFace[j][k];
                            }
                        }
                    }
                }
            }
        }
    }
    
    
    /*
     * The advance method advances the motion of the cube
     * and animates the layer turning, in steps of 15 ms.
     */
    final void advance(long curTime) {
        int newPitch;
        
        // One step runs per whole 15 ms elapsed since lastTime. For example, 40 ms gives two steps
        // and moves lastTime on 30 ms, so the remaining 10 ms counts toward the next step.
        for (; lastTime + 15 <= curTime; lastTime += 15) {
            yaw = wrap(yaw+yawSpeed, 256);
            newPitch = wrap(pitch+pitchSpeed, 256);
            //prevent inversion, pitch of +/- 90 causes flip of display
            if (newPitch < 64 || newPitch > 192) {
                pitch = newPitch;
            }
            // animate layer turning
            if (turnCounter > 0) {
                // turnCounter moves one step toward zero per tick, so a ±63 turn animates over
                // about 945 ms.
                turnCounter-=1;
            }
            if (turnCounter < 0) {
                turnCounter+=1;
            }
        }
    }
    
    /*
     * The wrap method is used to get the value in
     * the range [0,max).
     */
    final int wrap(int value, int max) {
        while (value < 0) {
            value = value + max;
        }
        while (value >= max) {
            value = value - max;
        }
        return value;
    }
    
    /*
     * Value the sine of the given angle from the sine lookup table.
     * A full turn is 256 steps; we use the wrap method for any angle
     * passed to guarantee an index in the range [0,256).
     */
    final int sine(int angle) {
        return sineWave[wrap(angle, 256)];
    }
    
    /*
     * Value the cosine of the given angle.  Shift the sine
     * lookup index by a quarter turn to get the cosine.
     */
    final int cosine(int angle) {
        // 64 steps is a quarter turn.
        return sine(angle + 64);
    }
    
    /*
     * Split a given quad into two triangles and project them
     * with the requested color.
     */
    final void transformQuad(long[][] quad, int color) {
        
        // projectTriangle overwrites x and y with screen coordinates, so each triangle is handed
        // a copy and the caller's quad stays intact.
        for (int j=0; j < 3; j++) {
            for (int k=0; k < 3; k++) {
                triangle[j][k] = quad[j][k];
            }
        }
        projectTriangle(triangle, color);
        for (int j=0; j < 3; j++) {
            for (int k=0; k < 3; k++) {
                triangle[j][k] = quad[(j+1)%4][k];
            }
        }
        // switch second pair of vertices to create second triangular area
        for (int j=0; j < 3; j++) {
            long swap = triangle[1][j];
            triangle[1][j] = triangle[2][j];
            triangle[2][j] = swap;
        }
        projectTriangle(triangle, color);
    }
    
    /*
     * Add a given polygon to the list of polygons for sorting and painting.
     */
    protected final void addPolygon(int x1, int y1, int x2, int y2,
            int x3, int y3, int sortValue, int color) {
        // Check that polygon not degenerate, invisible; simple test
        // for clockwise formation of the vertices
        if ((x2-x1)*(y3-y1)-(y2-y1)*(x3-x1) > 0) {
            polygons[polygonCount][0] = x1;
            polygons[polygonCount][1] = y1;
            polygons[polygonCount][2] = x2;
            polygons[polygonCount][3] = y2;
            polygons[polygonCount][4] = x3;
            polygons[polygonCount][5] = y3;
            polygons[polygonCount][6] = color;
            sortKeys[polygonCount][0] = polygonCount;
            sortKeys[polygonCount][1] = sortValue;
            polygonCount++;
        }
    }
    
    
    /*
     * This is an variation on the QuickSort algorithm to order the
     * list of indices into the polygons list (sortKeys).
     */
    final void sortPolygons(int keys[][], int lo, int hi) {
        // Sorts ascending on column 1 between lo and hi inclusive. Both columns swap together, so
        // each key keeps its polygon index.
        int i=lo, j=hi;
        int swap;
        int pivot=keys[(lo+hi)/2][1];
        
        do {
            while (keys[i][1] < pivot) {
                i++;
            }
            while (keys[j][1] > pivot) {
                j--;
            }
            if (i <= j) {
                for (int k=0; k < 2; k++) {
                    swap = keys[i][k];
                    keys[i][k] = keys[j][k];
                    keys[j][k] = swap;
                }
                i++;
                j--;
            }
        } while (i <= j);
        if (lo < j) {
            sortPolygons(keys, lo, j);
        }
        if (i < hi) {
            sortPolygons(keys, i, hi);
        }
    }
    
    /*
     * Project a triangle onto the screen and add it to the polygon list
     * when all its vertices are in front of the viewer.
     */
    protected final void projectTriangle(long arr[][], int color) {
        int depthSum;
        
        // simple "cross product" of one edge of the triangle, Z component
        long cross = (arr[1][1]-arr[0][1])*(arr[2][0]-arr[0][0])-
                (arr[1][0]-arr[0][0])*(arr[2][1]-arr[0][1]);
        
        depthSum = 0;
        
        // A triangle with any vertex at or behind the eye is dropped whole, which also keeps the
        // divisor above zero.
        if ((arr[0][2] > 0) && (arr[1][2] > 0) && (arr[2][2] > 0)) {
            for (int j=0; j < 3; j++) {
                long divisor=arr[j][2]*256;
                //  perspective projection around centerX,centerY
                //  scaled to the size of the screen
                arr[j][0] = centerX-(arr[j][0])*projScale/divisor;
                arr[j][1] = centerY-(arr[j][1])*projScale/divisor;
                
                // the summed z compensates for vertex distance in sorting
                depthSum+=arr[j][2];
            }
            // add the polygon to the list
            addPolygon((int)arr[0][0],(int)arr[0][1],
                    (int)arr[1][0],(int)arr[1][1],
                    (int)arr[2][0],(int)arr[2][1],
                    (int)(depthSum*cross),color
                    );
        }
    }
    
    
    
    
    /*
     * The paint method is called by the virtual machine or
     * by the service method via the repaint mechanism.
     * This is where all the drawing of the canvas for
     * display on the screen is done.
     */
    protected final void paint(Graphics g) {
        
        bufferGraphics.setColor(0x00000000);
        bufferGraphics.fillRect(0,0,screenWidth,screenHeight);
        polygonCount = 0; //reset polygon counter, recreating
        //all the polygons for current frame
        
        // Build the view matrix from yaw and pitch
        setRotationY(yaw, yawMatrix);
        setRotationX(pitch, pitchMatrix);
        multiplyMatrix(yawMatrix, pitchMatrix, viewMatrix);
        // keyPressed has already moved the stickers, so the turning layer is drawn rotated back by
        // turnCounter steps, which advance brings to zero.
        if (turnCounter != 0) {
            if (turnAxis == 0) {
                setRotationY(yaw+turnCounter, yawMatrix);
            } else {
                setRotationX(pitch+turnCounter, pitchMatrix);
            }
            multiplyMatrix(yawMatrix, pitchMatrix, turnMatrix);
        }
        // Each quarter turn of yaw (64 steps) selects one side face, offset by 32 so the change
        // comes halfway between faces. For example, yaw 100 gives 132 >> 6 = 2, which is face
        // rotationOrder[2] = 1.
        frontFace = rotationOrder[wrap(wrap(yaw+32,256)>>6,4)];
        selectedRow = wrap(yaw-32, 256)%64/24;
        bufferGraphics.setColor(0x00ffffff);
        pitch = wrap(pitch, 256);
        if (pitch >= 32 && pitch <= 224) {
            if (pitch > 192) {
                selectedColumn = 0;
            } else selectedColumn = 2;
        } else selectedColumn = wrap(pitch-32, 256)%64/24;
        int useTurn;
        int i = 0;
        while (i < 6) {
            // each pass of m draws one face, so the face index advances with m
            for (int m=-1; m < 2; m+=2) {
                int faceZ=m*100;
                for (int j=-1; j < 2; j++) {
                    int row=j;
                    if (i == 2 || i == 3) {
                        // side faces 2 and 3 have corrected orientation
                        row=-j;
                    }
                    row++;
                    // Sticker centres sit at -64, 0 and 64 with a half-width of 26, leaving a
                    // 12-unit gap between stickers.
                    int x1=m*j*64-26;
                    int x2=m*j*64+26;
                    for (int k=-1; k < 2; k++) {
                        // These are the stickers rotateLayer(selectedColumn) moves: column
                        // selectedColumn on the four side faces, plus all of face 4 when
                        // selectedColumn is 0, or all of face 5 when selectedColumn is 2.
                        if (turnCounter != 0 && turnAxis == 0 &&
                                ((i < 4 && k+1 == selectedColumn) || (selectedColumn == 0 && i == 4) || (selectedColumn == 2 && i == 5)))
                        {
                            useTurn = 1;
                        } else {
                            useTurn = 0;
                        }
                        if (useTurn != 0) {
                            multiplyVector(faceNormals[i],rotatedNormal,turnMatrix);
                        } else multiplyVector(faceNormals[i],rotatedNormal,viewMatrix);
                        int y1=k*64-26;
                        int y2=k*64+26;
                        // create face
                        quadCorners[0][0] = x1;
                        quadCorners[0][1] = y1;
                        quadCorners[0][2] = faceZ;
                        quadCorners[1][0] = x1;
                        quadCorners[1][1] = y2;
                        quadCorners[1][2] = faceZ;
                        quadCorners[2][0] = x2;
                        quadCorners[2][1] = y1;
                        quadCorners[2][2] = faceZ;
                        quadCorners[3][0] = x2;
                        quadCorners[3][1] = y2;
                        quadCorners[3][2] = faceZ;
                        if (i == 2 || i == 3) {
                            for (int corner=0; corner < 4; corner++) {
                                long swap = quadCorners[corner][0];
                                quadCorners[corner][0] = quadCorners[corner][2];
                                quadCorners[corner][2] = swap;
                            }
                        }
                        if (i == 4 || i == 5) {
                            for (int corner=0; corner < 4; corner++) {
                                long swap = quadCorners[corner][1];
                                quadCorners[corner][1] = quadCorners[corner][2];
                                quadCorners[corner][2] = swap;
                            }
                        }
                        //fix backface display when necessary by
                        // inverting vertices
                        if (i == 0 || i == 3 || i == 5) {
                            for (int axis=0; axis < 3; axis++) {
                                long swap = quadCorners[1][axis];
                                quadCorners[1][axis] = quadCorners[2][axis];
                                quadCorners[2][axis] = swap;
                            }
                        }
                        
                        for (int corner=0; corner < 4; corner++) {
                            // Transform using matrices for rotations
                            if (useTurn != 0) {
                                multiplyVector(quadCorners[corner],projectedQuad[corner],turnMatrix);
                            } else multiplyVector(quadCorners[corner],projectedQuad[corner],viewMatrix);
                            //translate vertices for screen viewing
                            
                            projectedQuad[corner][2]+=zOffset;
                        }
                        int c = palette[stickers[i][row][k+1]];
                        // Only the sticker at frontFace, row selectedRow, column selectedColumn
                        // keeps its plain palette colour. Every other sticker is shaded, which
                        // marks that one sticker.
                        if (i != frontFace || row != selectedRow || k+1 != selectedColumn) {
                            // rotatedNormal[2] lies within about ±64, so shade runs from 0 to 512.
                            // At 0 the normal points at the viewer and the colour is unchanged; at
                            // 512 it points away and the sticker is black.
                            int shade=(int)(0x40+rotatedNormal[2])*4;
                            // Each byte is shifted out, darkened and clamped on its own, then put
                            // back at the same bit position it came from.
                            int red=(c & 0x000000ff)-shade;
                            int green=((c >> 8) & 0x000000ff)-shade;
                            int blue=((c >> 16) & 0x000000ff)-shade;
                            if (blue < 0) blue = 0;
                            if (green < 0) green = 0;
                            if (red < 0) red = 0;
                            if (blue > 255) blue = 255;
                            if (green > 255) green = 255;
                            if (red > 255) red = 255;
                            c = (blue << 16)+(green << 8)+red;
                        }
                        transformQuad(projectedQuad,c);
                    }
                }
                i++;
            }
        }
        
        // sort by depth key, then draw from the end of the list
        sortPolygons(sortKeys, 0, polygonCount - 1);
        // Keys are ascending, so drawing from the end paints the largest keys first and the
        // smallest last, on top.
        for (int idx=polygonCount-1; idx >= 0; idx--) {
            int j = sortKeys[idx][0];
            bufferGraphics.setColor(polygons[j][6]);
            fillTriangle(bufferGraphics,polygons[j][0],polygons[j][1],polygons[j][2],polygons[j][3],polygons[j][4],polygons[j][5]);
        }
        // draw buffer
        g.drawImage(buffer,0,0,Graphics.TOP | Graphics.LEFT);
    }
    
    
    /*
     * The multiplyVector method performs the work of transforming coordinates
     * using a matrix.
     */
    final void multiplyVector(long[] v1, long[] v2, long[][] m) {
        for (int i=0; i < 3; i++) {
            // Row vector times matrix; with entries near 128, the /512 shrinks coordinates to
            // about a quarter.
            v2[i]= (v1[0]*m[0][i]+v1[1]*m[1][i]+v1[2]*m[2][i])/512;
        }
    }
    
    /*
     * The setRotationX method sets up the matrix for rotation of
     * the reference frame around the X axis.
     */
    final void setRotationX(int angle, long m[][]) {
        m[0][0] = 127;
        m[0][1] = 0;
        m[0][2] = 0;
        m[1][0] = 0;
        m[1][1] = cosine(angle);
        m[1][2] = -sine(angle);
        m[2][0] = 0;
        m[2][1] = sine(angle);
        m[2][2] = cosine(angle);
    }
    
    /*
     * The setRotationY method sets up the matrix for rotation of
     * the reference frame around the Y axis.
     */
    final void setRotationY(int angle, long m[][]) {
        m[0][0] = cosine(angle);
        m[0][1] = 0;
        m[0][2] = sine(angle);
        m[1][0] = 0;
        m[1][1] = 128;
        m[1][2] = 0;
        m[2][0] = -sine(angle);
        m[2][1] = 0;
        m[2][2] = cosine(angle);
    }
    
    
    
    /*
     * The multiplyMatrix method multiplies two rotation matrices
     * into a third.
     */
    final void multiplyMatrix(long[][] m1, long[][] m2, long[][] m3) {
        for (int i=0; i < 3; i++) {
            for (int j=0; j < 3; j++) {
                // Dividing by 128 keeps the product at the same 128 scale as its inputs.
                m3[i][j]=(m1[i][0]*m2[0][j]+m1[i][1]*m2[1][j]+m1[i][2]*m2[2][j])/128;
            }
        }
    }
    
    /*
     * The keyPressed method is called by the virtual machine and
     * passed the key that has been pressed.  We are inspecting the
     * key and will take action necessary if we recognize the key that
     * was pressed.
     */
    protected final void keyPressed(int keyCode) {
        // Keys are ignored while a turn animates, so a new turn cannot start before the last one
        // finishes drawing.
        if (turnCounter != 0) {
            return;
        }
        int gameAction = getGameAction(keyCode);
        if (gameAction == GAME_A) {
            return;
        } else if (gameAction == GAME_B) {
            filled = !filled;
        } else if (gameAction == LEFT) {
            // left arrow
            if (actionHeld) {
                // do a turn
                rotateLayer(selectedColumn);
                turnAxis = 0; //column turn axis
                turnCounter = -63;
            } else {
                yawSpeed = 1;
            }
        } else if (gameAction == RIGHT) {
            // right arrow
            if (actionHeld) {
                // do a turn
                for (int m=0; m < 3; m++) {
                    // Three turns one way equal one turn the other way; turnCounter 63 then
                    // animates opposite to LEFT's -63.
                    rotateLayer(selectedColumn);
                }
                turnAxis = 0; //column turn axis
                turnCounter = 63;
            } else {
                yawSpeed = -1;
            }
        } else if (gameAction == UP) {
            // up arrow
            pitchSpeed = -1;
        } else if (gameAction == DOWN) {
            // down
            pitchSpeed = 1;
        } else if (gameAction == FIRE) {
            actionHeld = true;
        }
    }
    
    /*
     * The keyReleased method is called by the virtual machine and
     * passed the key that has been released.  Releasing an arrow key
     * stops the cube from moving; releasing FIRE ends layer turn mode.
     */
    protected final void keyReleased(int keyCode) {
        int gameAction = getGameAction(keyCode);
        if (gameAction == LEFT || gameAction == RIGHT) {
            yawSpeed = 0;
        } else if (gameAction == UP || gameAction == DOWN) {
            pitchSpeed = 0;
        } else if (gameAction == FIRE) {
            actionHeld = false;
        }
    }
    
    /*
     * Draw the outline of a triangle and, when filling is on,
     * fill it with horizontal lines.
     */
    protected final void fillTriangle(Graphics g,int x1,int y1,int x2,int y2,int x3,int y3) {
        
        g.drawLine(x1,y1,x2,y2);
        g.drawLine(x1,y1,x3,y3);
        g.drawLine(x3,y3,x2,y2);
        
        if (filled) {
            // sort the vertices if necessary
            if (y3 < y2) {
                int swap = x2;
                x2 = x3;
                x3 = swap;
                swap = y2;
                y2 = y3;
                y3 = swap;
            }
            if (y3 < y1) {
                int swap = x1;
                x1 = x3;
                x3 = swap;
                swap = y1;
                y1 = y3;
                y3 = swap;
            }
            if (y2 < y1) {
                int swap=x1;
                x1 = x2;
                x2 = swap;
                swap = y1;
                y1 = y2;
                y2 = swap;
            }
            
            int ax=0,bx=0;
            int longSlope=0,shortSlope;
            int dy=0; // row offset from vertex 1 along the long edge
            if (y3 != y1) {
                // Slope of the long edge from vertex 1 to vertex 3 in 16.16 fixed point; e.g. dx
                // 10 over dy 20 gives 32768, half a pixel per row.
                longSlope=((x3-x1)<<16)/(y3-y1);
            }
            for (int y=y1; y < y2; y++) {
                dy = y-y1;
                if (y1 != y2) {
                    shortSlope = ((x2-x1)<<16)/(y2-y1);
                    ax = x1 + ((dy*shortSlope)>>16);
                }
                bx = x1+((dy*longSlope)>>16);
                // Rows off the screen are skipped; x is left to the Graphics clip.
                if (y >= 0 && y < screenHeight) {
                    g.drawLine(ax,y,bx,y);
                }
            } //for
            // lower section
            for (int y=y2; y < y3; y++) {
                // As in the upper section, dy counts rows from vertex 1 so bx keeps following the
                // long edge.
                dy = y-y1;
                if (y2 != y3) {
                    shortSlope = ((x3-x2)<<16)/(y3-y2);
                    ax = x2 + (((y-y2)*shortSlope)>>16);
                }
                bx = x1 + ((dy*longSlope)>>16);
                if (y >= 0 && y < screenHeight) {
                    g.drawLine(ax,y,bx,y);
                }
            } //for
        }  //if fill on
    }
    
}
