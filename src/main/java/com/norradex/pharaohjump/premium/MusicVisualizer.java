/*
 * Animates a music-reactive backdrop: two solid trails driven by one slowly rising phase, two
 * stars fed the current level, and a star field that gains one particle per frame. render advances
 * the phase, then pushes it and level into the parts before drawing them, so level must be set
 * before each render to take effect.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

public class MusicVisualizer {
	public static final int K_NUM_BAR = 100;

	MVStar starLeft;
	MVStar starRight;
	
	MSpriteAnimated lightGlobeLeft;
	MSpriteAnimated lightGlobeRight;
	
	PEmitterStarField starFieldParticles;
	
	FXSolidTrail solidTrailLeft;
	FXSolidTrail solidTrailRight;
	
	float level;

	int fftDataLength;
	
	float phase;
	
	public MusicVisualizer() {
		starLeft = MVStar.init();
		starLeft.setBaseLoc(0.6f, 0.7f);
		starLeft.phase = 0;
		
		starRight = MVStar.init();
		starRight.setBaseLoc(1.4f, 0.7f);
		starRight.phase = 5;
		
		lightGlobeLeft = MSpriteAnimated.initWithName("lightSphere");
		lightGlobeLeft.loop = true;		
		lightGlobeLeft.play = true;
		lightGlobeLeft.speed = 2.0f / 7.0f;
		lightGlobeLeft.setLoc(0.1f, 1.4f);
		// Scales from the sprite's own size; the right globe below mirrors it with a negative
		// width and a smaller factor.
		lightGlobeLeft.setScl(lightGlobeLeft.scl.width * 0.0045f, lightGlobeLeft.scl.height * 0.0045f);
		
		lightGlobeRight = MSpriteAnimated.initWithName("lightSphere");
		lightGlobeRight.loop = true;
		lightGlobeRight.play = true;
		lightGlobeRight.speed = 2.0f / 7.0f;
		lightGlobeRight.setLoc(1.9f, 1.4f);
		lightGlobeRight.setScl(-lightGlobeRight.scl.width * 0.0035f, lightGlobeRight.scl.height	* 0.0035f);

		starFieldParticles = PEmitterStarField.initWithImageName_2("Fx/particle.png", 200);
		starFieldParticles.size = 0.01f;
		starFieldParticles.spread = 0.002f;
		
		solidTrailLeft = FXSolidTrail.init();
		solidTrailRight = FXSolidTrail.init();
	}

	public static MusicVisualizer init() {
		return new MusicVisualizer();
	}

	public int calculateAverageInRange(int start, int length) {
		return 0;
	}

	public void render(float deltaFrame) {
		// wrap the phase at 150 * PI
		if( phase < 471.23889803846896 ){
			// The step is per call, not scaled by deltaFrame, so a wrap takes about 94,248
			// renders.
			phase += 0.005f;
		}
		else{
			phase = 0.f;
		}
		
		solidTrailLeft.setEmitpoint( 0.25f, 0.15f );
		solidTrailLeft.phase = phase;
		solidTrailLeft.render(deltaFrame);
		solidTrailRight.setEmitpoint( 1.8f, 0.15f );
		// Offsetting by 1 keeps the two trails out of step.
		solidTrailRight.phase = phase + 1.f;
		solidTrailRight.render(deltaFrame);
		
		starLeft.level = level;
		starLeft.render(deltaFrame);
		starRight.level = level;
		starRight.render(deltaFrame);
		
		// With plife 1 and PParticle's default decay of 0.01, each particle lives 100 renders, so
		// one per frame keeps about 100 of the 200 pool slots alive.
		starFieldParticles.emitParticles(1, new CGPoint(1.0f, 0.8f));
		starFieldParticles.render(deltaFrame);
	}
}
