/*
 * Flame emitter whose particles step through five numbered texture frames as their life runs down,
 * and die five times faster than the default decay.
 */
package com.norradex.pharaohjump.premium;

public class PEmitterFlame extends PEmitter implements ResourceAsset {
	public static final int K_N_FLAME_FRAME = 5;
	int[] tid;
	
	public static PEmitter initWithImageName(String imageName, int numOfParticles) {
		return initWithImageName_2(imageName, numOfParticles);
	}

	public PEmitterFlame(String imageName, int numOfParticles) {
		super( imageName, numOfParticles );
		
		size = 0.25f;
		spread = 0.03f;
		
		tid = new int[K_N_FLAME_FRAME];
		
		m_strImageName = imageName;
		
		load();
		
		ResourceAssetCache.addAsset(this,
				ResourceAssetCache.getUniqueKey("PEmitterFlame"));		
	}
	
	public void load(){
		ResourceController rc = ResourceController.sharedResourceController();
		
		// Frame names replace everything from the first dot, e.g. "fx/flame.png" becomes
		// "fx/flame.1.png" to "fx/flame.5.png"; a name without a dot makes substring throw.
		String imagePre = m_strImageName.substring( 0, m_strImageName.indexOf(".") );
		
		for( int i=0; i<K_N_FLAME_FRAME; i++ ){
			tid[i] = rc.getGLTextureForImage(imagePre + "." + (i+1) + ".png", null);
		}
	}

	public static PEmitterFlame initWithImageName_2(String imageName, int numOfParticles) {
		return new PEmitterFlame( imageName, numOfParticles );
	}

	public void render(float deltaFrame) {
		for (int i = 0; i < particles.size(); i++) {
			PParticle p = particles.get(i);
			// As life falls from 1 to 0 the index runs from 0 to 4; this render only draws, so new
			// flames come from emitParticles.
			p.textureid = tid[(int) ((1.0f - p.life) * (K_N_FLAME_FRAME - 1))];
			p.render(deltaFrame);
		}
	}
	
	public void emitParticle(PParticle p){
		super.emitParticle(p);
		
		p.d_life = 0.05f;
	}
}
