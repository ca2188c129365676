/*
 * Drives the player character: a Box2D dynamic body that bounces off platforms, drawn each frame
 * as stacked sprite layers. render() first copies the body position into loc, then takes one of
 * two branches. While flying it forces an upward velocity, draws lightning, debris and a flare,
 * and spends the flight budget until flight turns itself off. Otherwise it maps vertical speed
 * onto a jump-animation frame and hands off to renderFire or renderJump. checkContact, damage and
 * itemContact set velocities and the isEmitSparks/isEmitGems flags, which render consumes on its
 * next call. initBody must run before setLoc, render, setMoveVector or any contact method, since
 * they all dereference body.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.jumppack.sound.Sound;
import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;
import com.galrovex.androidgames.math.Vector2;

import javax.microedition.khronos.opengles.GL11;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class MHero {
	/**
	 * Size of phitSound; playPHitSound picks an index with a modulo over this count.
	 */
	public static final int  K_MAX_PHIT_SOUND      = 5;
	/**
	 * Number of gem slots; explodeGems, render and clear scan all of them.
	 */
	public static final int  K_MAX_EXPLODED_GEMS   = 20;
	
	/**
	 * render emits one flame particle per frame until emitCounter reaches this value, and
	 * checkContact resets the counter, so each bounce gives a burst of about 20 frames at
	 * deltaFrame 1.
	 */
	public static final int  K_EMIT_FLAME_COUNTER    = 20; 
	
	public static final String LOGTAG = "MHero"; 
	
	
	/**
	 * Upward speed given to the body when initBody creates it.
	 */
	public static final float K_HERO_JUMP_VELOCITY    = 5.0f; 
	
	MSpriteAnimated jumpAnimUpper;
	MSpriteAnimated jumpAnimLower;
	MSpriteAnimated jumpAnimHead;
	MSpriteAnimated jumpAnimLegsColor;
	MSpriteAnimated jumpAnimChestColor;
	MSpriteAnimated jumpAnimChest;
	
	MSpriteAnimated fireAnimUpper;
	MSpriteAnimated fireAnimHead;
	MSpriteAnimated fireAnimChest; 
	MSpriteAnimated fireAnimChestColor;
	MSpriteAnimated flare;
	
	MSpriteAnimated flyAnim;
	MSpriteAnimated flyAnimUpper;
	MSpriteAnimated flyAnimLower;
	MSpriteAnimated flyAnimHead;
	MSpriteAnimated flyAnimLegsColor;
	MSpriteAnimated flyAnimChestColor;
	MSpriteAnimated flyAnimChest; 
	
	
	MWeapon weapon;
	/**
	 * Phase in [0,1) advanced by 0.01 per unit of deltaFrame and wrapped to 0, so it cycles every
	 * 100 frames at deltaFrame 1; it feeds the Perlin noise that jitters the flare.
	 */
	float animCounter; 
	
	CGPoint loc = new CGPoint();
	CGSize scl = new CGSize();
	/**
	 * Visual tilt in degrees, applied with glRotatef around loc; setMoveVector sets it to -4 times
	 * the smoothed x input.
	 */
	float angle; 
	boolean isFlying;
	/**
	 * Once set by damage or a dangerous spear, setIsFlying and setMoveVector ignore input and the
	 * jump frame uses a fixed vy of -1.5; nothing here clears it.
	 */
	boolean damaged;
	
	float c_fuel;
	/**
	 * Set to 1 on every flying frame and decayed by 0.05 per frame afterwards; three times its
	 * value is subtracted from vy when picking the jump frame, so the pose eases out of flight
	 * over about 20 frames.
	 */
	float c_fly;
	/**
	 * Remaining flight budget, filled from glc.bigjumpheight by pickupFuel and reduced on each
	 * flying frame.
	 */
	float c_bigjumpheight;
	GameLevelController glc;
	
	FXDebrisLite debris; 
	/**
	 * Exponentially smoothed input from setMoveVector; only used to derive angle.
	 */
	CGPoint moveVector = new CGPoint();
	CGPoint lightningTarget = new CGPoint();
	float emitLightningAngle;  
	boolean isEmitLightning;
	
	FXLightning lightning;
	FXSparks sparks;
	Sound jetblastLoop;
	Sound jetblastHit;
	/**
	 * Filled per level in the constructor; for any levelid other than 1, 2 or 3 the entries stay
	 * null.
	 */
	Sound phitSound[] = new Sound[K_MAX_PHIT_SOUND];
	Sound deathFromEnemySound; 
	
	SettingsController sc;
	
	PEmitterFlame emitterFlame;
	Body  body;
	float emitCounter;
	
	/**
	 * A slot is emptied when its gem drops more than 5 units below the hero, when explodeGems
	 * reuses it, or in clear.
	 */
	MItemGems itemGems[] = new MItemGems[K_MAX_EXPLODED_GEMS];
	boolean isEmitGems;
	/**
	 * Set by a spring bounce, which zooms the camera to 0.7; render clears it and restores zoom
	 * 1.0 once the hero starts falling.
	 */
	boolean isCameraSpecialEvent;
	
	MHeroDescriptor heroDescription;
	boolean isEmitSparks;
	boolean isSpringJump;

	/**
	 * Loads the hero descriptor and sounds only; the physics body is created later by initBody.
	 */
	public MHero(){
		sc = SettingsController.shared();
		
		heroDescription = sc.getHero();
		
		CSound csnd = CSound.sharedSoundController();
		
		deathFromEnemySound = csnd.loadSoundWithName("explode.mp3");  
		
		for ( int i = 0; i < K_MAX_EXPLODED_GEMS; i++){
			itemGems[i] = null;
		}
		
		for ( int i = 0; i < K_MAX_PHIT_SOUND; i++){
			// Levels 1 and 3 share the map1 files and level 2 uses map2; for i = 2 the name is
			// "map1_phit_3.mp3" or "map2_phit_3.mp3".
			if ( sc.levelid == 1 ){
				phitSound[i] = csnd.loadSoundWithName("map1_phit_" + (i+1) + ".mp3");
			}else if ( sc.levelid == 2 ){
				phitSound[i] = csnd.loadSoundWithName("map2_phit_" + (i+1) + ".mp3"); 
			}else if ( sc.levelid == 3 ){
				phitSound[i] = csnd.loadSoundWithName("map1_phit_" + (i+1) + ".mp3");
			}
			
		}
	}
	
	public static MHero init() {
		return new MHero();
	}

	public void initBody() {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DYNAMIC;
		bodyDef.position.set(loc.x, loc.y);
		// Fixed rotation keeps the body upright, so angle is purely visual.
		bodyDef.fixedRotation = true;
		
		PhysicsController pc = PhysicsController.shared();		
		body = pc.world.createBody(bodyDef);
		
		PolygonShape shape = new PolygonShape();
		
		// hexagon stretched vertically
		Vec2 v[] = new Vec2[6];
		for ( int i = 0; i < 6; i++ ) {
			v[i] = new Vec2();
			// Vertices lie on a circle of radius 0.2 with y scaled by 2.1; i = 1 gives angle π/3
			// and vertex (0.1, about 0.364), so the shape spans ±0.2 in x and ±0.364 in y.
			float polyangle = (float)( (float)i/(float)6 * Math.PI * 2 );
			v[i].set( (float)Math.cos(polyangle) * 0.2f, (float)Math.sin(polyangle) * 0.2f * 2.1f );
		}
		shape.set( v, 6 );
		

		
		FixtureDef sd = new FixtureDef();
		sd.shape = shape;
		sd.density = 4.0f;
		sd.friction = 1.0f;
		// With zero restitution the physics adds no bounce; every rebound height comes from
		// velocities set in checkContact and damage.
		sd.restitution = 0.0f;
		sd.userData = this;
		sd.filter.groupIndex = 0;

		body.createFixture(sd);

		body.setLinearVelocity( new Vec2( 0.0f, K_HERO_JUMP_VELOCITY ) );
	}

	/**
	 * Ignored while damaged. Starting flight plays the jet sounds, points the flame upward and
	 * zooms in to 0.7; stopping stops the loop, points the flame down and restores zoom 1.0.
	 */
	public void setIsFlying(boolean _isFlying){
		if ( !damaged ){
			
			isFlying = _isFlying; 
			
			if ( isFlying ){
				if ( jetblastLoop != null )
					jetblastLoop.play();
				if ( jetblastHit != null )
					jetblastHit.playForce();
				if ( emitterFlame != null )
					emitterFlame.setDirection(0.0f, 0.02f);
				GlobalController.m_Instance.gamefield.cameraZoom(0.7f);
			}else{
				if ( jetblastLoop != null )
					jetblastLoop.stop();
				if ( emitterFlame != null )
					emitterFlame.setDirection(0.0f, -0.04f);
				GlobalController.m_Instance.gamefield.cameraZoom(1.0f);
			}
		}
	}
	
	/**
	 * Lightning can only be on when a weapon exists; while it is on, the non-flying branch of
	 * render draws renderFire instead of renderJump.
	 */
	public void setIsEmitLightning(boolean emitLightning ){
		if ( weapon != null )
			isEmitLightning = emitLightning;
		else
			isEmitLightning = false; 
	}
	
	public void playPHitSound(){
		int r = Math.abs( Perlin.rand.nextInt() ) % K_MAX_PHIT_SOUND;
		// rand % 100 gives 0..99, divided by 200 gives 0..0.495, and adding 0.5 makes the volume
		// range 0.5..0.995.
		phitSound[r].setVolume( ((float)(Math.abs( Perlin.rand.nextInt() ) % 100)/200.0f) + 0.5f );
		phitSound[r].playForce();
	}
	
	/**
	 * Moves the body directly; the rotation of 0 matches the fixed-rotation body.
	 */
	public void setLoc(float x, float y) {
		loc.x = x;
		loc.y = y;

		body.setTransform(new Vec2(loc.x, loc.y), 0.0f);
	}

	public void render(float deltaFrame) {
		// The physics position is read first so every layer and effect this frame draws at the
		// body's location.
		Vec2 l=body.getPosition();
		loc.x = l.x;
		loc.y = l.y;
		
		
		animCounter += 0.01f * deltaFrame; 
		
		if ( animCounter >= 1.0f )
			animCounter = 0.0f; 
		
		if ( sparks != null )
		sparks.render(deltaFrame);
		
		if ( emitterFlame != null ){
			
			if ( emitCounter < K_EMIT_FLAME_COUNTER ){
				emitCounter += 1.0f * deltaFrame;
				emitterFlame.emitParticles(1, loc);
			}
			
			emitterFlame.render(deltaFrame);
		}
		
		if ( isFlying ){
			lightning.setStart( loc.x, loc.y );
			
			int counterStart = 5;
			int counterEnd = 5;
			
			// counterStart equals counterEnd, so five bolts end 72° apart on an ellipse of radius
			// 1 across and 1.5 tall, centred 1 unit below the hero, each jittered by up to ±0.2 in
			// x and ±0.25 in y. At i = 0 the bolt ends near (loc.x, loc.y + 0.5).
			for ( int i = 0; i < counterStart; i++){
				float a = (float)( (float)i/(float)counterEnd * Math.PI * 2 );
				
				float px = (float)Math.sin(a);
				float py = (float)Math.cos(a) * 1.5f;	
				
				lightning.setEnd( loc.x + px + ((float)(Math.abs(Perlin.rand.nextInt()) % 100)/100.0f - 0.5f)*0.4f, loc.y + py - 1.0f + ((float)(Math.abs(Perlin.rand.nextInt()) % 100)/100.0f - 0.5f)*0.5f);
				lightning.render(deltaFrame);
			}
			
			Vector2 dv = new Vector2(); 
			// Debris gets x speed 0..0.396 and y -1, so it trails below the hero.
			dv.x = (float)((Math.abs(Perlin.rand.nextInt()) % 100)/100.0f)*0.4f;
			dv.y = -1.0f;
			
			if ( debris != null ){
				debris.explodeAtPoint(loc, 2, dv);
				debris.render(deltaFrame);
			}
			
			
			// Scale and offset sample the noise at different offsets (25, 10, 20), so the flare's
			// size and position wobble independently.
			float s = (float)((Perlin.noise1( animCounter * 50.0f + 25.0f ) * 2.0f) + 1.5f);
			
		
			CGPoint p = new CGPoint( (float)Perlin.noise1( animCounter * 50.0f + 10.0 )*0.2f, (float)Perlin.noise1( animCounter * 50.0f + 20.0 )*0.1f );
			
			flare.setLoc( loc.x - 0.64f*s + p.x, loc.y + 0.55f*s + p.y );
			flare.setScl( 0.005f*s, 0.005f*s );
			
			flare.render(deltaFrame);
			
			
			// The fly sprite has not yet been moved this frame when its stored y plus 0.78 is
			// compared with loc.y; the gap is taken from the budget, and flight ends once the
			// budget reaches zero or below.
			if ( flyAnimUpper != null )
				c_bigjumpheight -= (flyAnimUpper.loc.y + 0.78f) - loc.y; 
			else					
				c_bigjumpheight -= (flyAnim.loc.y + 0.78f) - loc.y;
			
			if ( c_bigjumpheight <= 0 )
				setIsFlying(false);
			
			if ( emitterFlame != null )
				emitterFlame.emitParticles(2, loc);
			
			Vec2 v = body.getLinearVelocity(); 
			// While flying, vertical speed is pinned at 9 every frame, and horizontal speed is
			// left to setMoveVector.
			body.setLinearVelocity( new Vec2( v.x, 9.0f) ); 
		
			if ( flyAnim != null ){
				flyAnim.setLoc(loc.x - 0.67f, loc.y + 0.78f );
				flyAnim.render(deltaFrame);
			}
			
			// Positioned even while flying because every fly layer below copies jumpAnimUpper's
			// location.
			if ( jumpAnimUpper != null )
				jumpAnimUpper.setLoc(loc.x - 0.67f, loc.y + 0.78f );
			
			if ( flyAnimLower != null ){
				
				flyAnimLower.setLoc( jumpAnimUpper.loc.x, jumpAnimUpper.loc.y );
				flyAnimLower.render(deltaFrame);
			}
			
			if ( flyAnimUpper != null ){
				
				flyAnimUpper.setLoc( jumpAnimUpper.loc.x, jumpAnimUpper.loc.y );
				flyAnimUpper.render(deltaFrame);
			}
			
			GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
			
			// Legs and chest colour layers are tinted with the descriptor colours, then the colour
			// is reset to white so the chest and head draw untinted.
			if ( heroDescription != null )
				gl.glColor4f( heroDescription.legsColor.x, heroDescription.legsColor.y, heroDescription.legsColor.z , 1.0f);
				
			if ( flyAnimLegsColor != null ){
				flyAnimLegsColor.setLoc( jumpAnimUpper.loc.x, jumpAnimUpper.loc.y );
				flyAnimLegsColor.render(deltaFrame);
			}
			
			if ( heroDescription != null )
				gl.glColor4f( heroDescription.chestColor.x, heroDescription.chestColor.y, heroDescription.chestColor.z , 1.0f);
				
			if ( flyAnimChestColor != null ){
				flyAnimChestColor.setLoc( jumpAnimUpper.loc.x, jumpAnimUpper.loc.y );
				flyAnimChestColor.render(deltaFrame);
			}
			
			gl.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f);
			
			if ( flyAnimChest != null ){
				flyAnimChest.setLoc( jumpAnimUpper.loc.x, jumpAnimUpper.loc.y );
				flyAnimChest.render(deltaFrame);
			}
				
			
			if ( flyAnimHead != null ){
				flyAnimHead.setLoc( jumpAnimUpper.loc.x, jumpAnimUpper.loc.y );
				flyAnimHead.render(deltaFrame);	
			}

			c_fly = 1.0f;
			
		}else{
			if ( jumpAnimLower != null )
				jumpAnimLower.setLoc( loc.x - 0.67f, loc.y + 0.78f );
			
			if ( jumpAnimUpper != null )
			jumpAnimUpper.setLoc( loc.x - 0.67f, loc.y + 0.78f );
			
			Vec2 v = body.getLinearVelocity(); 
			float vy = v.y; 
			
			// A vertical speed of exactly 0 leaves the current jump frame unchanged.
			if ( vy != 0 ){
				
				if ( damaged ){
					vy = -1.5f; 
				
				}else{
					
					if ( c_fly > 0 )
						c_fly -= 0.05*deltaFrame;
					else
						c_fly = 0.0f; 
					
					// Frame f = (N-1) - ((J+vy)/(2J))*(N-1). With J = 10 and N = 21: vy = 10 gives
					// frame 0, vy = 0 gives 10 and vy = -10 gives 20. The c_fly term can push vy
					// below -J; vy = -13 gives 23, which wraps to 23 % 20 = 3. The damaged value
					// of -1.5 is not clamped.
					vy = CLUtils.clamp(vy, -glc.jumpheight, glc.jumpheight); 
					vy = vy - c_fly*3;
				}
				
				// map the vertical velocity onto a frame of the jump animation
				int f = (int)( (jumpAnimLower.n_frame-1) - ((glc.jumpheight + vy)/(glc.jumpheight*2.0f))*(jumpAnimLower.n_frame-1) ) ;	
				
				if ( f > (jumpAnimLower.n_frame-1) ){
					f = ((f)%(jumpAnimLower.n_frame-1));
				}
				
				if ( jumpAnimLower.curentframeid != f ) 
					jumpAnimLower.setCurentframeid( f );
				
				
			}
			
			// The first falling frame ends a spring jump's camera zoom.
			if ( vy < 0 ){
				if ( isCameraSpecialEvent ){
					isCameraSpecialEvent = false;
					GlobalController.m_Instance.gamefield.cameraZoom(1.0f);
					isSpringJump = false; 
				}
			}
			
			if (isEmitLightning) {
				renderFire(deltaFrame);
			}else{
				renderJump(deltaFrame);
			}
		}
		
		
		
		// Gems that fall more than 5 units below the hero are marked picked up and released,
		// freeing their slot.
		for ( int i = 0; i < K_MAX_EXPLODED_GEMS; i++){
			if ( itemGems[i] != null ){				
				itemGems[i].render(deltaFrame);
				if ( itemGems[i].loc.y - loc.y < -5.0f ){
					itemGems[i].pickedup = true;  
					itemGems[i].destroy();
					itemGems[i].release();
					itemGems[i] = null;
				}
			}
		}
		
		
		// Flags raised by checkContact are applied here, so gem spawning and spark emission happen
		// during render rather than inside the contact call.
		if ( isEmitGems ){
			isEmitGems = false;
			explodeGems(loc); 
		}
		
		if ( sparks != null )
		if ( isEmitSparks ){
			isEmitSparks = false; 

			Vec2 hp = body.getWorldCenter();
			sparks.emitInPoint(hp);
		}
		
		
	}
	
	/**
	 * The upper-body frame follows the aim. atan2 of hero minus target points away from the
	 * target, and adding 180 turns it toward the target. A target straight above gives -90 + 180 =
	 * 90°, which with 16 frames is frame 4.
	 */
	public void renderFire(float deltaFrame) {
		if ( fireAnimUpper != null )
			fireAnimUpper.setLoc( loc.x - 0.67f, loc.y + 0.78f );
		
		emitLightningAngle = CLUtils.degrees((float)Math.atan2(loc.y - lightningTarget.y,
				loc.x - lightningTarget.x));
			
		
		emitLightningAngle += 180.0f; 
		
		if ( fireAnimUpper != null ){		
			fireAnimUpper.setCurentframeid((int)(emitLightningAngle / 360.0f * fireAnimUpper.n_frame));
			fireAnimUpper.render(deltaFrame);
		}
		
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		
		// Only the lower body and leg colour layer sit inside the rotation; the upper body, chest
		// and head are drawn unrotated.
		gl.glPushMatrix();
		gl.glTranslatef(loc.x, loc.y, 0.0f);
		gl.glRotatef(angle, 0.0f, 0.0f, 1.0f);
		gl.glTranslatef(-loc.x, -loc.y, 0.0f);
		
		
		if ( jumpAnimLower != null )
		jumpAnimLower.render(deltaFrame);
		
		if ( heroDescription != null )
			gl.glColor4f( heroDescription.legsColor.x, heroDescription.legsColor.y, heroDescription.legsColor.z , 1.0f);
			
		if ( jumpAnimLegsColor != null ){
			// The overlay layers copy the base layer's frame and position so they line up exactly.
			jumpAnimLegsColor.setCurentframeid( jumpAnimUpper.curentframeid );
			jumpAnimLegsColor.setLoc( jumpAnimUpper.loc.x, jumpAnimUpper.loc.y );
			jumpAnimLegsColor.render(deltaFrame);
		}
		
		gl.glPopMatrix();
		
		if ( heroDescription != null )
			gl.glColor4f( heroDescription.chestColor.x, heroDescription.chestColor.y, heroDescription.chestColor.z , 1.0f);
			
		if ( fireAnimChestColor != null ){
			fireAnimChestColor.setCurentframeid(fireAnimUpper.curentframeid);
			fireAnimChestColor.setLoc( fireAnimUpper.loc.x, fireAnimUpper.loc.y );
			fireAnimChestColor.render(deltaFrame);
		}
		
		gl.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f);
		
		
		
		if ( fireAnimChest != null ){
			fireAnimChest.setLoc( jumpAnimUpper.loc.x, jumpAnimUpper.loc.y );
			fireAnimChest.setCurentframeid(fireAnimUpper.curentframeid);
			fireAnimChest.render(deltaFrame);
		}
		
		if ( fireAnimHead != null ){
			fireAnimHead.setLoc( jumpAnimUpper.loc.x, jumpAnimUpper.loc.y );
			fireAnimHead.setCurentframeid(fireAnimUpper.curentframeid);
			fireAnimHead.render(deltaFrame);
		}
				
		// The beam runs from the hero to the current lightning target.
		if ( weapon != null ){	
			weapon.setStart(loc.x, loc.y);
			weapon.setEnd(lightningTarget.x, lightningTarget.y);
			weapon.render(deltaFrame);
		}
		
	}
	
	/**
	 * Draws every layer tilted by angle. The upper body and overlays take their frame from
	 * jumpAnimLower, whose frame render set from vertical speed.
	 */
	public void renderJump(float deltaFrame){
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		
		gl.glPushMatrix();
		gl.glTranslatef(loc.x, loc.y, 0.0f);
		gl.glRotatef(angle, 0.0f, 0.0f, 1.0f);
		gl.glTranslatef(-loc.x, -loc.y, 0.0f);
		
		if ( jumpAnimUpper != null )
			jumpAnimUpper.setCurentframeid( jumpAnimLower.curentframeid );
		
		if ( jumpAnimLower != null )
		jumpAnimLower.render(deltaFrame);
		
		if ( jumpAnimUpper != null )
		jumpAnimUpper.render(deltaFrame);
		
		if ( heroDescription != null )
		gl.glColor4f( heroDescription.legsColor.x, heroDescription.legsColor.y, heroDescription.legsColor.z , 1.0f);
			
		if ( jumpAnimLegsColor != null ){
			jumpAnimLegsColor.setCurentframeid( jumpAnimUpper.curentframeid );
			jumpAnimLegsColor.setLoc( jumpAnimUpper.loc.x, jumpAnimUpper.loc.y );
			jumpAnimLegsColor.render(deltaFrame);
		}
		if ( heroDescription != null )
			gl.glColor4f( heroDescription.chestColor.x, heroDescription.chestColor.y, heroDescription.chestColor.z , 1.0f);
			
		if ( jumpAnimChestColor != null ){
			jumpAnimChestColor.setCurentframeid(jumpAnimUpper.curentframeid);
			jumpAnimChestColor.setLoc( jumpAnimUpper.loc.x, jumpAnimUpper.loc.y );
			jumpAnimChestColor.render(deltaFrame);
		}
		gl.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f);
		
		if ( jumpAnimChest != null ){
			jumpAnimChest.setLoc( jumpAnimUpper.loc.x, jumpAnimUpper.loc.y );
			jumpAnimChest.setCurentframeid(jumpAnimUpper.curentframeid);
			jumpAnimChest.render(deltaFrame);
		}
		
		if ( jumpAnimHead != null ){
			jumpAnimHead.setLoc( jumpAnimUpper.loc.x, jumpAnimUpper.loc.y );
			jumpAnimHead.setCurentframeid(jumpAnimUpper.curentframeid);
			jumpAnimHead.render(deltaFrame);
		}
		
		gl.glPopMatrix();
	}
	
	/**
	 * Setting a target also turns lightning on, provided a weapon exists.
	 */
	public void setLightningTarget(float x, float y){
		lightningTarget.x = x; 
		lightningTarget.y = y; 
		
		setIsEmitLightning(true);
	}

	public void setMoveVector(float x, float y){
		float acc_smooth = 0.8f; 
		
		// Each call keeps 80% of the old value. Holding x = 1 from 0 gives 0.2, 0.36, 0.488…, so
		// angle goes -0.8, -1.44, -1.952. The body's x velocity takes the raw x.
		moveVector.x = (1.0f-acc_smooth) * x + ( moveVector.x * acc_smooth );
		moveVector.y = (1.0f-acc_smooth) * y + ( moveVector.y * acc_smooth );
		
		if ( !damaged ){
			Vec2 v = body.getLinearVelocity();
			body.setLinearVelocity( new Vec2( x, v.y ) );
			angle = -4 * moveVector.x;
		}
	}
	
	public void explodeGems(CGPoint _loc) {
		// n becomes min(gems, 20): 7 gems gives -13 + 20 = 7, 30 gems gives 20, and negative gems
		// give a negative n, so no gems spawn.
		float n = sc.gems - K_MAX_EXPLODED_GEMS;
		
		if (n < 0) {
			n += K_MAX_EXPLODED_GEMS;
		} else {
			n = K_MAX_EXPLODED_GEMS;
		}

		for (int i = 0; i < n; i++) {
			CGPoint p = new CGPoint(_loc.x - 0.1f, _loc.y + 0.7f );
			// Each gem starts 0.1 left of and 0.7 above the hero, with x speed in [-4, 3.92] and y
			// speed in [4, 7.96].
			Vec2 v = new Vec2(((float)(Math.abs( Perlin.rand.nextInt() ) % 100 )/100.0f  - 0.5f ) * 8.0f, (float)(Math.abs( Perlin.rand.nextInt() ) % 100 )/100.0f * 4.0f + 4.0f );
			
			if (itemGems[i] != null) {
				itemGems[i].destroy();
				itemGems[i].release();
				itemGems[i] = null;
			}
			itemGems[i] = MItemGems.initWithPoint(p, v);
		}
		// The player keeps 40% of their gems, truncated: 30 becomes 12 and 7 becomes 2.
		sc.gems = (int) (sc.gems * 0.4);
		if ( sc.gems < 0 )
			sc.gems = 0; 
	}
	
	
	/**
	 * Does nothing if the enemy is already killed or the hero is already damaged.
	 */
	public void damage(MEnemy _enemy) {
		Log.v(LOGTAG, "DAMAGE" );
		
		if ( !_enemy.isKilled )
		if ( !damaged ){
			if ( _enemy != null ) {
								
				Vec2 hp = body.getWorldCenter();
				Vec2 ep = _enemy.body.getWorldCenter();
				
				Log.v(LOGTAG, "try kill enemy y:" + (hp.y - ep.y) + " x:" + Math.abs( hp.x - ep.x ) );
				
				// landing on top of the enemy kills it, any other contact kills the hero
				if ( hp.y > ep.y && ( Math.abs( hp.x - ep.x ) < 0.3 )) {					
					_enemy.health = 0.0f;
					_enemy.setIsKilled(true);
					body.setLinearVelocity( new Vec2( 0.0f, glc.jumpheight ) );
					GlobalController.m_Instance.gamefield.cameraShake();
				}else{
					deathFromEnemySound.playForce(); 
					damaged = true; 
					// A damaged hero pops up at speed 4 and, with damaged set, no longer responds
					// to steering.
					body.setLinearVelocity(new Vec2( 0.0f, 4.0f ) );
					GlobalController.m_Instance.gamefield.cameraShake();
				}
			}
		}
	}
	
	/**
	 * The budget is filled before setIsFlying, which does nothing if the hero is damaged.
	 */
	public void pickupFuel(){
		c_bigjumpheight = glc.bigjumpheight; 
		setIsFlying(true);
	}

	public void itemContact(MItem item) {
		// pickup is called for every item, whatever its type, before the type-specific effect.
		item.pickup();
		
		if ( item instanceof MItemJerrycan )
			pickupFuel(); 
		else if ( item instanceof MItemClock )
			GlobalController.m_Instance.gamefield.powerupClock(true);
		else if ( item instanceof MItemSpring )
			GlobalController.m_Instance.gamefield.powerupSpring(true);
	}

	/**
	 * Acts only when not flying, when the hero's centre is more than 0.23 above the platform top
	 * (centre y plus height), and when the hero is falling or still. It returns false on every
	 * path.
	 */
	public boolean checkContact(MPlatform platform) {

		if (!isFlying) {

			Vec2 hp = body.getWorldCenter();
			Vec2 pp = platform.body.getWorldCenter();

			if ( hp.y - 0.23 > pp.y + platform.height) {
				
				Vec2 v = body.getLinearVelocity();

				if (v.y <= 0) {
					
					isEmitSparks = true;
					
					if ( platform instanceof MPlatformBomb ){
						playPHitSound(); 
						body.setLinearVelocity(new Vec2(0.0f, glc.jumpheight));
						
						// Gems burst only from a bomb platform that has not yet exploded.
						if  ( !((MPlatformBomb)platform).exploded ) { 
							isEmitGems = true;
						}
					}else if ( platform instanceof MPlatformSpring && !((MPlatformSpring)platform).isActivated ){
						((MPlatformSpring)platform).isActivated = true; 
						isCameraSpecialEvent = true;
						GlobalController.m_Instance.gamefield.cameraZoom(0.7f);
						isSpringJump = true; 
						playPHitSound();
						body.setLinearVelocity(
								new Vec2(0.0f, glc.jumpheight * 1.8f ));
					} else if ( platform instanceof MPlatformSpear && ((MPlatformSpear)platform).isDanger ){
						damaged = true; 
						body.setLinearVelocity(new Vec2( 0.0f, 4.0f ) );
						GlobalController.m_Instance.gamefield.cameraShake();
					}else{
						playPHitSound();

						// While the clock power-up counter is positive, normal bounces reach 1.3
						// times the jump height.
						if (GlobalController.m_Instance.gamefield.c_powerup_clock > 0) {

							body.setLinearVelocity(new Vec2(0.0f,
									glc.jumpheight * 1.3f));

						} else {

							body.setLinearVelocity(new Vec2(0.0f,
									glc.jumpheight));

						}
					}

					// Restarts the flame burst that render emits after each bounce.
					emitCounter = 0.0f;
					platform.contactWithHero();
					return false;
				}
			}
		}

		return false;
	}

	/**
	 * Releases every occupied gem slot and clears the sparks effect.
	 */
	public void clear() {
		for ( int i = 0; i < K_MAX_EXPLODED_GEMS; i++){
			
			if ( itemGems[i] != null ){
				itemGems[i].destroy();
				itemGems[i].release();
				itemGems[i] = null;
			}
		}
		
		if ( sparks != null )
		sparks.clear();
	}
	
	
}
