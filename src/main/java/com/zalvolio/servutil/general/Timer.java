/*
 * Runs forever, sleeping cycle seconds and then passing the stored object, null by default, to the
 * listener's TimerEvent. An interrupt only cuts one sleep short, and a null listener skips the
 * call.
 */
package com.zalvolio.servutil.general;

/**
	Thread that notifies a TimerListener every <code>cycle</code> seconds.
*/
public
class Timer extends Thread
{

	TimerListener	m_timerListener;
	int				m_cycle;
	Object			m_object;

	public
	Timer(TimerListener timerListener, int cycle)
	{
		m_timerListener	= timerListener;
		m_cycle			= cycle;
		m_object		= null;
	}
	
	public
	Timer(TimerListener timerListener, int cycle, Object object)
	{
		m_timerListener	= timerListener;
		m_cycle			= cycle;
		m_object		= object;
	}
	

	public void run()
	{
		while (true)
		{
			try
			{
				sleep(m_cycle * 1000);
			}
			catch (InterruptedException	ex)
			{
			}

			if (m_timerListener != null)
			{
				m_timerListener.TimerEvent(m_object);
			}
		}
	}

}
