/*
 * Renders and runs a sliding-block puzzle with OpenGL ES 2.0. Nine textured cubes sit on a 7 by 7
 * grid, and a level is won when every cube lies in the centre 3 by 3 block (columns and rows 3 to
 * 5). onSurfaceCreated compiles the shader, loads textures and sounds, builds the grid lines and
 * fills the level table. Each onDrawFrame then reads a touch through handleTouch, advances any
 * slide in moveCubes, and draws the background, grid and cubes. moveCubes moves one cube 0.17
 * units per frame until it meets another cube in its line, then stores its new grid cell and calls
 * refreshCubePositions, which recomputes world positions and checks for a win. A cube that slides
 * off the board restarts the level through loadLevel.
 */
package velvirel.game.icecubespuzzle;

import android.content.Context;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import velvirel.game.moveicecubes.R;

public class IceCubesRenderer implements GLSurfaceView.Renderer
{
    /**
     * Touch position in window pixels with the origin at top left; unprojectTouch flips y against
     * viewHeight.
     */
    float touchScreenX;
    float touchScreenY;
    /**
     * Not set by the constructor, yet onSurfaceCreated reads every shader, texture and sound
     * through it, so it must be assigned before the surface is created.
     */
    Context context;
    /**
     * Scratch matrices shared by every draw call. Each draw recomputes modelViewMatrix and
     * mvpMatrix from viewMatrix and whatever modelMatrix holds, so modelMatrix must be reset and
     * placed before each draw.
     */
    private float[] mvpMatrix;
    private float[] projectionMatrix;
    private float[] viewMatrix;
    private float[] modelMatrix;
    private float[] modelViewMatrix;
    /**
     * Grid line endpoints, 12 floats per step: a vertical line and then a horizontal line, each
     * two vertices of x, y, z. Eight steps give 8 lines each way, bounding 7 by 7 cells.
     */
    private float[] gridVertices;
    /**
     * Camera and look-at x both sit at 10, the grid's horizontal centre ((7.15 + 12.85) / 2).
     * handleTouch also adds cameraX to map the touch ray back to world x.
     */
    private float cameraX = 10.0F;
    private float lookAtX = 10.0F;
    /**
     * Viewport size from onSurfaceChanged, used to turn touch pixels into normalized device
     * coordinates.
     */
    private int viewHeight;
    private int viewWidth;

    /**
     * Allocates the 4x4 matrices and the 96-float grid, and starts on level 1 with the logo shown
     * and no touch pending. cubeXs and cubeYs stay 0 until refreshCubePositions first runs.
     */
    public IceCubesRenderer() {
        mvpMatrix = new float[16];
        modelMatrix = new float[16];
        viewMatrix = new float[16];
        modelViewMatrix = new float[16];
        projectionMatrix = new float[16];
        gridVertices = new float[96];
        currentLevel = 1;
        unlockedLevel = 1;
        soundEnabled = true;
        levelGridShown = false;
        logoShown = true;
        levelChanged = false;
        firstFrame = true;
        touchPending = false;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig)
    {
        // Blue clear colour. Depth testing stays on by default, and onDrawFrame turns it off only
        // around its blended passes.
        GLES20.glClearColor(0.0F, 0.0F, 1.0F, 1.0F);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_DITHER);
        String vertexShader = TextResources.readRawResource(context, R.raw.per_pixel_vertex_shader_tex_and_light);
        String fragmentShader = TextResources.readRawResource(context, R.raw.per_pixel_fragment_shader_tex_and_light);
        int vertexShaderHandle = ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragmentShaderHandle = ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        int programHandle = ShaderHelper.linkProgram(vertexShaderHandle, fragmentShaderHandle, new String[]{
            "a_Position", "a_Normal", "a_TexCoordinate"
        });
        // The program stays in use for the whole surface, and every draw method sets its uniforms
        // and attributes on it without switching programs.
        GLES20.glUseProgram(programHandle);
        uMvpHandle = GLES20.glGetUniformLocation(programHandle, "u_MVPMatrix");
        GLES20.glGetUniformLocation(programHandle, "u_MVMatrix");
        GLES20.glGetUniformLocation(programHandle, "u_LightPos");
        uTextureHandle = GLES20.glGetUniformLocation(programHandle, "u_Texture");
        aPositionHandle = GLES20.glGetAttribLocation(programHandle, "a_Position");
        GLES20.glGetAttribLocation(programHandle, "a_Normal");
        aTexCoordHandle = GLES20.glGetAttribLocation(programHandle, "a_TexCoordinate");
        backgroundTexture = TextureLoader.loadTexture(context, R.raw.background1);
        // Only the overlay and brick textures request GL_LINEAR filtering; the background and
        // arrow use TextureLoader's default.
        background2Texture = TextureLoader.loadTextureWithFilter(context, R.raw.background2, GLES20.GL_LINEAR);
        brickTexture = TextureLoader.loadTextureWithFilter(context, R.raw.bricks, GLES20.GL_LINEAR);
        arrowTexture = TextureLoader.loadTexture(context, R.raw.arrow);
        // MediaPlayer.create returns null if the clip cannot be prepared. A recreated surface
        // releases the players of the last one before making new ones.
        if (kickPlayer != null) kickPlayer.release();
        if (missedPlayer != null) missedPlayer.release();
        kickPlayer = MediaPlayer.create(context, R.raw.kick);
        missedPlayer = MediaPlayer.create(context, R.raw.missed);
        // The grid must exist before any level is placed, because refreshCubePositions reads cell
        // edges from gridVertices.
        buildGridVertices();
        // Runs on each surface creation and rewrites every level's cells in pieceA and pieceB,
        // together with the original copies, from constants.
        initLevelTable();
        firstFrame = false;
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height)
    {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        float aspect = (float) width / height;
        // The horizontal half-width at the near plane is fixed at 1.25, and the vertical
        // half-height is 1.25 / aspect. For 1080x1920 the aspect is 0.5625, giving a half-height
        // of about 2.22, so portrait screens see more of the board vertically.
        Matrix.frustumM(projectionMatrix, 0, -1.25F, 1.25F, -1.25F / aspect, 1.25F / aspect, 3F, 11F);
        // The camera at (cameraX, -3, 15) looks toward (lookAtX, 0, -1), mostly along -z. The
        // board near z 7 is about 8 units away, inside the frustum's 3 to 11 near-far range.
        Matrix.setLookAtM(viewMatrix, 0, cameraX, -3.0F, 15F, lookAtX, 0.0F, -1F, 0.0F, 1.0F, 0.0F);
    }

    /**
     * Counts cubes whose column and row both lie in 3..5. The centre block has exactly nine cells,
     * so the count reaches cubeCount only when the block is full. It runs after every snap and
     * every reload, through refreshCubePositions.
     */
    private void checkLevelComplete()
    {
        int cubesInCentre = 0;
        for (int j = 1; j <= cubeCount; j++)
            if (pieceA[currentLevel][j] >= 3 && pieceA[currentLevel][j] <= 5 && pieceB[currentLevel][j] >= 3 && pieceB[currentLevel][j] <= 5)
                cubesInCentre++;

        // Advances currentLevel and sets levelChanged but does not place the new layout itself. At
        // level 20 a full centre leaves currentLevel unchanged, and unlockedLevel only ever grows.
        if (cubesInCentre == cubeCount && currentLevel < 20)
        {
            currentLevel++;
            levelChanged = true;
            if (currentLevel > unlockedLevel)
                unlockedLevel = currentLevel;
        }
    }

    /**
     * Draws a cube at the origin of modelMatrix with the given texture, filling a new direct
     * buffer on every call.
     */
    private void drawCube(float size, int texture)
    {
        float vertices[] = {
            -size / 2.0F, -size / 2.0F, size, 0.0F, 1.0F, size / 2.0F, -size / 2.0F, size, 1.0F, 1.0F, -size / 2.0F, size / 2.0F, size, 0.0F, 0.0F, size / 2.0F, -size / 2.0F, size, 1.0F, 1.0F,
            size / 2.0F, size / 2.0F, size, 1.0F, 0.0F, -size / 2.0F, size / 2.0F, size, 0.0F, 0.0F, -size / 2.0F, -size / 2.0F, 0.0F, 0.0F, 1.0F, size / 2.0F, -size / 2.0F, 0.0F, 1.0F, 1.0F,
            -size / 2.0F, -size / 2.0F, size, 0.0F, 0.0F, size / 2.0F, -size / 2.0F, 0.0F, 1.0F, 1.0F, size / 2.0F, -size / 2.0F, size, 1.0F, 0.0F, -size / 2.0F, -size / 2.0F, size, 0.0F, 0.0F,
            -size / 2.0F, size / 2.0F, 0.0F, 0.0F, 0.0F, -size / 2.0F, -size / 2.0F, 0.0F, 0.0F, 1.0F, -size / 2.0F, -size / 2.0F, size, 1.0F, 1.0F, -size / 2.0F, size / 2.0F, 0.0F, 0.0F, 0.0F,
            -size / 2.0F, -size / 2.0F, size, 1.0F, 1.0F, -size / 2.0F, size / 2.0F, size, 1.0F, 0.0F, size / 2.0F, size / 2.0F, 0.0F, 0.0F, 0.0F, size / 2.0F, -size / 2.0F, 0.0F, 0.0F, 1.0F,
            size / 2.0F, -size / 2.0F, size, 1.0F, 1.0F, size / 2.0F, size / 2.0F, 0.0F, 0.0F, 0.0F, size / 2.0F, -size / 2.0F, size, 1.0F, 1.0F, size / 2.0F, size / 2.0F, size, 1.0F, 0.0F
        };
        // Vertices are interleaved as x, y, z, u, v (5 floats, stride 20 bytes); 24 vertices form
        // 8 triangles. The cube spans z 0..size in front of its origin, toward the camera.
        FloatBuffer floatbuffer = ByteBuffer.allocateDirect(4 * vertices.length).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The data holds only the front (z = size), bottom, left and right faces. onDrawFrame adds
        // a separate top face for cubes that drop below the grid.
        floatbuffer.put(vertices).position(0);
        GLES20.glEnableVertexAttribArray(aTexCoordHandle);
        GLES20.glEnableVertexAttribArray(aPositionHandle);
        // Buffer-based attribute pointers read from the buffer's current position. Positions are
        // therefore taken at float 0, and texture coordinates only after moving to float 3;
        // swapping these steps would misalign both attributes.
        GLES20.glVertexAttribPointer(aPositionHandle, 3, GLES20.GL_FLOAT, false, 20, floatbuffer);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // The sampler reads texture unit 0, where glBindTexture binds because no other unit is
        // made active in this class.
        GLES20.glUniform1i(uTextureHandle, 0);
        floatbuffer.position(3);
        GLES20.glVertexAttribPointer(aTexCoordHandle, 2, GLES20.GL_FLOAT, false, 20, floatbuffer);
        // MVP = projection × view × model, recomputed on each draw because modelMatrix differs
        // from draw to draw.
        Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);
        GLES20.glUniformMatrix4fv(uMvpHandle, 1, false, mvpMatrix, 0);
        // 120 floats / 5 per vertex = 24 vertices.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, floatbuffer.capacity() / 5);
        // Both arrays are disabled afterwards, so drawGrid, which supplies only positions, does
        // not find a texture-coordinate array still enabled on this buffer.
        GLES20.glDisableVertexAttribArray(aPositionHandle);
        GLES20.glDisableVertexAttribArray(aTexCoordHandle);
    }

    /**
     * Draws the board lines from a fresh copy of gridVertices. The positions are tightly packed
     * (stride 0), and each pair of vertices forms one GL_LINES segment.
     */
    private void drawGrid()
    {
        FloatBuffer floatbuffer = ByteBuffer.allocateDirect(4 * gridVertices.length).order(ByteOrder.nativeOrder()).asFloatBuffer();
        floatbuffer.put(gridVertices).position(0);
        GLES20.glEnableVertexAttribArray(aPositionHandle);
        GLES20.glVertexAttribPointer(aPositionHandle, 3, GLES20.GL_FLOAT, false, 0, floatbuffer);
        Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);
        GLES20.glUniformMatrix4fv(uMvpHandle, 1, false, mvpMatrix, 0);
        GLES20.glLineWidth(3F);
        // 96 floats / 3 = 32 vertices, which make 16 lines: 8 vertical and 8 horizontal.
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, floatbuffer.capacity() / 3);
        GLES20.glDisableVertexAttribArray(aPositionHandle);
    }

    /**
     * Draws a width × height rectangle centred on the model origin in its z = 0 plane, as a
     * four-vertex triangle strip. v is 1 on the bottom edge and 0 on the top.
     */
    private void drawQuad(float width, float height, int texture)
    {
        float vertices[] = {
            -width / 2.0F, -height / 2.0F, 0.0F, 0.0F, 1.0F, width / 2.0F, -height / 2.0F, 0.0F, 1.0F, 1.0F, -width / 2.0F, height / 2.0F, 0.0F, 0.0F, 0.0F, width / 2.0F, height / 2.0F, 0.0F, 1.0F, 0.0F
        };
        FloatBuffer floatbuffer = ByteBuffer.allocateDirect(4 * vertices.length).order(ByteOrder.nativeOrder()).asFloatBuffer();
        floatbuffer.put(vertices).position(0);
        GLES20.glEnableVertexAttribArray(aTexCoordHandle);
        GLES20.glEnableVertexAttribArray(aPositionHandle);
        GLES20.glVertexAttribPointer(aPositionHandle, 3, GLES20.GL_FLOAT, false, 20, floatbuffer);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(uTextureHandle, 0);
        floatbuffer.position(3);
        GLES20.glVertexAttribPointer(aTexCoordHandle, 2, GLES20.GL_FLOAT, false, 20, floatbuffer);
        Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);
        GLES20.glUniformMatrix4fv(uMvpHandle, 1, false, mvpMatrix, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, floatbuffer.capacity() / 5);
        GLES20.glDisableVertexAttribArray(aPositionHandle);
        GLES20.glDisableVertexAttribArray(aTexCoordHandle);
    }

    /**
     * Rewinds the clip even when sound is off and starts it only when enabled. A null player,
     * which MediaPlayer.create returns on failure, is skipped.
     */
    private void playSound(MediaPlayer mediaplayer, boolean enabled)
    {
        if (mediaplayer != null)
        {
            mediaplayer.seekTo(0);
            if (enabled)
                mediaplayer.start();
        }
    }

    /**
     * Advances the selected cube one 0.17-unit step along each active axis per frame.
     * moveDirection +1 raises world y or x and -1 lowers it. Row numbers grow downward, so a
     * downward slide (-1 on y) ends in a larger pieceB.
     */
    private void moveCubes(boolean alongX, boolean alongY)
    {
        if (alongY)
        {
            // A cell is 0.8143 units, about 4.8 steps, so a cube passes its stop point by less
            // than one step before the snap puts it on the cell centre.
            cubeYs[selectedCube] += moveDirection * 0.17F;
            // 6 is a sentinel. Any real stop lies within a cell of cube centres between about
            // -3.29 and 1.59, so it never equals 6.
            stopY = 6F;
            for (int i = 1; i <= cubeCount; i++)
            {
                // Only cubes in the same column can block the slide. Exact float equality works
                // because both x values come from the same grid edge plus the same offset in
                // refreshCubePositions, and a vertical slide never changes x.
                if (i == selectedCube || cubeXs[i] != cubeXs[selectedCube])
                    continue;
                // A cube below sets the stop one cell above itself: its y plus the 0.8143 cell
                // size.
                if (moveDirection < 0 && cubeYs[selectedCube] > cubeYs[i])
                    stopY = cubeYs[i] + 0.81428564F;
                if (moveDirection > 0 && cubeYs[selectedCube] < cubeYs[i])
                {
                    // Moving up, the stop is one cell below the blocking cube. Once the cube
                    // passes it, it takes the row just beneath that cube, which is that cube's
                    // pieceB plus 1.
                    stopY = cubeYs[i] - 0.81428564F;
                    if (cubeYs[selectedCube] > stopY && moveDirection > 0)
                    {
                        movingAlongY = false;
                        playSound(kickPlayer, soundEnabled);
                        pieceB[currentLevel][selectedCube] = pieceB[currentLevel][i] + 1;
                        // Snaps every cube to its cell centre and may advance the level through
                        // checkLevelComplete.
                        refreshCubePositions();
                    }
                }
                // Only the lower cube that has just set stopY may stop a downward slide.
                if (stopY != 6F && cubeYs[selectedCube] < stopY && moveDirection < 0 && cubeYs[selectedCube] > cubeYs[i])
                {
                    movingAlongY = false;
                    playSound(kickPlayer, soundEnabled);
                    pieceB[currentLevel][selectedCube] = pieceB[currentLevel][i] - 1;
                    refreshCubePositions();
                }
            }

            // A 0.4-wide band beyond the top and bottom of the grid plays the miss sound. With
            // 0.17 steps, two or three frames land in the band, and the isPlaying check keeps the
            // later frames from rewinding a clip already playing.
            if (cubeYs[selectedCube] > 5F && cubeYs[selectedCube] < 5.4F || cubeYs[selectedCube] < -6.6F && cubeYs[selectedCube] > -7F)
            {
                if (soundEnabled)
                {
                    if (!missedPlayer.isPlaying())
                        missedPlayer.seekTo(0);
                    missedPlayer.start();
                }
            }
            // Past y 6 above or -8 below, the cube has left the board, and the whole level returns
            // to its starting layout.
            if (cubeYs[selectedCube] > 6F || cubeYs[selectedCube] < -8F)
            {
                movingAlongY = false;
                loadLevel(currentLevel);
            }
        }
        if (alongX)
        {
            // The x axis mirrors the y logic with sentinel 4. The grid spans x 7.15 to 12.85, so
            // every real stop lies far from 4. +1 moves right and ends in a larger pieceA.
            cubeXs[selectedCube] += moveDirection * 0.17F;
            stopX = 4F;
            for (int j = 1; j <= cubeCount; j++)
            {
                if (j == selectedCube || cubeYs[j] != cubeYs[selectedCube])
                    continue;
                if (moveDirection < 0 && cubeXs[selectedCube] > cubeXs[j])
                    stopX = cubeXs[j] + 0.81428564F;
                if (moveDirection > 0 && cubeXs[selectedCube] < cubeXs[j])
                    stopX = cubeXs[j] - 0.81428564F;
                // Both directions are tested against the latest stop. Moving left, the cube snaps
                // one column right of the blocker; moving right, it snaps one column left of it.
                if (stopX != 4F)
                {
                    if (cubeXs[selectedCube] < stopX && moveDirection < 0)
                    {
                        movingAlongX = false;
                        playSound(kickPlayer, soundEnabled);
                        pieceA[currentLevel][selectedCube] = pieceA[currentLevel][j] + 1;
                        refreshCubePositions();
                    }
                    if (cubeXs[selectedCube] > stopX && moveDirection > 0)
                    {
                        movingAlongX = false;
                        playSound(kickPlayer, soundEnabled);
                        pieceA[currentLevel][selectedCube] = pieceA[currentLevel][j] - 1;
                        refreshCubePositions();
                    }
                }
            }

            // The miss bands sit 1.5 to 2 units beyond the grid's side edges (12.85 and 7.15), and
            // the reset below comes 3 units out, at 15.85 or 4.15.
            if (cubeXs[selectedCube] > 14.350000F && cubeXs[selectedCube] < 14.850000F || cubeXs[selectedCube] < 5.650000F && cubeXs[selectedCube] > 5.150000F)
            {
                if (soundEnabled)
                {
                    if (!missedPlayer.isPlaying())
                        missedPlayer.seekTo(0);
                    missedPlayer.start();
                }
            }
            if (cubeXs[selectedCube] > 15.85F || cubeXs[selectedCube] < 4.15F)
            {
                movingAlongX = false;
                loadLevel(currentLevel);
            }
        }
    }

    /**
     * Maps a window point at depth 0 (near plane) or 1 (far plane) back through the inverse of
     * matrix. It returns x, y, z after the perspective divide, or null when w is 0 and no finite
     * point exists.
     */
    private float[] unprojectTouch(float screenX, float screenY, float depth, float matrix[], int width, int height)
    {
        float inverse[] = new float[16];
        float normalized[] = new float[4];
        float world[] = new float[4];
        Matrix.invertM(inverse, 0, matrix, 0);
        // Window to normalized device coordinates: x 0..width maps to -1..1, and y is flipped
        // because screen y grows downward. depth of 0 or 1 selects the near or far plane.
        normalized[0] = ((2.0F * screenX) / width - 1.0F);
        normalized[1] = (2.0F * (height - screenY) / height - 1.0F);
        normalized[2] = 2.0F * depth - 1.0F;
        normalized[3] = 1.0F;
        Matrix.multiplyMV(world, 0, inverse, 0, normalized, 0);
        if (world[3] == 0.0F)
        {
            return null;
        } else
        {
            // Takes the reciprocal of w once and multiplies by it; for example, w = 0.5 gives 2,
            // which doubles x, y and z.
            world[3] = 1.0F / world[3];
            return (new float[] {
                world[0] * world[3], world[1] * world[3], world[2] * world[3]
            });
        }
    }

    /**
     * Turns each cube's cell into world coordinates. x is the left edge of its column plus half a
     * cell, and y is the top edge of its row minus half a cell. Column 1, row 1 gives (7.15 +
     * 0.407, 2.0 - 0.407) = (7.557, 1.593). A cell below 1 would index before the start of
     * gridVertices.
     */
    private void refreshCubePositions()
    {
        for (int i = 1; i <= cubeCount; i++)
        {
            cubeXs[i] = gridVertices[12 * (pieceA[currentLevel][i] - 1)] + 0.40714282F;
            // Offset 7 in each 12-float step is the y of the horizontal line's first vertex, which
            // is the top edge of that row.
            cubeYs[i] = gridVertices[12 * (pieceB[currentLevel][i] - 1) + 7] - 0.40714282F;
        }

        checkLevelComplete();
    }

    /**
     * Each step i (0, 12, … 84) adds a vertical line at x = 7.15 + i × 0.0679, running from y 2.0
     * down to -3.7, and a horizontal line at y = 2.0 - i × 0.0679, running from x 7.15 to 12.85.
     * One step of 12 moves a line by 0.8143, the cell size used throughout, and the last step
     * reaches 12.85 and -3.7.
     */
    private void buildGridVertices()
    {
        for (int i = 0; i < gridVertices.length; i += 12)
        {
            gridVertices[i] = 7.15F + i * 0.06785714F;
            gridVertices[i + 1] = 2.0F;
            gridVertices[i + 2] = 0.0F;
            gridVertices[i + 3] = gridVertices[i];
            gridVertices[i + 4] = -3.6999998F;
            gridVertices[i + 5] = 0.0F;
            gridVertices[i + 6] = 7.15F;
            gridVertices[i + 7] = 2.0F - i * 0.06785714F;
            gridVertices[i + 8] = 0.0F;
            gridVertices[i + 9] = 12.85F;
            gridVertices[i + 10] = 2.0F - i * 0.06785714F;
            gridVertices[i + 11] = 0.0F;
        }

    }

    // Starting columns (pieceA) and rows (pieceB) of the nine cubes for each of the 20 levels
    private void initLevelTable()
    {
        // Index 0 in both dimensions is unused, because levels and cubes are numbered from 1.
        pieceA[1][1] = 4;
        pieceA[1][2] = 3;
        pieceA[1][3] = 5;
        pieceA[1][4] = 2;
        pieceA[1][5] = 4;
        pieceA[1][6] = 5;
        pieceA[1][7] = 3;
        pieceA[1][8] = 4;
        pieceA[1][9] = 5;
        pieceB[1][1] = 1;
        pieceB[1][2] = 3;
        pieceB[1][3] = 3;
        pieceB[1][4] = 4;
        pieceB[1][5] = 4;
        pieceB[1][6] = 4;
        pieceB[1][7] = 5;
        pieceB[1][8] = 5;
        pieceB[1][9] = 5;
        pieceA[2][1] = 3;
        pieceA[2][2] = 4;
        pieceA[2][3] = 5;
        pieceA[2][4] = 1;
        pieceA[2][5] = 4;
        pieceA[2][6] = 7;
        pieceA[2][7] = 3;
        pieceA[2][8] = 4;
        pieceA[2][9] = 5;
        pieceB[2][1] = 1;
        pieceB[2][2] = 3;
        pieceB[2][3] = 3;
        pieceB[2][4] = 4;
        pieceB[2][5] = 4;
        pieceB[2][6] = 4;
        pieceB[2][7] = 5;
        pieceB[2][8] = 5;
        pieceB[2][9] = 7;
        pieceA[3][1] = 7;
        pieceA[3][2] = 1;
        pieceA[3][3] = 4;
        pieceA[3][4] = 5;
        pieceA[3][5] = 4;
        pieceA[3][6] = 3;
        pieceA[3][7] = 4;
        pieceA[3][8] = 7;
        pieceA[3][9] = 1;
        pieceB[3][1] = 1;
        pieceB[3][2] = 3;
        pieceB[3][3] = 3;
        pieceB[3][4] = 3;
        pieceB[3][5] = 4;
        pieceB[3][6] = 5;
        pieceB[3][7] = 5;
        pieceB[3][8] = 5;
        pieceB[3][9] = 7;
        pieceA[4][1] = 3;
        pieceA[4][2] = 4;
        pieceA[4][3] = 5;
        pieceA[4][4] = 3;
        pieceA[4][5] = 7;
        pieceA[4][6] = 1;
        pieceA[4][7] = 5;
        pieceA[4][8] = 4;
        pieceA[4][9] = 4;
        pieceB[4][1] = 3;
        pieceB[4][2] = 3;
        pieceB[4][3] = 3;
        pieceB[4][4] = 4;
        pieceB[4][5] = 4;
        pieceB[4][6] = 5;
        pieceB[4][7] = 5;
        pieceB[4][8] = 6;
        pieceB[4][9] = 7;
        pieceA[5][1] = 3;
        pieceA[5][2] = 1;
        pieceA[5][3] = 6;
        pieceA[5][4] = 7;
        pieceA[5][5] = 4;
        pieceA[5][6] = 3;
        pieceA[5][7] = 4;
        pieceA[5][8] = 7;
        pieceA[5][9] = 6;
        pieceB[5][1] = 1;
        pieceB[5][2] = 4;
        pieceB[5][3] = 3;
        pieceB[5][4] = 3;
        pieceB[5][5] = 4;
        pieceB[5][6] = 5;
        pieceB[5][7] = 5;
        pieceB[5][8] = 5;
        pieceB[5][9] = 7;
        pieceA[6][1] = 3;
        pieceA[6][2] = 4;
        pieceA[6][3] = 3;
        pieceA[6][4] = 5;
        pieceA[6][5] = 7;
        pieceA[6][6] = 3;
        pieceA[6][7] = 5;
        pieceA[6][8] = 4;
        pieceA[6][9] = 5;
        pieceB[6][1] = 1;
        pieceB[6][2] = 1;
        pieceB[6][3] = 2;
        pieceB[6][4] = 3;
        pieceB[6][5] = 4;
        pieceB[6][6] = 5;
        pieceB[6][7] = 6;
        pieceB[6][8] = 7;
        pieceB[6][9] = 7;
        pieceA[7][1] = 3;
        pieceA[7][2] = 4;
        pieceA[7][3] = 7;
        pieceA[7][4] = 3;
        pieceA[7][5] = 6;
        pieceA[7][6] = 7;
        pieceA[7][7] = 1;
        pieceA[7][8] = 4;
        pieceA[7][9] = 5;
        pieceB[7][1] = 1;
        pieceB[7][2] = 3;
        pieceB[7][3] = 3;
        pieceB[7][4] = 4;
        pieceB[7][5] = 4;
        pieceB[7][6] = 4;
        pieceB[7][7] = 5;
        pieceB[7][8] = 5;
        pieceB[7][9] = 7;
        pieceA[8][1] = 3;
        pieceA[8][2] = 4;
        pieceA[8][3] = 5;
        pieceA[8][4] = 3;
        pieceA[8][5] = 7;
        pieceA[8][6] = 1;
        pieceA[8][7] = 4;
        pieceA[8][8] = 4;
        pieceA[8][9] = 7;
        pieceB[8][1] = 1;
        pieceB[8][2] = 3;
        pieceB[8][3] = 3;
        pieceB[8][4] = 4;
        pieceB[8][5] = 4;
        pieceB[8][6] = 5;
        pieceB[8][7] = 6;
        pieceB[8][8] = 7;
        pieceB[8][9] = 7;
        pieceA[9][1] = 1;
        pieceA[9][2] = 4;
        pieceA[9][3] = 7;
        pieceA[9][4] = 1;
        pieceA[9][5] = 5;
        pieceA[9][6] = 4;
        pieceA[9][7] = 3;
        pieceA[9][8] = 7;
        pieceA[9][9] = 5;
        pieceB[9][1] = 1;
        pieceB[9][2] = 1;
        pieceB[9][3] = 1;
        pieceB[9][4] = 3;
        pieceB[9][5] = 3;
        pieceB[9][6] = 4;
        pieceB[9][7] = 5;
        pieceB[9][8] = 5;
        pieceB[9][9] = 7;
        pieceA[10][1] = 3;
        pieceA[10][2] = 7;
        pieceA[10][3] = 5;
        pieceA[10][4] = 3;
        pieceA[10][5] = 4;
        pieceA[10][6] = 7;
        pieceA[10][7] = 1;
        pieceA[10][8] = 4;
        pieceA[10][9] = 7;
        pieceB[10][1] = 1;
        pieceB[10][2] = 1;
        pieceB[10][3] = 3;
        pieceB[10][4] = 4;
        pieceB[10][5] = 4;
        pieceB[10][6] = 4;
        pieceB[10][7] = 7;
        pieceB[10][8] = 7;
        pieceB[10][9] = 7;
        pieceA[11][1] = 5;
        pieceA[11][2] = 3;
        pieceA[11][3] = 4;
        pieceA[11][4] = 3;
        pieceA[11][5] = 4;
        pieceA[11][6] = 5;
        pieceA[11][7] = 1;
        pieceA[11][8] = 7;
        pieceA[11][9] = 5;
        pieceB[11][1] = 1;
        pieceB[11][2] = 3;
        pieceB[11][3] = 3;
        pieceB[11][4] = 4;
        pieceB[11][5] = 4;
        pieceB[11][6] = 4;
        pieceB[11][7] = 5;
        pieceB[11][8] = 5;
        pieceB[11][9] = 7;
        pieceA[12][1] = 3;
        pieceA[12][2] = 4;
        pieceA[12][3] = 5;
        pieceA[12][4] = 4;
        pieceA[12][5] = 7;
        pieceA[12][6] = 1;
        pieceA[12][7] = 3;
        pieceA[12][8] = 3;
        pieceA[12][9] = 7;
        pieceB[12][1] = 3;
        pieceB[12][2] = 3;
        pieceB[12][3] = 3;
        pieceB[12][4] = 4;
        pieceB[12][5] = 4;
        pieceB[12][6] = 5;
        pieceB[12][7] = 6;
        pieceB[12][8] = 7;
        pieceB[12][9] = 7;
        pieceA[13][1] = 1;
        pieceA[13][2] = 2;
        pieceA[13][3] = 5;
        pieceA[13][4] = 1;
        pieceA[13][5] = 5;
        pieceA[13][6] = 3;
        pieceA[13][7] = 4;
        pieceA[13][8] = 7;
        pieceA[13][9] = 2;
        pieceB[13][1] = 1;
        pieceB[13][2] = 1;
        pieceB[13][3] = 1;
        pieceB[13][4] = 2;
        pieceB[13][5] = 2;
        pieceB[13][6] = 5;
        pieceB[13][7] = 5;
        pieceB[13][8] = 5;
        pieceB[13][9] = 7;
        pieceA[14][1] = 1;
        pieceA[14][2] = 5;
        pieceA[14][3] = 3;
        pieceA[14][4] = 4;
        pieceA[14][5] = 4;
        pieceA[14][6] = 1;
        pieceA[14][7] = 7;
        pieceA[14][8] = 3;
        pieceA[14][9] = 5;
        pieceB[14][1] = 1;
        pieceB[14][2] = 1;
        pieceB[14][3] = 3;
        pieceB[14][4] = 3;
        pieceB[14][5] = 4;
        pieceB[14][6] = 5;
        pieceB[14][7] = 5;
        pieceB[14][8] = 7;
        pieceB[14][9] = 7;
        pieceA[15][1] = 4;
        pieceA[15][2] = 1;
        pieceA[15][3] = 5;
        pieceA[15][4] = 3;
        pieceA[15][5] = 3;
        pieceA[15][6] = 6;
        pieceA[15][7] = 7;
        pieceA[15][8] = 1;
        pieceA[15][9] = 5;
        pieceB[15][1] = 1;
        pieceB[15][2] = 3;
        pieceB[15][3] = 3;
        pieceB[15][4] = 4;
        pieceB[15][5] = 5;
        pieceB[15][6] = 5;
        pieceB[15][7] = 5;
        pieceB[15][8] = 7;
        pieceB[15][9] = 7;
        pieceA[16][1] = 1;
        pieceA[16][2] = 5;
        pieceA[16][3] = 7;
        pieceA[16][4] = 1;
        pieceA[16][5] = 4;
        pieceA[16][6] = 7;
        pieceA[16][7] = 1;
        pieceA[16][8] = 3;
        pieceA[16][9] = 7;
        pieceB[16][1] = 1;
        pieceB[16][2] = 1;
        pieceB[16][3] = 1;
        pieceB[16][4] = 3;
        pieceB[16][5] = 4;
        pieceB[16][6] = 5;
        pieceB[16][7] = 7;
        pieceB[16][8] = 7;
        pieceB[16][9] = 7;
        pieceA[17][1] = 4;
        pieceA[17][2] = 3;
        pieceA[17][3] = 5;
        pieceA[17][4] = 1;
        pieceA[17][5] = 7;
        pieceA[17][6] = 1;
        pieceA[17][7] = 3;
        pieceA[17][8] = 5;
        pieceA[17][9] = 7;
        pieceB[17][1] = 1;
        pieceB[17][2] = 3;
        pieceB[17][3] = 3;
        pieceB[17][4] = 4;
        pieceB[17][5] = 4;
        pieceB[17][6] = 7;
        pieceB[17][7] = 7;
        pieceB[17][8] = 7;
        pieceB[17][9] = 7;
        pieceA[18][1] = 1;
        pieceA[18][2] = 4;
        pieceA[18][3] = 3;
        pieceA[18][4] = 5;
        pieceA[18][5] = 1;
        pieceA[18][6] = 1;
        pieceA[18][7] = 7;
        pieceA[18][8] = 4;
        pieceA[18][9] = 5;
        pieceB[18][1] = 1;
        pieceB[18][2] = 1;
        pieceB[18][3] = 3;
        pieceB[18][4] = 3;
        pieceB[18][5] = 4;
        pieceB[18][6] = 5;
        pieceB[18][7] = 5;
        pieceB[18][8] = 7;
        pieceB[18][9] = 7;
        pieceA[19][1] = 1;
        pieceA[19][2] = 5;
        pieceA[19][3] = 7;
        pieceA[19][4] = 4;
        pieceA[19][5] = 1;
        pieceA[19][6] = 7;
        pieceA[19][7] = 3;
        pieceA[19][8] = 1;
        pieceA[19][9] = 5;
        pieceB[19][1] = 1;
        pieceB[19][2] = 1;
        pieceB[19][3] = 1;
        pieceB[19][4] = 3;
        pieceB[19][5] = 4;
        pieceB[19][6] = 4;
        pieceB[19][7] = 5;
        pieceB[19][8] = 7;
        pieceB[19][9] = 7;
        pieceA[20][1] = 1;
        pieceA[20][2] = 5;
        pieceA[20][3] = 7;
        pieceA[20][4] = 3;
        pieceA[20][5] = 7;
        pieceA[20][6] = 1;
        pieceA[20][7] = 5;
        pieceA[20][8] = 4;
        pieceA[20][9] = 7;
        pieceB[20][1] = 1;
        pieceB[20][2] = 1;
        pieceB[20][3] = 1;
        pieceB[20][4] = 3;
        pieceB[20][5] = 3;
        pieceB[20][6] = 5;
        pieceB[20][7] = 5;
        pieceB[20][8] = 7;
        pieceB[20][9] = 7;
        // These copies are what loadLevel restores; play changes only pieceA and pieceB.
        for (int i = 1; i <= 20; i++)
        {
            for (int j = 1; j <= cubeCount; j++)
            {
                originalPieceA[i][j] = pieceA[i][j];
                originalPieceB[i][j] = pieceB[i][j];
            }

        }

    }

    /**
     * Called from onDrawFrame only when no cube is moving and neither the logo nor the level grid
     * is shown. It converts the touch into a tile, picks the cube on that tile, and starts a slide
     * when the finger moves one tile straight from where the drag began.
     */
    private void handleTouch()
    {
        // Both planes are unprojected with the same matrix. The far-minus-near vector is then
        // offset by the camera position (cameraX, -3, 15) to give a world point.
        float near[] = unprojectTouch(touchScreenX, touchScreenY, 0.0F, mvpMatrix, viewWidth, viewHeight);
        float far[] = unprojectTouch(touchScreenX, touchScreenY, 1.0F, mvpMatrix, viewWidth, viewHeight);
        if (near != null && far != null)
        {
            float ray[] = {
                far[0] - near[0], far[1] - near[1], far[2] - near[2]
            };
            touchWorldX = cameraX + ray[0];
            touchWorldY = ray[1] + -3F;
            touchWorldZ = ray[2] + 15F;
            // vertical touch position corrected for the board's depth
            touchGridY = touchWorldY + (touchWorldY / (15F - touchWorldZ) * 7.9F - touchWorldY) * 2.0F;
            // This range check also guards the loops below. They read gridVertices[i + 12], which
            // would lie past the end on the last step, but there the first comparison is against
            // the same far edge this check excludes, so && skips the read.
            if (touchWorldX > 7.15F && touchWorldX < 12.85F)
            {
                if (touchGridY < 2.0F && touchGridY > -3.6999998F)
                {
                    // Example: x = 8.0 fails step 0 (8.0 < 7.964 is false) and matches step 12
                    // (7.964 ≤ 8.0 < 8.779), so tileX = 2.
                    for (int i = 0; i < gridVertices.length; i += 12)
                        if (touchWorldX >= gridVertices[i] && touchWorldX < gridVertices[i + 12])
                            tileX = 1 + i / 12;

                    for (int i = 7; i < gridVertices.length; i += 12)
                        if (touchGridY <= gridVertices[i] && touchGridY > gridVertices[i + 12])
                            tileY = 1 + i / 12;

                    // A new cube is picked only while nothing slides. A tile with no cube leaves
                    // selectedCube as it was.
                    if (!movingAlongY && !movingAlongX)
                    {
                        for (int j = 1; j <= cubeCount; j++)
                            if (pieceA[currentLevel][j] == tileX && pieceB[currentLevel][j] == tileY)
                                selectedCube = j;

                    }
                    // Cubes already in the centre block are fixed; touching one ends the drag by
                    // clearing touchEnabled.
                    if (pieceA[currentLevel][selectedCube] >= 3 && pieceA[currentLevel][selectedCube] <= 5 && pieceB[currentLevel][selectedCube] >= 3 && pieceB[currentLevel][selectedCube] <= 5)
                        touchEnabled = false;
                    // The finger must stay within one tile of the cube, diagonals included.
                    if (touchEnabled && Math.abs(tileY - pieceB[currentLevel][selectedCube]) <= 1 && Math.abs(tileX - pieceA[currentLevel][selectedCube]) <= 1)
                    {
                        // touchStarted is never cleared in this class, so the start tile is
                        // recorded once until other code resets the flag.
                        if (!touchStarted)
                        {
                            lastTileX = tileX;
                            lastTileY = tileY;
                            touchStarted = true;
                        }
                        // Only a straight move of exactly one tile from the start tile sets a
                        // slide. A diagonal step, a two-tile jump or no move changes nothing.
                        if ((lastTileX == tileX || lastTileY == tileY) && Math.abs(tileX - lastTileX) <= 1 && Math.abs(tileY - lastTileY) <= 1)
                        {
                            if (tileX == lastTileX)
                            {
                                // Row numbers grow downward, so moving to a larger row slides
                                // toward lower world y (direction -1).
                                if (tileY > lastTileY)
                                {
                                    moveDirection = -1;
                                    movingAlongY = true;
                                }
                                if (tileY < lastTileY)
                                {
                                    moveDirection = 1;
                                    movingAlongY = true;
                                }
                            }
                            if (tileY == lastTileY)
                            {
                                // Column numbers grow with world x, so moving to a larger column
                                // slides right (+1).
                                if (tileX > lastTileX)
                                {
                                    moveDirection = 1;
                                    movingAlongX = true;
                                }
                                if (tileX < lastTileX)
                                {
                                    moveDirection = -1;
                                    movingAlongX = true;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * level: 1..20. Motion flags are cleared first so moveCubes stops pushing a cube once the
     * layout is restored.
     */
    void loadLevel(int level)
    {
        levelChanged = false;
        levelGridShown = false;
        movingAlongX = false;
        movingAlongY = false;
        currentLevel = level;
        // Only the given level's cells are restored, from the copies initLevelTable made.
        for (int j = 1; j <= cubeCount; j++)
        {
            pieceB[currentLevel][j] = originalPieceB[currentLevel][j];
            pieceA[currentLevel][j] = originalPieceA[currentLevel][j];
        }

        refreshCubePositions();
    }

    @Override
    public void onDrawFrame(GL10 gl10)
    {
        // Each frame clears the screen, reads any touch and advances any slide, then draws the
        // background, then the overlay and grid, then the cubes. With the logo shown only the
        // background is drawn; with the level grid shown the overlay and lines are skipped.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // touchPending is cleared after one frame, so a tap is handled once; touchEnabled keeps a
        // drag handled every frame. No touch is read while a cube moves or the logo or level grid
        // is shown.
        if (touchPending || touchEnabled)
        {
            if (!movingAlongX && !movingAlongY && !logoShown && !levelGridShown)
            {
                handleTouch();
            }
            if (touchPending)
                touchPending = false;
        }
        // Runs every frame and does nothing while both motion flags are false.
        moveCubes(movingAlongX, movingAlongY);
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.translateM(modelMatrix, 0, cameraX, -0.75F, 7F);
        // The background sits at z 7, behind the overlay at 7.05 and the grid and cubes at 7.1,
        // and is centred on the camera's x.
        drawQuad(8.2F, 13.68F, backgroundTexture);
        if (!levelGridShown && !logoShown)
        {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            // Additive blending with the depth test off adds the overlay's colour onto the
            // background instead of letting depth decide which one shows.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
            Matrix.setIdentityM(modelMatrix, 0);
            Matrix.translateM(modelMatrix, 0, 10F, -0.8499999F, 7.0499997F);
            // The overlay is centred on the grid's middle, (10, -0.85), where -0.85 = (2.0 - 3.7)
            // / 2. It is 3 cells wide (3 × 0.8143 = 2.443), so it covers exactly the columns and
            // rows 3 to 5 that checkLevelComplete counts.
            drawQuad(2.4428568F, 2.4428568F, background2Texture);
            // On level 1 each arrow shows only while cube 1 is still in row 1 or cube 4 still in
            // column 2, so each hint disappears once its cube has moved.
            if (currentLevel == 1)
            {
                if (pieceB[1][1] == 1)
                {
                    Matrix.setIdentityM(modelMatrix, 0);
                    Matrix.translateM(modelMatrix, 0, 10F, 3.6285713F, 6.285714F);
                    drawQuad(0.81428564F, 0.81428564F, arrowTexture);
                }
                if (pieceA[1][4] == 2)
                {
                    Matrix.setIdentityM(modelMatrix, 0);
                    Matrix.translateM(modelMatrix, 0, 7.0685716F, -0.47826076F, 6.285714F);
                    // Rotated 90° about z, so the same arrow texture points along the other axis.
                    Matrix.rotateM(modelMatrix, 0, 90F, 0.0F, 0.0F, 1.0F);
                    drawQuad(0.81428564F, 0.81428564F, arrowTexture);
                }
            }
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
            GLES20.glDisable(GLES20.GL_BLEND);
            Matrix.setIdentityM(modelMatrix, 0);
            Matrix.translateM(modelMatrix, 0, 0.0F, 0.0F, 7.1F);
            // Unbinding leaves no image texture bound while the lines draw.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            drawGrid();
        }
        if (!logoShown)
        {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            // Cubes use premultiplied-alpha blending with the depth test off, so they overlap in
            // index order 1..9 rather than by depth.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            for (int i = 1; i <= cubeCount; i++)
            {
                Matrix.setIdentityM(modelMatrix, 0);
                Matrix.translateM(modelMatrix, 0, cubeXs[i], cubeYs[i], 7.1F);
                drawCube(0.7735714F, brickTexture);
                // Below the grid's bottom edge (-3.7), a top face is added. The brick quad is
                // rotated 90° about x into a horizontal plane half a cube (0.3868) above the
                // centre, since the cube data has no top face.
                if (cubeYs[i] < -3.6999998F)
                {
                    Matrix.setIdentityM(modelMatrix, 0);
                    Matrix.translateM(modelMatrix, 0, cubeXs[i], cubeYs[i] + 0.3867857F, 7.5071425F);
                    Matrix.rotateM(modelMatrix, 0, 90F, 1.0F, 0.0F, 0.0F);
                    drawQuad(0.7735714F, 0.7735714F, brickTexture);
                }
            }

            // Restoring the depth test and disabling blending returns to the state
            // onSurfaceCreated set, which the next frame's background pass relies on.
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    private int uMvpHandle;
    private int uTextureHandle;
    private int aPositionHandle;
    private int aTexCoordHandle;
    private int brickTexture;
    private int arrowTexture;
    /**
     * Keeps handleTouch running every frame during a drag. handleTouch clears it when a cube
     * already in the centre is touched.
     */
    boolean touchEnabled;
    private MediaPlayer kickPlayer;
    private MediaPlayer missedPlayer;
    private int backgroundTexture;
    private int background2Texture;
    int currentLevel;
    int unlockedLevel;
    boolean soundEnabled;
    boolean levelGridShown;
    boolean logoShown;
    boolean levelChanged;
    private float touchWorldX;
    private float touchWorldY;
    private float touchWorldZ;
    private float touchGridY;
    private int tileX;
    private int tileY;
    /**
     * Nine cubes, matching the nine centre cells. The per-cube arrays use indices 1..9, with 0
     * unused.
     */
    private int cubeCount = 9;
    /**
     * World centres of the cubes. While a cube slides, moveCubes changes its value in steps;
     * refreshCubePositions puts every cube back on its cell centre.
     */
    private float cubeXs[] = new float[10];
    private float cubeYs[] = new float[10];
    /**
     * Starts at 0, the unused slot, until a touch lands on a cube.
     */
    private int selectedCube;
    /**
     * Stop coordinates recomputed each step, starting from the sentinel 6 for y and 4 for x.
     */
    private float stopY;
    private float stopX;
    /**
     * Starting cells copied by initLevelTable, from which loadLevel restores a level.
     */
    private int originalPieceB[][] = new int[21][10];
    private int originalPieceA[][] = new int[21][10];
    private boolean movingAlongX;
    private boolean movingAlongY;
    /**
     * +1 or -1; it is 0 only before the first slide.
     */
    private int moveDirection;
    private int lastTileX;
    private int lastTileY;
    /**
     * Grid cell per [level][cube]. pieceA holds the column, 1..7 from left to right, and pieceB
     * the row, 1..7 from top to bottom as world y falls.
     */
    private int pieceA[][] = new int[21][10];
    private int pieceB[][] = new int[21][10];
    boolean touchStarted;
    boolean firstFrame;
    /**
     * Set for a single tap; onDrawFrame clears it after one frame.
     */
    boolean touchPending;
}
