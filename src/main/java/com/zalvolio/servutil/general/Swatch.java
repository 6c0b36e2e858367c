/*
 * Measures elapsed wall-clock milliseconds from a mark set by start or reset; until then the mark
 * is 0, so lap gives milliseconds since the epoch.
 */
package com.zalvolio.servutil.general;

public
class Swatch
{
	long	m_time;
	
	
	public Swatch()
	{
		m_time = 0;
	}
	
	
	public long reset()
	{
		long	t;

		t = m_time;
		m_time = System.currentTimeMillis();

		return (m_time - t);
	}
	
	
	public String toString()
	{
		return(new String("(" + lap() + "ms)"));
	}
	
	
	public long lap()
	{
		return(System.currentTimeMillis() - m_time);
	}
	
	
	public void start()
	{
		m_time = System.currentTimeMillis();
	}
	
}
