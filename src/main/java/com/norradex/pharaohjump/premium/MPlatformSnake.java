/*
 * Builds a vertical chain of moving platforms stacked 0.5 apart above loc and draws brown lines
 * linking neighbours. The constructor picks how many there are, and setSpeed pushes one speed to
 * all of them. render, destroy and release walk the first n_platfroms entries.
 * getPlatformLocations exposes each child's position to callers.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

public class MPlatformSnake extends MPlatform implements MPlatformHasSpeedInterface {

    public static final int K_MAX_PLATFORMS_IN_SNAKE_CHAIN = 15;
    float speed;
    private MPlatformMoving[] platforms = new MPlatformMoving[K_MAX_PLATFORMS_IN_SNAKE_CHAIN];
    float[] glVertices = new float[6];
    int n_platfroms;

    public static MPlatform initWithPoint(CGPoint point) {
        return initWithPoint_2(point);
    }

    public MPlatformSnake() {
        super();
    }

    public MPlatformSnake(CGPoint _loc) {
        // Normally 0 to 14 platforms; the roughly 5% draw below replaces this with 1 to 5 and
        // leaves each child's isVertical as MPlatformMoving set it.
        n_platfroms = Math.abs(Perlin.rand.nextInt())%K_MAX_PLATFORMS_IN_SNAKE_CHAIN;

        loc = _loc;

        width = 0.3f;

        boolean spreaded = false;
        if(Math.abs(Perlin.rand.nextInt())%100<5)
        {
            spreaded = true;
            n_platfroms = Math.abs(Perlin.rand.nextInt())%5 + 1;

        }

        for (int i = 0; i<n_platfroms; i++) {
            platforms[i] = MPlatformMoving.initWithPoint_3(new CGPoint(_loc.x, _loc.y + i*0.5f));
            // 62.831856 × 0.05 ≈ 3.14159, so phases go 0, π, 2π, and so on, one per platform.
            platforms[i].setPhase(62.831856f * i * 0.05f);
            platforms[i].speed = 0;

            if(!spreaded)
            {
                platforms[i].isVertical = false;
            }
        }

        // For 4 platforms this gives 1.92.
        height = n_platfroms * 0.48f;
    }

    public static MPlatformSnake initWithPoint_2(CGPoint _loc) {
        return new MPlatformSnake(_loc);
    }

    public void setSpeed(float _speed) {
        speed = _speed;

        for (int i = 0; i<n_platfroms; i++) {
            platforms[i].speed = speed;
        }
    }

    /**
     * Stores each child's own loc object, not a copy, and returns the count; locs must hold at
     * least n_platfroms entries.
     */
    public int getPlatformLocations(CGPoint[] locs) {

        for (int i = 0; i<n_platfroms; i++) {
            locs[i] = platforms[i].loc;
        }

        return n_platfroms;
    }

    public void render(float deltaFrame) {
        GL11 gl = GlobalController.m_Instance.glGraphics.getGL();

        gl.glLineWidth(8.0f);
        // Unbinding the texture lets the lines draw in flat colour; z in glVertices[2] and [5]
        // stays 0.
        gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);

        gl.glColor4f(0.25f, 0.15f, 0.0f, 1);    // Brown Color

        // n-1 segments link consecutive platforms, so 0 or 1 platform draws no line.
        for (int i = 0; i<n_platfroms - 1; i++) {
            glVertices[0] = platforms[i].loc.x;
            glVertices[1] = platforms[i].loc.y;

            glVertices[3] = platforms[i+1].loc.x;
            glVertices[4] = platforms[i+1].loc.y;

            gl.glVertexPointer(3, GL11.GL_FLOAT, 0, CLUtils.makeFloatBuffer(glVertices));
            gl.glDrawArrays(GL11.GL_LINES, 0, 2);
        }

        gl.glColor4f(1, 1, 1, 1);

        for (int i = 0; i<n_platfroms; i++) {
            platforms[i].render(deltaFrame);
        }
    }

    public void destroy() {
        for (int i = 0; i<n_platfroms; i++) {
            platforms[i].destroy();
        }
    }

    @Override
    public void release() {
        for (int i = 0; i<n_platfroms; i++) {
            platforms[i].release();
        }
        super.release();
    }

}
