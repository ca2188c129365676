package com.norradex.pharaohjump.premium;

import java.util.Random;

/**
 * Shared random source and 1-D gradient noise. noise1 is smooth in its argument, 0 at whole
 * numbers, and stays within -1..1.
 */
public class Perlin {
	public static Random rand = new Random();

	private static final int K_SIZE = 256;
	private static final double[] gradients = new double[K_SIZE];

	static {
		Random r = new Random(1);
		for (int i = 0; i < K_SIZE; i++)
			gradients[i] = r.nextDouble() * 2.0 - 1.0;
	}

	public static double noise1(double x) {
		int i0 = (int) Math.floor(x);
		double t = x - i0;
		double g0 = gradients[i0 & (K_SIZE - 1)];
		double g1 = gradients[(i0 + 1) & (K_SIZE - 1)];
		// Quintic fade between the two gradient ramps; each ramp is at most 0.5 in size here.
		double fade = t * t * t * (t * (t * 6 - 15) + 10);
		return 2.0 * (g0 * t + fade * (g1 * (t - 1) - g0 * t));
	}
}
