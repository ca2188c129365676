/*
 * Renders a smoke trail as a 40-vertex textured triangle strip in pairs, with the head at indices
 * 0 and 1 and alpha fading toward the tail. setEmitpoint is meant to be called each frame with the
 * emitter position: it places the head pair and, about every tenth call at the default speed,
 * shifts all pairs one step down the trail. update, which render calls first, drifts every vertex
 * upward and pushes the two edges apart, so older smoke rises and widens. Positions are relative
 * to loc, which render applies as a translation. The default constructor loads the texture and
 * registers with ResourceAssetCache; load repeats the texture lookup.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;
import com.galrovex.androidgames.math.Vector2;
import com.galrovex.androidgames.math.Vector3;
import com.galrovex.androidgames.math.Vector4;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

public class FXSmoke implements ResourceAsset {
	public static final int K_NUMBER_OF_SMOKE_SAMPLES = 40;
	Vector4[] trailColor;
	Vector3[] trailVertices;
	Vector2[] trailUV;
	Vector2[] trailNoise;
	/**
	 * Grows by 0.22*speed per setEmitpoint call; at the default speed of 0.5 it exceeds 1 on about
	 * the tenth call, which triggers a shift.
	 */
	float counter;
	int tid;
	CGSize scl;
	CGPoint loc;
	CGPoint emitpoint;
	float speed;
	Vector4 color;
	/**
	 * The first emit collapses the whole trail onto the emit point, so the trail does not stretch
	 * in from the origin.
	 */
	boolean isFirstEmit;
	FloatBuffer trailUVBuf;
	FloatBuffer trailColorBuf;
	
	public static FXSmoke init() {
		return new FXSmoke();
	}
	public FXSmoke(){
		int v ;
		this.trailColor = new Vector4[K_NUMBER_OF_SMOKE_SAMPLES];
		this.trailVertices = new Vector3[K_NUMBER_OF_SMOKE_SAMPLES];
		this.trailUV = new Vector2[K_NUMBER_OF_SMOKE_SAMPLES];
		this.trailNoise = new Vector2[K_NUMBER_OF_SMOKE_SAMPLES];
		tid = ResourceController.sharedResourceController().getGLTextureForImage("Fx/smoke.png",null);
		this.scl = new CGSize(1.0f,1.0f);
		this.loc = new CGPoint(0.0f,0.0f);
		this.emitpoint = new CGPoint(0.0f,0.0f);
		this.speed = 0.5f;
		this.color = new Vector4();
		this.color.x = 0;
		this.color.y = 0;
		this.color.z = 0;
		this.color.w = 1.0f;
		this.isFirstEmit = true;
		for (v = 0; v < K_NUMBER_OF_SMOKE_SAMPLES;v++) {
			this.trailVertices[v] = new Vector3();
			this.trailColor[v] = new Vector4();
			this.trailUV[v] = new Vector2();
			this.trailNoise[v] = new Vector2();
		}		
		for (v = 0;v < K_NUMBER_OF_SMOKE_SAMPLES;v++) {
			this.trailVertices[v].x = 0.0f;
			this.trailVertices[v].y = 0.0f;
			this.trailVertices[v].z = 0.0f;
			// Alpha falls linearly from color.w at v = 0 to color.w/40 at v = 39, and RGB is
			// multiplied by that alpha.
			this.trailColor[v].w = (1.0f - v / (float)K_NUMBER_OF_SMOKE_SAMPLES)*this.color.w;
			this.trailColor[v].x = this.color.x * this.trailColor[v].w;
			this.trailColor[v].y = this.color.y * this.trailColor[v].w;
			this.trailColor[v].z = this.color.z * this.trailColor[v].w;
		}
		
		for(v = 0;v < K_NUMBER_OF_SMOKE_SAMPLES;v+=2) {
			this.trailUV[v].x = 0.0f;
			// Each pair shares V = v/40, so V goes 0, 0.05, ... 0.95 down the trail.
			this.trailUV[v].y = v*(1.0f/40.0f);
			this.trailUV[v+1].x = 1.0f;
			this.trailUV[v+1].y = v*(1.0f/40.0f);
		}
		trailUVBuf = CLUtils.makeFloatBufferFromVector2Array(trailUV);
		trailColorBuf = CLUtils.makeFloatBufferFromColorArray(trailColor);
		ResourceAssetCache.addAsset(this, ResourceAssetCache.getUniqueKey("FXSmoke"));
	}

	// Builds the trail buffers without loading the texture or registering the asset
	public FXSmoke(boolean _resload) {
		int v ;
		this.trailColor = new Vector4[K_NUMBER_OF_SMOKE_SAMPLES];
		this.trailVertices = new Vector3[K_NUMBER_OF_SMOKE_SAMPLES];
		this.trailUV = new Vector2[K_NUMBER_OF_SMOKE_SAMPLES];
		this.trailNoise = new Vector2[K_NUMBER_OF_SMOKE_SAMPLES];
		this.scl = new CGSize(1.0f,1.0f);
		this.loc = new CGPoint(0.0f,0.0f);
		this.color = new Vector4();
		for (v = 0; v < K_NUMBER_OF_SMOKE_SAMPLES;v++) {
			this.trailVertices[v] = new Vector3();
			this.trailColor[v] = new Vector4();
			this.trailUV[v] = new Vector2();
			this.trailNoise[v] = new Vector2();
		}
		trailUVBuf = CLUtils.makeFloatBufferFromVector2Array(trailUV);
		trailColorBuf = CLUtils.makeFloatBufferFromColorArray(trailColor);
	}
	
	/**
	 * Collapses every vertex onto (x, y), giving a zero-area trail until new pairs are emitted.
	 */
	public void restInPoint(float x, float y) {
		int v;
		for (v = 0;v < K_NUMBER_OF_SMOKE_SAMPLES;v++) {
			this.trailVertices[v].x = x;
			this.trailVertices[v].y = y;
			this.trailVertices[v].z = 0.0f;
		}
	}
	
	/**
	 * Keeps a reference to _color, but the buffer is built now; later changes to that vector are
	 * not drawn until setColor is called again.
	 */
	public void setColor(Vector4 _color) {
		int v;
		this.color = _color;
		for (v = 0;v < K_NUMBER_OF_SMOKE_SAMPLES;v++) {
			this.trailColor[v].w = (1.0f - v / (float)K_NUMBER_OF_SMOKE_SAMPLES)*this.color.w;
			this.trailColor[v].x = this.color.x * this.trailColor[v].w;
			this.trailColor[v].y = this.color.y * this.trailColor[v].w;
			this.trailColor[v].z = this.color.z * this.trailColor[v].w;
		}
		trailColorBuf = CLUtils.makeFloatBufferFromColorArray(trailColor);
	}
	
	public void setScl(float w,float h) {
		this.scl.width = w;
		this.scl.height = h;
	}
	
	public void setLoc(float w,float h) {
		this.loc.x = w;
		this.loc.y = h;
	}
	
	public void setEmitpoint(float x,float y) {
		int t;
		if (isFirstEmit) {
			this.restInPoint(x, y);
			this.isFirstEmit = false;
		} 
		// The angle comes from horizontal movement since the last emit. With no movement it is
		// -pi/2, so the head pair lies flat, 0.05*scl.width to the left and right of x.
		float angle = ((this.emitpoint.x - x) * 10.0f) - (3.1415927f/2.0f);
		this.trailVertices[0].x = (float)(x + Math.sin(angle) * 0.05 * this.scl.width);
		this.trailVertices[0].y = (float)(y + Math.cos(angle) * 0.05 * this.scl.height);
		this.trailVertices[0].z = 0.0f;
		// nextInt() % 100 is between -99 and 99, so each noise value falls within about ±0.02. It
		// is added to the x and z of the pair copied from this slot at the next shift.
		this.trailNoise[0].x = (Perlin.rand.nextInt() % 100)/500.0f * 0.1f;
		this.trailNoise[0].y = (Perlin.rand.nextInt() % 100)/500.0f * 0.1f;
		this.trailVertices[1].x = (float)(x - Math.sin(angle) * 0.05 * this.scl.width);
		this.trailVertices[1].y = (float)(y - Math.cos(angle) * 0.05 * this.scl.height);
		this.trailVertices[1].z = 0.0f;
		this.trailNoise[1].x = (Perlin.rand.nextInt() % 100)/500.0f * 0.1f;
		this.trailNoise[1].y = (Perlin.rand.nextInt() % 100)/500.0f * 0.1f;
		this.emitpoint.x = x;
		this.emitpoint.y = y;
		this.counter += 0.22 * this.speed;
		if (this.counter > 1.0f) {
			this.counter = 0;
			// Before the shift, the head takes the tail pair's UVs, so texture coordinates cycle
			// along the trail; after the first shift the head has V = 38/40.
			this.trailUV[0].x = this.trailUV[K_NUMBER_OF_SMOKE_SAMPLES-2].x;
			this.trailUV[0].y = this.trailUV[K_NUMBER_OF_SMOKE_SAMPLES-2].y;
			this.trailUV[1].x = this.trailUV[K_NUMBER_OF_SMOKE_SAMPLES-1].x;
			this.trailUV[1].y = this.trailUV[K_NUMBER_OF_SMOKE_SAMPLES-1].y;
			// The loop runs from tail to head (t = 38 down to 2), so each pair is read before it
			// is overwritten.
			for(t = (K_NUMBER_OF_SMOKE_SAMPLES-2);t > 1;t-=2)
			{
				this.trailVertices[t].x = this.trailVertices[t-2].x + this.trailNoise[t-2].x;
				this.trailVertices[t].y = this.trailVertices[t-2].y;
				this.trailVertices[t].z = this.trailVertices[t-2].z + this.trailNoise[t-2].y;
				this.trailVertices[t+1].x = this.trailVertices[t-1].x + this.trailNoise[t-1].x;
				this.trailVertices[t+1].y = this.trailVertices[t-1].y;
				this.trailVertices[t+1].z = this.trailVertices[t-1].z + this.trailNoise[t-1].y;
				this.trailUV[t].x = this.trailUV[t-2].x;
				this.trailUV[t].y = this.trailUV[t-2].y;
				this.trailUV[t+1].x = this.trailUV[t-1].x;
				this.trailUV[t+1].y = this.trailUV[t-1].y;
			}
			// The UV buffer is rebuilt only when the UVs change; the vertex buffer is rebuilt on
			// every render.
			trailUVBuf = CLUtils.makeFloatBufferFromVector2Array(trailUV);
		}
	}
	
	public void update(float delta) {
		int t;
		// Even vertices drift left and odd ones right, while all rise. With speed 0.5 and delta 1,
		// that is 0.001 sideways and 0.005 up, the head pair included.
		for(t = 0;t < K_NUMBER_OF_SMOKE_SAMPLES;t+=2) {
			this.trailVertices[t].x = this.trailVertices[t].x - this.scl.width * 0.002f * this.speed * delta;
			this.trailVertices[t].y = this.trailVertices[t].y + this.scl.height * 0.01f * this.speed * delta;
			this.trailVertices[t].z = this.trailVertices[t].z;
			this.trailVertices[t+1].x = this.trailVertices[t+1].x + this.scl.width * 0.002f * this.speed * delta;
			this.trailVertices[t+1].y = this.trailVertices[t+1].y + this.scl.height * 0.01f * this.speed * delta;
			this.trailVertices[t+1].z = this.trailVertices[t+1].z;
		}
	}
	
	public void render(float delta) {
		this.update(delta);
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		// The vertex array is enabled here but not disabled after the draw; only the color array
		// is turned off.
		gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, this.tid);
		gl.glEnableClientState (GL11.GL_COLOR_ARRAY);
		gl.glTexCoordPointer (2,GL11.GL_FLOAT,0, this.trailUVBuf);
		gl.glColorPointer (4,GL11.GL_FLOAT,0, this.trailColorBuf);
		gl.glVertexPointer(3, GL11.GL_FLOAT, 0, CLUtils.makeFloatBufferFromVector3Array(this.trailVertices));
		gl.glPushMatrix();
		// Trail vertices are in emit-point coordinates, and loc offsets the whole trail only while
		// it is drawn.
		gl.glTranslatef (this.loc.x,this.loc.y,0.0f);
		gl.glDrawArrays (GL11.GL_TRIANGLE_STRIP, 0, K_NUMBER_OF_SMOKE_SAMPLES);
		gl.glPopMatrix();
		gl.glDisableClientState(GL11.GL_COLOR_ARRAY);
	}
	@Override
	public void load() {
		this.tid = ResourceController.sharedResourceController().getGLTextureForImage("Fx/smoke.png",null);
	}	
}
