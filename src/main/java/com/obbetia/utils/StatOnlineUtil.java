/*
 * Times a page load, and later visible periods, and reports each through ThirdStatistic.calcEvent
 * in milliseconds.
 */
package com.obbetia.utils;

import com.obbetia.irredkey.statistics.ThirdStatistic;

/**
 * 在线统计工具
 * 
 */
public class StatOnlineUtil
{
	private long mFirstStartTick = 0;
	private long mLoadSuccTick = 0;

	public StatOnlineUtil(){
		
	}
	public void onPageFinished(String label){
		if( mFirstStartTick > 0 )
		{
			mLoadSuccTick = System.currentTimeMillis();
			long period = mLoadSuccTick - mFirstStartTick;
			if( period > 0 )
			{
				ThirdStatistic.calcEvent(label,period);
			}
			// -1 stops onPageStarted from restarting the timer and stops this method from
			// reporting again, so only the first load is timed.
			mFirstStartTick = -1;
		}
	}

	public void onPageStarted(){
		if( mFirstStartTick == 0 )
			mFirstStartTick = System.currentTimeMillis();
	}

	public void onStart(){
		if( mLoadSuccTick != 0 )
			mLoadSuccTick = System.currentTimeMillis();
	}

	public void onStop(String label){
		// Nonzero only after a load has finished; it is not reset here, so a second onStop without
		// onStart measures from the same tick.
		if( mLoadSuccTick != 0 )
		{
			long period = System.currentTimeMillis() - mLoadSuccTick;
			if( period > 0 ){
				ThirdStatistic.calcEvent(label,period);
			}
		}
	}

}
