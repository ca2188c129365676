package com.norradex.pharaohjump.premium;

import javax.microedition.khronos.opengles.GL11;

/**
 * The GL surface view and the GL that its thread hands to the renderer in onSurfaceCreated.
 */
public class GLGraphics {
	public EAGLView glView;
	public GL11 gl;

	public GLGraphics(EAGLView glView) {
		this.glView = glView;
	}

	public GL11 getGL() {
		return gl;
	}

	public void setGL(GL11 gl) {
		this.gl = gl;
	}
}
