/*
 * Receives the home-page module list reply for ModuleListManager. A 200 body that parses is
 * written to the JSON cache under manager.tag. Any other outcome falls back to the last cached
 * copy: a network failure, a non-200 status, a null body, or a body that does not parse.
 * parseModuleList itself sets ModuleListManager.moduleList and notifies the listener. The
 * assignments here store that same result again.
 */
package com.obbetia.irredkey.helper;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class HomeDataHandler extends AsyncHttpResponseHandler {
    final ModuleListManager manager;

    HomeDataHandler(ModuleListManager moduleListmanager)
    {
        super();
        manager = moduleListmanager;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte body[], Throwable throwable) {
        String cachaJson = com.obbetia.irredkey.helper.JsonCacheManager.getInstance().loadData(manager.tag);
        if (cachaJson != null)
        {
            // With no cached file, moduleList keeps whatever value it already had.
            ModuleListManager.moduleList = manager.parseModuleList(cachaJson);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte body[]) {
    	String cachaJson = null;
        Log.d(manager.tag, (new StringBuilder("queryHomeData.onSuccess: ")).append(statusCode).toString());
        Log.d(manager.tag, (new StringBuilder("queryHomeData.onSuccess: ")).append(body != null ? new String(body) : "null").toString());
        if (statusCode == 200 && body != null)
        {
        	cachaJson = new String(body);
        	ModuleListManager.moduleList = manager.parseModuleList(cachaJson);
        	if(ModuleListManager.moduleList != null)
        	{
        		// This handler writes the cache only with a body that parsed, so the fallback
        		// reads below get data that parsed before.
        		JsonCacheManager.getInstance().saveData(manager.tag, cachaJson);
        	}else{
        		// the response could not be parsed, use the cached copy instead
        		cachaJson = com.obbetia.irredkey.helper.JsonCacheManager.getInstance().loadData(manager.tag);
        		// parseModuleList has already set moduleList to null for the bad body, so with no
        		// cache it stays null.
        		if (cachaJson != null)
        		{
        			ModuleListManager.moduleList = manager.parseModuleList(cachaJson);
        		}
        	}
        } else
        {
        	cachaJson = com.obbetia.irredkey.helper.JsonCacheManager.getInstance().loadData(manager.tag);
        	if (cachaJson != null)
            {
            	ModuleListManager.moduleList = manager.parseModuleList(cachaJson);
            }
        }
    }
}
