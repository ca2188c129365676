/*
 * Draws a jagged, textured ribbon from start to end as a triangle strip, rebuilt on every render.
 * Points are sampled along the line, and each yields a vertex pair set apart by width (optionally
 * tapered). Each pair is shifted sideways by a random jitter, and the fixed texture coordinates
 * run down the strip. The object registers itself in ResourceAssetCache, and load fetches the
 * texture id again with the same call the constructor makes.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.Vector2;
import com.galrovex.androidgames.math.Vector3;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

public class FXLightning extends MObject implements ResourceAsset {
	public static final int K_NUMBER_OF_LIGHTNING_SAMPLES = 60;
	CGPoint start;
	CGPoint end;
	/**
	 * Vertices come in pairs: even indices lie on one edge and odd indices on the other, which is
	 * the order a triangle strip needs.
	 */
	Vector3[] vtx;
	Vector2[] uvs;
	Vector2[] nos;
	FloatBuffer uvsBuf;
	int tid;
	float width;
	float spread;
	float tapper;
	
	public static FXLightning init() {
		return new FXLightning();
	}
	
	
	@Override
	public void load() {
		tid = ResourceController.sharedResourceController().getGLTextureForImage("Fx/lightning.png",null);
	}

	public FXLightning() {
		int a;
		start = new CGPoint();
		end = new CGPoint();
		vtx = new Vector3[K_NUMBER_OF_LIGHTNING_SAMPLES];
		uvs = new Vector2[K_NUMBER_OF_LIGHTNING_SAMPLES];
		nos = new Vector2[K_NUMBER_OF_LIGHTNING_SAMPLES];
		tid = ResourceController.sharedResourceController().getGLTextureForImage("Fx/lightning.png",null);
		for(a = 0; a < K_NUMBER_OF_LIGHTNING_SAMPLES;a++) {
			vtx[a] = new Vector3();
			uvs[a] = new Vector2();
			nos[a] = new Vector2();
		}
		for (a = 0;a < K_NUMBER_OF_LIGHTNING_SAMPLES;a+=2) {
			uvs[a+0].x = 0.0f;
			// Both vertices of a pair share V = a/60, so V runs from 0 to 58/60 over the full
			// array.
			uvs[a+0].y = a / (float)K_NUMBER_OF_LIGHTNING_SAMPLES;
			uvs[a+1].x = 1.0f;
			uvs[a+1].y = a / (float)K_NUMBER_OF_LIGHTNING_SAMPLES;
		}
		width = 0.2f;
		spread = 0.05f;
		tapper = 0.0f;
		// The texture coordinates never change, so their buffer is built once; the vertex buffer
		// is rebuilt on every render.
		uvsBuf = CLUtils.makeFloatBufferFromVector2Array(uvs);
		ResourceAssetCache.addAsset(this, ResourceAssetCache.getUniqueKey("FXLightning"));
	}

	
	@Override
	public void render(float delta) {
		int i;
		// Subtracting pi/2 from the bolt's angle gives the perpendicular; (x, y) is the half-width
		// offset, and (rx, ry) is the jitter direction scaled by spread.
		float a = (float)Math.atan2(end.y - start.y,end.x - start.x);
		float x = (float)Math.cos((double)a - (Math.PI/2.0)) * width;
		float y = (float)Math.sin((double)a - (Math.PI/2.0)) * width;
		float rx = (float)Math.cos((double)a - (Math.PI/2.0)) * spread;
		float ry = (float)Math.sin((double)a - (Math.PI/2.0)) * spread;
		Vector2 s = new Vector2();
		Vector2 e = new Vector2();
		s.x = start.x;
		s.y = start.y;
		e.x = end.x;
		e.y = end.y;
		// The sample count grows with length: 4.8 units gives 60 samples and 2.4 units gives 30,
		// and the count is capped at the array size.
		int n_samples = (int)((CLUtils.get_distance(s, e) / 4.8f) * K_NUMBER_OF_LIGHTNING_SAMPLES);
		if (n_samples > K_NUMBER_OF_LIGHTNING_SAMPLES) n_samples = K_NUMBER_OF_LIGHTNING_SAMPLES;
		for (i = 0;i < n_samples;i+=2) {
			Vector2 p = CLUtils.divide_line(s, e, i / (float)(n_samples-1));
			// r lies roughly between -3.5 and 3.5, so with spread at 0.05 the sideways jitter
			// reaches about 0.175. Both vertices of a pair get the same r, so the ribbon keeps its
			// width.
			float r = ((Math.abs(Perlin.rand.nextInt()) % 100)/100.0f - 0.5f) * 7.0f;
			// When tapper is non-zero, the half-width is scaled by tapper and shrinks linearly
			// along the bolt; for example, with tapper at 1 it is half the width at the midpoint.
			if (this.tapper == (0.0f))
			{
				vtx[i+0].x = p.x + x + rx*r;
				vtx[i+0].y = p.y + y + ry*r;
				vtx[i+0].z = 0.0f;
				vtx[i+1].x = p.x - x + rx*r;
				vtx[i+1].y = p.y - y + ry*r;
				vtx[i+1].z = 0.0f;
			}
			else
			{
				vtx[i+0].x = p.x + this.tapper*(x)*(1.0f - i / (float)n_samples) + rx*r;
				vtx[i+0].y = p.y + this.tapper*(y)*(1.0f - i / (float)n_samples) + ry*r;
				vtx[i+0].z = 0.0f;
				vtx[i+1].x = p.x - this.tapper*(x)*(1.0f - i / (float)n_samples) + rx*r;
				vtx[i+1].y = p.y - this.tapper*(y)*(1.0f - i / (float)n_samples) + ry*r;
				vtx[i+1].z = 0.0f;
			}
			
		}
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		gl.glBindTexture(GL11.GL_TEXTURE_2D, this.tid);
		gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, this.uvsBuf);
		// The whole array is uploaded, but only the first n_samples vertices are drawn, so stale
		// vertices from longer bolts are ignored.
		gl.glVertexPointer(3,GL11.GL_FLOAT,0,CLUtils.makeFloatBufferFromVector3Array(vtx));
		gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, n_samples);
	}


	public void setStart(float x,float y) {
		this.start.x = x;
		this.start.y = y;
	}
	
	
	public void setEnd(float x,float y) {
		this.end.x = x;
		this.end.y = y;
	}

}
