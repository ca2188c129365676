/*
 * Keeps a fixed pool of up to 100 debris particles and draws each live one as a short line streak
 * that fades as it ages. explodeAtPoint revives free slots at a point, giving each a random
 * direction biased by a velocity. render both moves every live particle (life decay, damping,
 * gravity) and draws it, so particles only age while render is being called. All particles share
 * the scratch arrays glVertices and glColors, which are overwritten before each line is drawn.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.Vector2;
import com.galrovex.androidgames.math.Vector3;

import javax.microedition.khronos.opengles.GL11;

public class FXDebrisLite {
	public static final int K_MAX_DEBRIS = 100;
	/**
	 * A slot counts as free while its life is 0 or less, and explodeAtPoint reuses such slots
	 * instead of allocating new ones.
	 */
	Debris[] debris = new Debris[K_MAX_DEBRIS];
	float spread;
	float gravity;
	Vector3 color;
	/**
	 * Holds two 3-component vertices; entries 2 and 5 (the z values) are never written, so they
	 * stay 0.
	 */
	float[] glVertices = new float[6];
	/**
	 * Holds two RGBA colors; only entries 0-3 (the head vertex) are written, so the tail vertex
	 * keeps all zeros and each streak fades toward its tail.
	 */
	float[] glColors = new float[8];
	
	public static FXDebrisLite init() {
		return new FXDebrisLite();
	}
	
	public class Debris {
		CGPoint loc;
		CGPoint ploc;
		Vector2 dir;
		float life;
		public void setLoc(float x,float y) {
			this.loc.x = x;
			this.loc.y = y;
		}
		public void setPloc(float x,float y) {
			this.ploc.x = x;
			this.ploc.y = y;
		}
		public void setDir(float x,float y) {
			this.dir.x = x;
			this.dir.y = y;
		}
		public Debris() {
			loc = new CGPoint();
			ploc = new CGPoint();
			dir = new Vector2();
			life = 0.0f;
		}
	}
	
	public FXDebrisLite() {
		for (int z = 0; z < K_MAX_DEBRIS; z++) {
			debris[z] = new Debris();
		}
		spread = 0.2f;
		gravity = 0.002f;
		color = new Vector3();
		color.x = 1.0f;
		color.y = 0.8f;
		color.z = 0.7f;
	}

	/**
	 * Revives at most nop free slots, or fewer if fewer are free; the count is checked only after
	 * a revival, so a nop of 0 or less still spawns one particle.
	 */
	public void explodeAtPoint(CGPoint pnt,int nop,Vector2 vel) {
		int n = nop; 
		int c = 0;
		int z = 0;
		for (z = 0;z < K_MAX_DEBRIS;z++) {
			if (debris[z].life <= 0) {
				debris[z].life = 1.0f;
				debris[z].setLoc(pnt.x,pnt.y);
				// The random part runs in hundredths from about -0.5 to 0.49, and the velocity is
				// scaled by spread; for example, vel.x = 1 shifts the result by 0.2.
				debris[z].dir.x = ((Math.abs(Perlin.rand.nextInt()) % 100)/100.0f) - 0.5f + vel.x * spread;
				debris[z].dir.y = ((Math.abs(Perlin.rand.nextInt()) % 100)/100.0f) - 0.5f + vel.y * spread;
				c++;
				if (c >= n) {
					return;
				}
			}
		}
	}
	
	public void render(float delta) {
		int z = 0;
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		gl.glEnableClientState(GL11.GL_COLOR_ARRAY);
		for (z = 0;z < K_MAX_DEBRIS;z++) {
			if (debris[z].life > 0) {
				// With a delta of 1, life drops by 0.05 per call, so a fresh particle at 1.0 lasts
				// 20 calls.
				debris[z].life -= 0.05 * delta;
				// The old position is saved before moving, so the streak spans this call's step.
				debris[z].setPloc(debris[z].loc.x, debris[z].loc.y);
				debris[z].loc.x += debris[z].dir.x * 0.1 * delta;
				// Gravity acts twice: as a fixed pull of 0.06 per unit delta here, and as an
				// accumulating pull on dir.y below.
				debris[z].loc.y += (debris[z].dir.y * 0.1 - gravity * 30.0f) * delta;
				// Damping is applied per call and does not depend on delta.
				debris[z].dir.x *= 0.9;
				debris[z].dir.y *= 0.9;
				debris[z].dir.y -= gravity * delta;
				
				gl.glLineWidth(3.0f);
				
				// tail end of the streak, stretched back past the previous location
				CGPoint b = new CGPoint(0,0);
				// b = loc + 2*(ploc - loc), which places the tail twice the last step's length
				// behind the head.
				b.x =  debris[z].loc.x + 2.0f * (debris[z].ploc.x - debris[z].loc.x);
				b.y =  debris[z].loc.y + 2.0f * (debris[z].ploc.y - debris[z].loc.y);
				
				
				glVertices[0] = debris[z].loc.x;
				glVertices[1] = debris[z].loc.y;
				glVertices[3] = b.x;
				glVertices[4] = b.y;
				
				gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
				gl.glVertexPointer(3,GL11.GL_FLOAT,0,CLUtils.makeFloatBuffer(glVertices));
				
				// The head color is scaled by life*2, so it dims linearly as life falls toward 0.
				glColors[0] = color.x * debris[z].life * 2.0f;
				glColors[1] = color.y * debris[z].life * 2.0f;
				glColors[2] = color.z * debris[z].life * 2.0f;
				glColors[3] = 1.0f * debris[z].life * 2.0f;
				
				gl.glColorPointer(4, GL11.GL_FLOAT, 0, CLUtils.makeFloatBuffer(glColors));
				gl.glDrawArrays(GL11.GL_LINES,0, 2);
			}
		}
		// The color array is turned off so that later draws that do not supply colors are
		// unaffected.
		gl.glDisableClientState(GL11.GL_COLOR_ARRAY);
	}
}
