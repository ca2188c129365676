/*
 * Draws a horizontal strip of eleven colour steps as an OpenGL triangle strip over a rounded
 * backdrop, and turns drags into hue and lightness changes. setLoc places the vertex pairs. setHue
 * fills the matching per-vertex colours and the clamped centre colour in rgb, then reports to the
 * registered delegate. setLoc must run before render for the strip to have a position.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.Vector2;
import com.galrovex.androidgames.math.Vector3;
import com.galrovex.androidgames.math.Vector4;

import javax.microedition.khronos.opengles.GL11;

public class MainMenuDressingColorPicker {

    /**
     * Each step has a top and a bottom vertex, so the vertex and colour arrays both hold 22
     * entries in the same order.
     */
    public static final int K_MAX_COLORBARSTEPS = 11;

    MButton.MButtonDelegate receiver;

    float hue;
    float lightness;
    Vector4 color[] = new Vector4[K_MAX_COLORBARSTEPS * 2];
    Vector2 vtx[] = new Vector2[K_MAX_COLORBARSTEPS * 2];

    float width = 1.5f;
    CGPoint loc = new CGPoint();

    FXWindowBackdrop backdrop;
    Vector3 rgb = new Vector3();


    public static MainMenuDressingColorPicker init()
    {
        return new MainMenuDressingColorPicker();
    }

    public MainMenuDressingColorPicker()
    {
        for (int i=0; i<K_MAX_COLORBARSTEPS*2; i++)
        {
            color[i] = new Vector4();
            vtx[i] = new Vector2();
        }

        backdrop = FXWindowBackdrop.init();
        backdrop.setSize(width*0.65f, 0.18f);
        backdrop.setRound(0.05f);

        // lightness is still its default 0 here, so the first colours are computed with zero
        // lightness.
        setHue(0);
    }

    public void setLoc(float x, float y)
    {
        loc.x = x;
        loc.y = y;

        // n walks the vertex pairs: step i writes vtx[2i] at y and vtx[2i+1] 0.2 below it, and
        // consecutive pairs form the quads of the strip.
        int n=0;
        for (int i=0; i<K_MAX_COLORBARSTEPS; i++)
        {
            // With width 1.5, step 0 sits at x-0.75 and step 10 at x-0.75+10/11*1.5, about x+0.61.
            vtx[n].x = (i/(float)K_MAX_COLORBARSTEPS * width + x) - width*0.5f;
            vtx[n].y = y;

            vtx[n+1].x = (i/(float)K_MAX_COLORBARSTEPS * width + x) - width*0.5f;
            vtx[n+1].y = y - 0.2f;

            n+=2;
        }

        backdrop.setLoc(loc.x-0.08f, loc.y-0.1f);
    }

    public void setHue(float _hue)
    {
        hue = _hue;
        int n = 0;
        Vector4 components = new Vector4();
        for (int i=0; i<K_MAX_COLORBARSTEPS; i++)
        {
            // Each step shifts the hue by (i/11-0.5)*0.4 around the current hue, at full
            // saturation: -0.2 at step 0 and about +0.16 at step 10.
            CLUtils.HSL2RGB((i/(float)K_MAX_COLORBARSTEPS - 0.5f)*0.4f + hue, 1, lightness, components);
            // l scales each step towards black at the ends: 0 at step 0, about 0.91 at step 5 and
            // about 0.18 at step 10.
            float l = (0.5f - Math.abs(0.5f - i/(float)K_MAX_COLORBARSTEPS)) * 2f;
            color[n].x = components.x*l;
            color[n].y = components.y*l;
            color[n].z = components.z*l;
            color[n].w = 1;

            color[n+1].x = components.x*l;
            color[n+1].y = components.y*l;
            color[n+1].z = components.z*l;
            color[n+1].w = 1;

            n+=2;
        }

        // rgb is the unshifted, unscaled colour of the current hue, clamped to 0..1, and is the
        // picked value.
        CLUtils.HSL2RGB(hue, 1, lightness, components);
        rgb.x = CLUtils.clamp(components.x, 0, 1);
        rgb.y = CLUtils.clamp(components.y, 0, 1);
        rgb.z = CLUtils.clamp(components.z, 0, 1);

        // The picker passes itself as the source, and setLightness also ends up here.
        if (receiver != null)
            receiver.MButtonPerformed(this);
    }

    public void setLightness(float _lightness)
    {
        lightness = _lightness;
        setHue(hue);
    }

    public void setTarget(MButton.MButtonDelegate target)
    {
        receiver = target;
    }

    public void render(float deltaFrame)
    {
        GL11 gl = GlobalController.m_Instance.glGraphics.getGL();


        backdrop.render(deltaFrame);

        // The colour array is enabled only for this draw, so later draws use the single current
        // colour again.
        gl.glEnableClientState(GL11.GL_COLOR_ARRAY);
        gl.glVertexPointer(2, GL11.GL_FLOAT, 0, CLUtils.makeFloatBufferFromVector2Array(vtx));
        gl.glColorPointer(4, GL11.GL_FLOAT, 0, CLUtils.makeFloatBufferFromColorArray(color));

        // Binding texture 0 draws the strip untextured.
        gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);
        gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, K_MAX_COLORBARSTEPS*2);

        gl.glDisableClientState(GL11.GL_COLOR_ARRAY);
    }

    public void touchMove(CGPoint delta)
    {
        // Each setter notifies the receiver, so one drag sends two notifications. A positive delta
        // lowers the value: 125 units span the full lightness range and 250 units the full hue
        // range.
        setLightness(CLUtils.clamp(lightness - delta.y*0.008f, 0, 1));
        setHue(CLUtils.clamp(hue - delta.x*0.004f, 0, 1));
    }

}
