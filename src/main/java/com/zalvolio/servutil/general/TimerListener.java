package com.zalvolio.servutil.general;

/**
 * Implements the callback method TimerEvent() used by the Timer class
 */
public interface TimerListener
{
    /**
     * Runs on the Timer thread with the object given to Timer, or null.
     */
    public void TimerEvent(Object object);
}
