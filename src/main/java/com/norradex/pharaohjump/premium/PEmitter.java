/*
 * Keeps a fixed pool of particles that share one texture and revives dead ones (life at or below
 * zero) when asked to emit. render draws every particle and, while emitting is set, adds rate
 * times deltaFrame to birthCounter to revive pooled particles. emitParticles instead revives a
 * given count at a point without moving the emitter for good. load reacquires the texture and
 * points each particle at it.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

import java.util.ArrayList;

public class PEmitter implements ResourceAsset {
	CGPoint emitloc;
	CGPoint direction;
	float spread;
	float birthCounter;
	boolean emitting;
	float rate;
	float size;
	float plife;
	int pImageId;
	String m_strImageName;
	ArrayList<PParticle> particles;

	public PEmitter() {
		emitloc = new CGPoint();
		direction = new CGPoint();
		particles = new ArrayList<PParticle>();
	}

	public PEmitter(String imageName, int numOfParticles) {
		m_strImageName = imageName;
		pImageId = ResourceController.sharedResourceController()
				.getGLTextureForImage(imageName, null);
		emitloc = new CGPoint();
		direction = new CGPoint();

		spread = 0.003f;
		rate = 0.5f;
		size = 0.025f;
		plife = 1.0f;

		particles = new ArrayList<PParticle>();

		for (int i = 0; i < numOfParticles; ++i) {
			PParticle p = PParticle.init();
	     	p.textureid = pImageId;
			particles.add(p);
		}
		
		ResourceAssetCache.addAsset(this,
				ResourceAssetCache.getUniqueKey("PEmitter"));
	}

	public static PEmitter initWithImageName(String imageName,
			int numOfParticles) {
		return new PEmitter(imageName, numOfParticles);
	}

	public void render(float deltaFrame) {
		for (int i = 0; i < particles.size(); i++) {
			PParticle p = particles.get(i);
			p.render(deltaFrame);
		}

		if (emitting) {
			birthCounter += rate * deltaFrame;
			// check to generate particles
			if ((int) birthCounter > 1) {
				for (int i = 0; i < particles.size(); i++) {
					PParticle p = particles.get(i);
					if (p.life <= 0) {
						birthCounter--;
						emitParticle(p);
					}

					if (birthCounter <= 0) {
						birthCounter = 0;
						break;
					}
				}
			}
		}
	}

	public void emitParticles(int numOfParticle, CGPoint point) {
		// The current emit location is saved and restored, so a burst at point leaves emitloc
		// unchanged.
		CGPoint locKeeper = new CGPoint();
		locKeeper.x = emitloc.x;
		locKeeper.y = emitloc.y;
		setEmitloc(point.x, point.y);
		while (numOfParticle > 0) {
			boolean emitted = false;
			for (int i = 0; i < particles.size(); i++) {
				PParticle p = particles.get(i);
				if (p.life <= 0) {
					--numOfParticle;
					emitParticle(p);
					// Each scan restarts from the first slot; the revived particle now holds
					// plife, so the next scan skips it.
					emitted = true;
					break;
				}
			}
			// no free particle left
			if (!emitted)
				break;
		}
		setEmitloc(locKeeper.x, locKeeper.y);
	}

	public void setDirection(float x, float y) {
		direction.x = x;
		direction.y = y;
	}

	public void setEmitloc(float x, float y) {
		emitloc.x = x;
		emitloc.y = y;
	}

	public void emitParticle(PParticle p) {
		p.life = plife;

		// Java's % keeps the sign, so the jitter factor lies between -1.49 and 0.49 before it is
		// added to direction.
		float sx = spread * ((Perlin.rand.nextInt() % 100) / 100.0f - 0.5f)
				+ direction.x;
		float sy = spread * ((Perlin.rand.nextInt() % 100) / 100.0f - 0.5f)
				+ direction.y;

		p.setVel(sx, sy);

		float s = ((Perlin.rand.nextInt() % 100) / 100.f) * size + size / 2.0f;
		p.setSize(s, s);
		p.setLoc(emitloc.x, emitloc.y);
		p.locz = 0.0f;
		p.velz = -0.01f * (Perlin.rand.nextInt() % 100) / 100.0f;
	}

	@Override
	public void load() {
		ResourceController rc = ResourceController.sharedResourceController();
		pImageId = rc.getGLTextureForImage(m_strImageName, null);
		for (int i = 0; i < particles.size(); i++)
			particles.get(i).textureid = pImageId;
	}
}
