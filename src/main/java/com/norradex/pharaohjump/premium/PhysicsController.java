/*
 * Wraps one JBox2D world with a downward gravity of 10 units and advances it once per render call.
 * The step length comes from the SettingsController frame rate, scaled by the level's game speed
 * and by this class's own speed multiplier. The inner contact listener runs before each contact is
 * solved: it decides which hero contacts the solver should ignore, and it applies game effects
 * such as item pickup, enemy kill or hero damage. The constructor reads the settings and level
 * singletons, so both must be obtainable when shared() is first called.
 */
package com.norradex.pharaohjump.premium;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;

public class PhysicsController {

	public static PhysicsController		physicsController;
	
	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards; the
	 * constructor is public, so separate instances can still be made.
	 */
	public static PhysicsController shared(){
		
		if(physicsController == null)physicsController = new PhysicsController();
		
		return physicsController;
		
	}
	
	World				world;
	SettingsController 	sc;
	GameLevelController glc;
	/**
	 * Extra multiplier applied to every step; 1 leaves the step unchanged and 0 freezes the
	 * simulation.
	 */
	float speed = 1f;
	
	public PhysicsController(){
		
		Vec2 gravity = new Vec2(0.0f, -10.0f);
		
		// Lets bodies that have come to rest fall asleep, so the world skips them until a contact
		// or force wakes them.
		boolean doSleep = true;
		
		world = new World(gravity, doSleep);
		
		JumpContactListener contactListener = new JumpContactListener();
		
		world.setContactListener(contactListener);
		
		// The singletons are fetched once here, and render reads their fields again on every call,
		// so changes to fps or gamespeed take effect on the next step.
		sc = SettingsController.shared();
		glc = GameLevelController.shared();
		
	}
	
	public void render(float deltaFrame){
		
		float timeStep;
		
		// For example, fps 30 gives a step of 1/30 ≈ 0.0333 s; with gamespeed 2 and speed 1 the
		// world advances 0.0667 s per call. An fps of zero or below falls back to 1/60. deltaFrame
		// is not used.
		if (sc.fps > 0.0f) {
	        
			timeStep = 1.0f / sc.fps;
			 
	    } else  {
	        
	    	timeStep = 1.0f / 60.0f;
	        
	    }
		
		int velocityIterations = 5;
        int positionIterations = 5;

        world.step(timeStep * glc.gamespeed * speed, velocityIterations, positionIterations);
        // Forces applied during this frame are cleared after the step, so they do not add up again
        // in the next one.
        world.clearForces();
	}
	
	public void renderDebug(){
		
	}
	
	public void addGroundObject(){
		
		BodyDef groundBodyDef = new BodyDef();
		// The box is centred at (160, 20) and setAsBox takes half-extents, so the ground is 200 by
		// 40 and spans x 60–260, y 0–40; a default BodyDef makes it static.
		groundBodyDef.position.set(320 / 2f, 20);
		
		Body groundBody = world.createBody(groundBodyDef);
		PolygonShape groundShape = new PolygonShape();
		groundShape.setAsBox(100, 20);
		
		FixtureDef sd = new FixtureDef();
		sd.shape = groundShape;
		sd.friction = 0.8f;
		
		groundBody.createFixture(sd);
		
	}
	
	public class JumpContactListener implements ContactListener{
		
		JumpContactListener(){
		}
		
		@Override
		public void beginContact(Contact contact){
			
		}

		@Override
		public void endContact(Contact contact) {
			
		}

		@Override
		public void postSolve(Contact contact, ContactImpulse impulse) {
			
		}

		@Override
		public void preSolve(Contact contact, Manifold oldManifold) {
			
			// JBox2D calls preSolve on every step for each touching fixture pair;
			// setEnabled(false) skips the collision response for that step only.
			Fixture ffA = contact.getFixtureA();
			Fixture ffB = contact.getFixtureB();
			
			Object ua = ffA.getUserData();
			Object ub = ffB.getUserData();
			
			// Sparks and the hero never push each other, whichever fixture comes first.
			if(((ua instanceof FXSparks) && (ub instanceof MHero)) || (ub instanceof FXSparks) && (ua instanceof MHero)){
				
				contact.setEnabled(false);
				
			}
			
			if((ua instanceof MHero)||(ub instanceof MHero)){
				
				// While the hero is damaged, it passes through every contact and none of the item,
				// platform or enemy rules below apply.
				if((ua instanceof MHero)&&(((MHero)ua).damaged)){
					contact.setEnabled(false);
				}else if((ub instanceof MHero)&&(((MHero)ub).damaged)){
					contact.setEnabled(false);
				}else{
					// The cast assumes that when one fixture is a platform, the other is the hero;
					// if checkContact returns false, the hero passes through the platform for this
					// step.
					if(ua instanceof MPlatform){
						if(!((MHero)ub).checkContact((MPlatform)ua)) contact.setEnabled(false);
					}
					if(ub instanceof MPlatform){
						if(!((MHero)ua).checkContact((MPlatform)ub)) contact.setEnabled(false);
					}
					// Touching an item hands it to the hero and never blocks movement.
					if(ua instanceof MItem){
						((MHero)ub).itemContact((MItem)ua);
						contact.setEnabled(false);
					}else if(ub instanceof MItem){
						((MHero)ua).itemContact((MItem)ub);
						contact.setEnabled(false);
					}
					// A flying hero kills the enemy by zeroing its health and setting isKilled;
					// otherwise the hero takes damage from it. In both cases the bodies do not
					// collide.
					if(ua instanceof MEnemy){
						
						if(((MHero)ub).isFlying){
							((MEnemy)ua).health = 0f;
							((MEnemy)ua).isKilled = true;
						}else{
							((MHero)ub).damage((MEnemy)ua);
						}
						
						contact.setEnabled(false);
					}
					// Mirror of the previous case, with the enemy as fixture B.
					if(ub instanceof MEnemy){
						
						if(((MHero)ua).isFlying){
							((MEnemy)ub).health = 0f;
							((MEnemy)ub).isKilled = true;
						}else{
							((MHero)ua).damage((MEnemy)ub);
						}
						
						contact.setEnabled(false);
					}
				}
			}
			
		}
		
	}
	
	
	
	/** This class holds the simulation settings. */
	public class Settings {
		float hz; // Simulation time step
		int velocityIterations; // Velocity iterations
		int positionIterations; // Position iterations
		
		int drawStats; // Whether to draw statistics
		int drawShapes; // Whether to draw bodies.
		int drawJoints; // Whether to draw joints.
		int drawAABBs; // Whether to draw
		// Axis-Aligned Bounding
		// Boxes.
		int drawPairs; // Whether to draw broad-phase
		// pairs.
		int drawContactPoints; // Whether to draw contact points.
		int drawContactNormals; // Whether to draw contact normals.
		int drawContactForces; // Whether to draw objects that are
		// involved in contact forces.
		int drawFrictionForces; // Whether to draw objects that are
		// involved in friction forces.
		int drawCOMs; // Whether to draw center of masses.
		int enableWarmStarting; // Whether to turn on warm starting.
		int enableContinuous; // Whether to turn on TOI.
		int pause; // Whether to start paused.
		int singleStep; // Whether to single step.
		
		/**
		 * Defaults are 60 Hz, 10 velocity and 4 position iterations; render does not read these
		 * and uses its own fixed 5 and 5.
		 */
		public Settings() {
			hz = 60.0f;
			velocityIterations = 10;
			positionIterations = 4;
			drawShapes = 1;
			drawJoints = 1;
			enableWarmStarting = 1;
			enableContinuous = 1;
			drawStats = 0;
			drawAABBs = 0;
			drawPairs = 0;
			drawContactPoints = 0;
			drawContactNormals = 0;
			drawContactForces = 0;
			drawFrictionForces = 0;
			drawCOMs = 0;
			pause = 0;
			singleStep = 0;
		}
	}
	
}
