// Stand-in for the device's OpenGL ES renderer, which the GL thread hands to the renderer on a
// device: glGenTextures hands out distinct ids, every other call draws nothing.
package com.norradex.pharaohjump.premium;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL11;

public class StandInGL {
	public static GL11 create() {
		final int[] nextId = { 1 };
		return (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures") && args.length == 3) {
						int[] ids = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++)
							ids[(Integer) args[2] + i] = nextId[0]++;
					}
					Class<?> r = method.getReturnType();
					if (r == boolean.class)
						return false;
					if (r == int.class)
						return 0;
					if (r == float.class)
						return 0f;
					if (r == String.class)
						return "";
					return null;
				});
	}
}
