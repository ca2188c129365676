/*
 * Builds a vertical chain of MPlatformMovingThree platforms stacked 0.5 units apart above a start
 * point. After that, the chain acts as one object: speed changes, location queries, rendering,
 * destroy and release are each passed on to the platforms from index 0 to n_platfroms - 1. The
 * chain length and layout are drawn once in the constructor from Perlin.rand, and n_platfroms
 * bounds every later loop over the platforms array. Rendering draws untextured brown connector
 * lines between neighbours before the platforms themselves.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

public class MPlatformSnakeThree extends MPlatformSnake implements MPlatformHasSpeedInterface {
	
	/**
	 * Capacity of the platforms array; the usual random count uses it as a modulus, so it stays
	 * below 15.
	 */
	public static final int K_MAX_PLATFORMS_IN_SNAKE_CHAIN_THREE = 15;

	MPlatformMovingThree[] platforms = new MPlatformMovingThree[K_MAX_PLATFORMS_IN_SNAKE_CHAIN_THREE];

	public static MPlatformSnake initWithPoint_2(CGPoint point) {
		return initWithPoint(point);
	}

	public MPlatformSnakeThree(CGPoint _loc) {
		super();
		
		// The usual count is 0 to 14; a zero count leaves the chain empty, with height 0 and
		// nothing drawn.
		this.n_platfroms = Math.abs(Perlin.rand.nextInt()) % K_MAX_PLATFORMS_IN_SNAKE_CHAIN_THREE;
		this.loc = _loc;
		this.width = 0.3f;
		
		boolean spreaded = false;
		
		// A draw below 5 out of 0..99 (about one chain in twenty) replaces the count with 1 to 5
		// and keeps each platform's own isVertical setting.
		if (Math.abs(Perlin.rand.nextInt()) % 100 < 5)
		{
			spreaded = true;
			this.n_platfroms = (Math.abs(Perlin.rand.nextInt()) % 5) + 1;
		}
		
		for (int i = 0; i<this.n_platfroms; i++)
		{
			this.platforms[i] = MPlatformMovingThree.initWithPoint_3(new CGPoint(_loc.x, _loc.y + i*0.5f));
			// The phase step is 62.831856 * 0.05 ≈ 3.1416 per index, so index 2 gets about 6.283.
			this.platforms[i].setPhase(62.831856f * i * 0.05f);
			// Platforms stay still until setSpeed gives them a speed.
			this.platforms[i].speed = 0.0f;
			
			if (!spreaded)
				this.platforms[i].isVertical = false;
		}
		// Height grows 0.48 per platform, so 5 platforms give 2.4.
		this.height = this.n_platfroms * 0.48f;
	}

	public static MPlatformSnakeThree initWithPoint(CGPoint _loc) {
		return new MPlatformSnakeThree(_loc);
	}

	public void setSpeed(float _speed) {
		this.speed = _speed;
		
		for (int i = 0; i<this.n_platfroms; i++)
			this.platforms[i].speed = this.speed;
	}

	public int getPlatformLocations(CGPoint[] locs) {
		
		// Stores each platform's loc reference into locs, which must have room for n_platfroms
		// entries; the returned count tells the caller how many slots are valid.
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
		// One line per neighbouring pair, so chains of fewer than two platforms draw none; binding
		// texture 0 keeps the lines a plain brown.
		for (int i = 0; i<this.n_platfroms - 1; i++)
		{
			// Only x and y of each 3-float vertex are written, so slots 2 and 5 keep their
			// existing z values.
			glVertices[0] = this.platforms[i].loc.x;
			glVertices[1] = this.platforms[i].loc.y;
			
			glVertices[3] = this.platforms[i+ 1].loc.x;
			glVertices[4] = this.platforms[i+ 1].loc.y;
	        
			gl.glVertexPointer(3, GL11.GL_FLOAT, 0, CLUtils.makeFloatBuffer(glVertices));			
			gl.glDrawArrays(GL11.GL_LINES, 0, 2);
		}
		
		// Reset to white so the platform sprites are not tinted brown.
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
