/*
 * Draws a radial gradient as a 28-vertex triangle strip that forms a closed elliptical ring around
 * loc. setLoc computes all geometry and per-vertex alpha and rebuilds both buffers, while render
 * only draws them. Changes to size, alpha or isInverted therefore take effect only on the next
 * setLoc call. In the default inverted mode, a small inner circle is transparent and the outer
 * ellipse is opaque; otherwise the center is opaque and the rim fades out.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;
import com.galrovex.androidgames.math.Vector3;
import com.galrovex.androidgames.math.Vector4;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

public class FXRadialSahder {
	public static final int K_RADIAL_SHADER_SAMPLES = 28;
	Vector3[] vtx;
	Vector4[] clr;
	CGSize size;
	CGPoint loc;
	boolean isInverted;
	float alpha;
	FloatBuffer clrBuf;
	FloatBuffer vtxBuf;
	
	
	public static FXRadialSahder init() {
		return new FXRadialSahder();
	}
	//constructor
	public FXRadialSahder() {
		int a;
		// These are the half-extents of the outer ellipse in x and y.
		size = new CGSize(4.7f,5.6f);
		loc = new CGPoint(0.0f,0.0f);
		vtx = new Vector3[K_RADIAL_SHADER_SAMPLES];
		clr = new Vector4[K_RADIAL_SHADER_SAMPLES];
		isInverted = true;
		for (a = 0; a < K_RADIAL_SHADER_SAMPLES;a++) {
			vtx[a] = new Vector3();
			clr[a] = new Vector4();
		}
		// The initial buffers come from unpositioned vectors, so render draws these until setLoc
		// has been called.
		clrBuf = CLUtils.makeFloatBufferFromColorArray(clr);
		vtxBuf = CLUtils.makeFloatBufferFromVector3Array(vtx);
	}
	
	public void setLoc(float w,float h) {
		int a;
		loc.x = w;
		loc.y = h;
		for (a = 0; a < K_RADIAL_SHADER_SAMPLES;a+=2) {
			// a steps 0, 2, ... 26, giving 14 pairs; at a = 26, v reaches 2*pi, so the last pair
			// lands on the first and closes the ring.
			float v = (a / 26.0f)*3.1415927f * 2.0f;
			if (isInverted) {
				vtx[a].x = (float)(Math.sin(v) * 0.2f + this.loc.x);
				vtx[a].y = (float)(Math.cos(v) * 0.2f + this.loc.y);
				vtx[a+1].x = (float)(Math.sin(v) * this.size.width + this.loc.x);
				vtx[a+1].y = (float)(Math.cos(v) * this.size.height + this.loc.y);
				// Only alpha is set here; the color components stay as Vector4 initialised them.
				clr[a].w = 0.0f;
				clr[a+1].w = 0.9f * this.alpha;
			} else {
				vtx[a].x = this.loc.x;
				vtx[a].y = this.loc.y;
				vtx[a+1].x = (float)(Math.sin(v) * this.size.width + this.loc.x);
				vtx[a+1].y = (float)(Math.cos(v) * this.size.height + this.loc.y);
				clr[a].w = 0.85f * this.alpha;
				clr[a+1].w = 0.0f;
			}
		}
		clrBuf = CLUtils.makeFloatBufferFromColorArray(clr);
		vtxBuf = CLUtils.makeFloatBufferFromVector3Array(vtx);
	}
	
	
	public void render(float delta) {
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		gl.glBindTexture(GL11.GL_TEXTURE_2D,0);
		// The color array is enabled only for this draw and is disabled again right after it.
		gl.glEnableClientState(GL11.GL_COLOR_ARRAY);
		gl.glVertexPointer(3, GL11.GL_FLOAT, 0, this.vtxBuf);
		gl.glColorPointer(4,GL11.GL_FLOAT,0,this.clrBuf);
		gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, K_RADIAL_SHADER_SAMPLES);
		gl.glDisableClientState(GL11.GL_COLOR_ARRAY);
	}
	
}
