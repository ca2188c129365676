/*
 * Draws 20 vertical line streaks scattered over a 3.2 by 4.8 area, offset by loc. Each streak
 * falls at its own speed and wraps from below -1 back up to 6. The streak positions and sizes are
 * randomised once in the constructor, and render both scrolls and draws them. Only the top vertex
 * gets a color, white scaled by alpha; the bottom vertex stays at zero, so each streak fades
 * downward.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

public class FXFastTrails {
	public static int K_NUMBER_OF_FAST_TRAILS = 20;
	FastTrails[] fasttrails = new FastTrails[K_NUMBER_OF_FAST_TRAILS];
	CGPoint loc;
	float alpha;
	float[] glVertices = new float[6];
	float[] glColors = new float[8];
	
	public class FastTrails {
		CGPoint loc;
		/**
		 * l is the half-length of the streak, and s is its fall speed per unit delta.
		 */
		float l;
		float s;
		public void setLoc(float x,float y) {
			this.loc.x = x;
			this.loc.y = y;
		}
		public FastTrails(){
			this.loc = new CGPoint();
		}
	};
	
	public static FXFastTrails init() {
		return new FXFastTrails();
	}
	
	
	public FXFastTrails() {
		loc = new CGPoint();
		int i;
		for (i = 0;i < K_NUMBER_OF_FAST_TRAILS;i++) {
			fasttrails[i] = new FastTrails();
			// x falls between 0 and 3.2, and y between 0 and 4.8, in steps of 1/100 of each range.
			fasttrails[i].setLoc(((Math.abs(Perlin.rand.nextInt()) % 100)/100.0f) * 3.2f,((Math.abs(Perlin.rand.nextInt()) % 100)/100.0f) * 4.8f);
			// l ranges from 0.1 to about 0.6, and s from 0.25 to about 0.75.
			fasttrails[i].l = 0.1f + ((Math.abs(Perlin.rand.nextInt()) % 100)/100.0f) * 0.5f;
			fasttrails[i].s = 0.25f + ((Math.abs(Perlin.rand.nextInt()) % 100)/100.0f) * 0.5f;
		}
	}

	public void setLoc(float x,float y) {
		this.loc.x = x;
		this.loc.y = y;
	}
	
	public void render(float delta) {
		int i;
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		gl.glLineWidth(3.0f);
		gl.glBindTexture(GL11.GL_TEXTURE_2D,0);
		gl.glEnableClientState(GL11.GL_COLOR_ARRAY);
		gl.glPushMatrix();
		// Streak coordinates are relative to loc; the matrix is popped after the loop so the
		// offset does not leak into other draws.
		gl.glTranslatef(this.loc.x, this.loc.y, 0.0f);
		for (i = 0;i < K_NUMBER_OF_FAST_TRAILS;i++) {
			fasttrails[i].loc.y -= fasttrails[i].s * delta;
			if (fasttrails[i].loc.y < -1.0f) {
				// For example, a streak at y = -1.05 jumps to 6.0 and falls back into view.
				fasttrails[i].loc.y = 6.0f;				
			}
			
			glVertices[0] = fasttrails[i].loc.x;
			glVertices[1] = fasttrails[i].loc.y - fasttrails[i].l;
			glVertices[3] = fasttrails[i].loc.x;
			glVertices[4] = fasttrails[i].loc.y + fasttrails[i].l;
			
			gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
			gl.glVertexPointer(3,GL11.GL_FLOAT,0,CLUtils.makeFloatBuffer(glVertices));
			
			// Entries 0-3 are never written, so the lower vertex keeps color 0.
			glColors[4] = 1.0f * alpha;
			glColors[5] = 1.0f * alpha;
			glColors[6] = 1.0f * alpha;
			glColors[7] = 1.0f * alpha;
			
			gl.glColorPointer(4, GL11.GL_FLOAT, 0, CLUtils.makeFloatBuffer(glColors));
			
			
			gl.glDrawArrays(GL11.GL_LINES,0, 2);
			
		}
		gl.glPopMatrix();
		gl.glDisableClientState(GL11.GL_COLOR_ARRAY);
		
	}


}
