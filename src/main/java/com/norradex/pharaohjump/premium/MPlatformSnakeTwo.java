/*
 * Builds a vertical chain of MPlatformMovingTwo platforms 0.5 units apart above a start point.
 * From then on, the chain stands in for all of them: speed, location queries, rendering, destroy
 * and release each loop over the platforms array up to n_platfroms. The count and layout are fixed
 * in the constructor from Perlin.rand, and every later loop depends on that count. Rendering first
 * draws untextured brown lines joining neighbours, then the platforms.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

public class MPlatformSnakeTwo extends MPlatformSnake implements MPlatformHasSpeedInterface {
	
	/**
	 * Array capacity, also the modulus for the usual random count, which therefore stays below 15.
	 */
	public static final int K_MAX_PLATFORMS_IN_SNAKE_CHAIN_TWO = 15;

	MPlatformMovingTwo[] platforms = new MPlatformMovingTwo[K_MAX_PLATFORMS_IN_SNAKE_CHAIN_TWO];

	public static MPlatformSnake initWithPoint_2(CGPoint point) {
		return initWithPoint(point);
	}

	public MPlatformSnakeTwo(CGPoint _loc) {
		super();
		
		// Gives 0 to 14 platforms; with 0 the chain has height 0 and draws nothing.
		this.n_platfroms = Math.abs(Perlin.rand.nextInt()) % K_MAX_PLATFORMS_IN_SNAKE_CHAIN_TWO;
		this.loc = _loc;
		this.width = 0.3f;
		
		boolean spreaded = false;
		
		// About one chain in twenty (a draw under 5 of 0..99) gets 1 to 5 platforms and leaves
		// isVertical as each platform set it.
		if (Math.abs(Perlin.rand.nextInt()) % 100 < 5)
		{
			spreaded = true;
			this.n_platfroms = (Math.abs(Perlin.rand.nextInt()) % 5) + 1;
		}
		
		for (int i = 0; i<this.n_platfroms; i++)
		{
			this.platforms[i] = MPlatformMovingTwo.initWithPoint_3(new CGPoint(_loc.x, _loc.y + i*0.5f));
			// Each index adds 62.831856 * 0.05 ≈ 3.1416 of phase, so index 3 gets about 9.425.
			this.platforms[i].setPhase(62.831856f * i * 0.05f);
			// Speed stays 0 until setSpeed is called.
			this.platforms[i].speed = 0.0f;
			
			if (!spreaded)
				this.platforms[i].isVertical = false;
		}
		// 0.48 of height per platform, e.g. 10 platforms give 4.8.
		this.height = this.n_platfroms * 0.48f;
	}

	public static MPlatformSnakeTwo initWithPoint(CGPoint _loc) {
		return new MPlatformSnakeTwo(_loc);
	}

	public void setSpeed(float _speed) {
		this.speed = _speed;
		
		for (int i = 0; i<this.n_platfroms; i++)
			this.platforms[i].speed = this.speed;
	}

	public int getPlatformLocations(CGPoint[] locs) {
		
		// The caller's array receives the platforms' own loc references and must hold n_platfroms
		// entries; the return value is how many were filled.
		for (int i = 0; i<this.n_platfroms; i++)
			locs[i] = this.platforms[i].loc;
			
		return this.n_platfroms;
	}
	
	public void render(float deltaFrame)
	{
		GL11 gl  = GlobalController.m_Instance.glGraphics.getGL();
		
		gl.glLineWidth(8.0f);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		gl.glColor4f(0.25f, 0.15f, 0.0f, 1.0f);
		// Lines join each pair i and i+1, so fewer than two platforms draw no lines; texture 0
		// leaves them plain brown.
		for (int i = 0; i<this.n_platfroms - 1; i++)
		{
			// Only x and y are written; the z slots 2 and 5 keep their existing values.
			glVertices[0] = this.platforms[i].loc.x;
			glVertices[1] = this.platforms[i].loc.y;
			
			glVertices[3] = this.platforms[i+ 1].loc.x;
			glVertices[4] = this.platforms[i+ 1].loc.y;
			
			gl.glVertexPointer(3, GL11.GL_FLOAT, 0, CLUtils.makeFloatBuffer(glVertices));			
			gl.glDrawArrays(GL11.GL_LINES, 0, 2);
		}
		
		// White again so the platforms render untinted.
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		
		for (int i = 0; i<this.n_platfroms; i++)
		{
			this.platforms[i].render(deltaFrame);
		}
	}
	
	public void destroy() {
		for (int i = 0; i<this.n_platfroms; i++)
			this.platforms[i].destroy();
	}

	public void release() {
		for (int i = 0; i<this.n_platfroms; i++)
			this.platforms[i].release();
	}

}
