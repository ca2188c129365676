/*
 * Draws a star that wanders around baseLoc. Each render advances phase, moves loc by Perlin.noise1
 * of the phase, and redraws three trails, smoke, a particle emitter and a highlight sprite at the
 * new spot.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

public class MVStar extends MVObject {

	MSpriteStatic hilightSprite;
	PEmitter 	  emiter;
	FXSmoke		  fxsmoke;
	FXTrail		  trailOne;
	FXTrail		  trailTwo;
	FXTrail		  trailThree;
	CGPoint		  baseLoc;
	CGPoint       loc;
	CGSize		  hilightSpriteSize; 		  
	float         phase;
	
	public MVStar() 
	{
		super();
		hilightSprite = MSpriteStatic.initWithName("star_hilight.png");
		fxsmoke  	  = FXSmoke.init();
		trailOne	  = FXTrail.init();
		trailTwo	  = FXTrail.init();
		trailThree	  = FXTrail.init();
		emiter		  = PEmitter.initWithImageName("Fx/particle.png", 200);
		baseLoc		  = new CGPoint();
		loc			  = new CGPoint();
		hilightSpriteSize = new CGSize();
	}
	
	public static MVStar init()
	{
		return new MVStar();
	}
	
	public void setLoc(float x, float y)
	{
		loc.x = x;
		loc.y = y;
	}
	
	public void setBaseLoc(float x, float y)
	{
		baseLoc.x = x;
		baseLoc.y = y;
	}
	
	public void setHilightSpriteSize(float w, float h)
	{
		hilightSpriteSize.width = w;
		hilightSpriteSize.height = h;
	}
	

	@Override
	public void render(float deltaFrame)
	{
		// phase wraps after 150 * PI
		if(phase < 471.23889803846896) 
		{
			// Phase advances by a fixed step per call, not scaled by deltaFrame.
			phase+=0.005;
		}
		else 
		{
			phase=0.0f;
		}
			
		// Noise is scaled by 2, and y samples at half the phase, so it changes more slowly than x.
		setLoc((float)Perlin.noise1(phase)*2 + baseLoc.x,(float)Perlin.noise1(phase*0.5)*2 + baseLoc.y);
		
		trailOne.setEmitpoint(loc.x, loc.y);
		trailOne.phase=phase;
		trailOne.render(deltaFrame);

		trailTwo.setEmitpoint(loc.x, loc.y);
		// Trails two and three use a phase one unit behind and one unit ahead, so the three trails
		// differ.
		trailTwo.phase=phase - 1.0f;
		trailTwo.render(deltaFrame);

		trailThree.setEmitpoint(loc.x, loc.y);
		trailThree.phase=phase + 1.0f;
		trailThree.render(deltaFrame);

		fxsmoke.setEmitpoint(loc.x, loc.y);
		fxsmoke.render(deltaFrame);
		
		emiter.emitParticles(1, loc);
		emiter.render(deltaFrame);
		
		hilightSprite.setCenter(loc.x, loc.y);
		// Highlight size grows with level, starting at 0.2 when level is 0.
		hilightSprite.setSize(level + 0.2f, level + 0.2f);
		hilightSprite.render(deltaFrame);
	}

}
