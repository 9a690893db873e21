/*
 * Gives random integers in an inclusive range from java.util.Random, and also derives seed, stepB
 * and stepC from the clock and free memory.
 */
import java.util.Random;

public final class RandomSource
{
	public int seed = 0;
	public int stepB;
	public int stepC;
	
	private Random random;
	
	private void mixSeed()
	{
		this.seed += (int)System.currentTimeMillis();
		this.seed = (int)(this.seed + Runtime.getRuntime().freeMemory());
		
		if(this.seed < 0)
			this.seed = -this.seed;
		
		// Example: a seed of 1000 gives 488, stepB = 488 * 7 % 256 * 4 + 1 = 353, stepC = 353 * 9
		// % 256 * 2 + 1 = 211, and seed = (488 * 353 + 211) % 256 = 187.
		this.seed %= 512;
		this.stepB = this.seed * 7 % 256 * 4 + 1;
		this.stepC = this.stepB * 9 % 256 * 2 + 1;
		this.seed = (this.seed * this.stepB + this.stepC) % 256;
	}
	
	public RandomSource()
	{
		this.seed += (int)System.currentTimeMillis();
		this.seed = (int)(this.seed + Runtime.getRuntime().freeMemory());
		
		if(this.seed < 0)
			this.seed = -this.seed;
		this.random = new Random();
		
		this.mixSeed();
	}
	
	public final int randomBetween(int lowerBound, int upperBound)
	{
		// The modulus is the count of values in the range, so randomBetween(1, 2) yields 1 or 2.
		return lowerBound + Math.abs(this.random.nextInt()) % (upperBound - lowerBound + 1);
	}
}
