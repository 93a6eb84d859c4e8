/*
 * Measures elapsed milliseconds: update returns the time since the previous update and restarts
 * the clock, dt reads it without restarting, and both return 0 before the first update.
 */
package com.welbelia.common;

final class DeltaTime
{    
    private long _startTime;
    private boolean _initialized;

    public static long now()
    {
    	return System.nanoTime() / 1000000;
    }
    
    public long update()
    {
        long dt = dt();
        
        _initialized = true;
        _startTime = DeltaTime.now();
        
        return dt;
    }
    
    public long dt()
    {
        long returnValue = 0;
        
        if (_initialized)
        {
            returnValue = DeltaTime.now() - _startTime;
        }
        
        return returnValue;
    }
}
