/*
 * One textured quad particle: life falls by d_life on each render, position and z advance by fixed
 * velocities per call, and the quad is drawn with color and alpha equal to life, so it fades out.
 * Vertex data is rebuilt only when setSize changes the size.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL11;

public class PParticle {
	FloatBuffer vtxBuffer;
	final short texcoords[] = { 0, 0, 1, 0, 0, 1, 1, 1 };
	ShortBuffer texcoordsBuffer;
	float life;

	CGPoint loc;
	CGPoint vel;
	CGSize size;

	float speed;
	float angle;
	float locz;
	float velz;
	float d_life;

	int textureid;

	public PParticle() {
		texcoordsBuffer = CLUtils.makeShortBuffer(texcoords);
		d_life = 0.01f;
		velz = -0.01f;

		loc = new CGPoint(0.0f, 0.0f);
		vel = new CGPoint(0.0f, 0.0f);
		size = new CGSize(0.0f, 0.0f);
		updateBuffer();
	}

	public static PParticle init() {
		return new PParticle();
	}

	public void update(float deltaFrame) {
		// Decay is per call, not scaled by deltaFrame; with life 1 and d_life 0.01 a particle
		// lasts 100 renders.
		life -= d_life;
		if (life < 0)
			life = 0;

		loc.x += vel.x;
		loc.y += vel.y;
		locz += velz;
	}

	public void setVel(float x, float y) {
		vel.x = x;
		vel.y = y;
	}

	// observer set methods
	public void setSize(float w, float h) {
		float prevw = size.width;
		float prevh = size.height;
		size.width = w;
		size.height = h;
		if (prevw != w || prevh != h)
			updateBuffer();
	}

	public void setLoc(float x, float y) {
		loc.x = x;
		loc.y = y;
	}

	public void updateBuffer() {
		// Width and height are half-extents: a size of 0.025 gives a quad 0.05 wide centred on
		// loc.
		float vtx[] = { (-size.width), (-size.height), (size.width),
				(-size.height), (-size.width), (size.height), (size.width),
				(size.height) };

		vtxBuffer = CLUtils.makeFloatBuffer(vtx);
	}

	public void render(float deltaFrame) {
		if (life <= 0)
			return;

		update(deltaFrame);

		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();

		gl.glColor4f(life, life, life, life);

		gl.glPushMatrix();
		gl.glTranslatef(loc.x, loc.y, locz);
		gl.glRotatef(angle, 0.0f, 0.0f, 1.0f);

		gl.glTexCoordPointer(2, GL11.GL_SHORT, 0, texcoordsBuffer);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, textureid);
		gl.glVertexPointer(2, GL11.GL_FLOAT, 0, vtxBuffer);
		gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
		// Color is reset to white so later draws are not tinted by the fade.
		gl.glColor4f(1.f, 1.f, 1.f, 1.f);
	}
}
