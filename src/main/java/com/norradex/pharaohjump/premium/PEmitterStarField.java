/*
 * Star-field emitter whose particles ignore direction, start scattered up to 0.25 around the emit
 * point and drift toward positive z.
 */
package com.norradex.pharaohjump.premium;

public class PEmitterStarField extends PEmitter {

	public static PEmitter initWithImageName(String imageName, int numOfParticles) {
		return initWithImageName_2(imageName, numOfParticles);
	}

	public PEmitterStarField(String imageName, int numOfParticles) {
		super( imageName, numOfParticles );
	}

	public static PEmitterStarField initWithImageName_2(String imageName, int numOfParticles) {
		return new PEmitterStarField( imageName, numOfParticles );
	}

		public void emitParticle(PParticle p) {
		p.life = plife;

		// Math.abs keeps the random factor in 0 to 0.99, so the velocity jitter runs from -0.5 to
		// 0.49 times spread.
		float sx = spread * ((Math.abs(Perlin.rand.nextInt()) % 100) / 100.0f - 0.5f);
		float sy = spread * ((Math.abs(Perlin.rand.nextInt()) % 100) / 100.0f - 0.5f);
		

		p.setVel(sx, sy);

		// Sizes land between half and about 1.5 times size.
		float s = ((Math.abs(Perlin.rand.nextInt()) % 100) / 100.f) * size + size / 2.0f;
		p.setSize(s, s);
		p.setLoc(emitloc.x + ((Math.abs(Perlin.rand.nextInt()) % 100) / 100.0f - 0.5f) * 0.5f, emitloc.y + ((Math.abs(Perlin.rand.nextInt()) % 100) / 100.0f - 0.5f) * 0.5f);
		p.locz = 0.0f;
		p.velz = 0.03f * (Math.abs(Perlin.rand.nextInt()) % 100) / 100.0f;
	}
}
