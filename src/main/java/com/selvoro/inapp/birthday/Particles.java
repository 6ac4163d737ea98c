/*
 * Estimates how many particles the effects can afford from the CPU speed reported by the device.
 * Constructing an instance runs the estimate and stores the result in the static maxParticles. The
 * particle systems read that value when they are created, and until then the default of 100 is
 * used.
 */
package com.selvoro.inapp.birthday;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Particles
{
	private static final float MAX_PARTICLES_DEFAULT 	= 100;
	private static final float MAX_PARTICLES_MAX 		= 400;
	private static final float MAX_PARTICLES_MIN		= 65;
	private static final float MIPS_PARTICLES_FACTOR	= 8;
	
	
	public static float maxParticles					= MAX_PARTICLES_DEFAULT;
	
	Particles()
	{
		maxParticles = getMaxParticles();
	}
	
	/**
	 * Uses the CPU MIPS value from /proc/cpuinfo to calculate number of Particles.
	 * 
	 * @return Number of Particles
	 */
	private int getMaxParticles()
	{
		int maxParticlesTemp 	= (int)MAX_PARTICLES_DEFAULT;
		String result 			= "";
		
		// ...from CPU MIPS
		try
		{
			ProcessBuilder	cmd	= new ProcessBuilder("/system/bin/cat","/proc/cpuinfo");
			Process			process			= cmd.start();
			InputStream		in				= process.getInputStream();
			byte[]			buffer			= new byte[1024];
			int				count;
			try
			{
				while( (count = in.read(buffer)) != -1 )
					result += new String(buffer, 0, count);
			}
			finally
			{
				in.close();
				process.destroy();
			}
		}
		catch( IOException ex )
		{
			// On a read failure the default of 100 is kept.
			ex.printStackTrace();
		}
	
		if(!result.equals(""))
		{
			result = result
				.replaceAll("\n","")
				.replaceAll("\\s","")
				.toLowerCase(Locale.US);
			
			// Whitespace is stripped first, so "BogoMIPS : 1592.52" becomes "bogomips:1592.52" and
			// matches. The greedy replaceFirst keeps only the text after the last "mips:". The
			// digits before the next dot give 1592 / 8 = 199, which is then clamped to 65..400.
			if (result.matches(".*mips:[0-9].*"))
			{
				result = result.replaceFirst("^.*mips:", "");
				
				if(result.indexOf(".")!=-1)
				{
					result = result
							.substring(0,result.indexOf("."))
							.replaceAll("[^\\d]", "");
					
					if(!result.equals(""))
					{
						maxParticlesTemp = (int)(Integer.valueOf(result) / MIPS_PARTICLES_FACTOR);
						
						if(maxParticlesTemp < MAX_PARTICLES_MIN)
							maxParticlesTemp = (int)MAX_PARTICLES_MIN;
						else if(maxParticlesTemp > MAX_PARTICLES_MAX)
							maxParticlesTemp = (int)MAX_PARTICLES_MAX;
					}
				}
			}
		}
		
		return maxParticlesTemp;
	}
}
