/*
 * Builds the JSON request body for an offline download operation: an object whose task array holds
 * one entry per album. Add entries carry vid, tvid, name, url and path; start entries carry vid
 * and the request's enum name as category; delete and pause entries carry only vid. Each builder
 * logs its exceptions and returns whatever object it has built so far.
 */
package com.velreren.video.downloader.utils;

import com.velreren.video.downloader.Constants;
import com.velreren.video.downloader.model.OfflineAlbum;
import com.velreren.video.downloader.task.TaskInfo;
import com.velreren.video.utils.LogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineTaskJsonBuilder {

    public static String buildTaskJson(List<OfflineAlbum> albumList, Constants.OperationType operationType,
            TaskInfo.TaskRequest taskRequest) {
        String json = "";

        switch (operationType) {
            case OP_ADD :
                json = buildAddJson(albumList);
                break;
            case OP_DEL :
                json = buildDelJson(albumList);
                break;
            case OP_START :
                json = buildStartJson(albumList,taskRequest);
                break;
            case OP_PAUSE :
                json = buildPauseJson(albumList);
                break;
            default:
                // Unlisted operations get an add body built from no albums, which is {"task":[]}.
                json = buildAddJson(null);
                break;
        }
        return json;
    }
    private static String buildAddJson(List<OfflineAlbum> albumlist){
    	JSONObject jasonObject = new JSONObject();
    	JSONArray jTask = new JSONArray();
    	try{
	    	if(albumlist!=null){
	    		for(OfflineAlbum  album:albumlist){
	    			jTask.put(new JSONObject().put("vid", album.getAuthVrsVid()).put("tvid", album.getAuthVrsTvId()).put("name", album.name).put("url", album.getM3u8()).put("path", album.getPath()));
	    		}
	    	}
	    	// With a null list the task key is still set, giving {"task":[]}.
	    	jasonObject.put("task",jTask);
    	}catch(Exception e){
    		LogUtils.d("Downloader",e.toString());
    	}
    	return jasonObject.toString();
    }
    private static String buildDelJson(List<OfflineAlbum> albumlist){
    	return buildTaskListJson(albumlist);
    }
    private static String buildStartJson(List<OfflineAlbum> albumlist,TaskInfo.TaskRequest taskRequest){
    	JSONObject jasonObject = new JSONObject();
    	JSONArray jTask = new JSONArray();
    	try{
	    	// A null list or taskRequest throws inside the try; task is put only after the loop,
	    	// so that case returns {}.
	    	for(OfflineAlbum  album:albumlist){
	    		jTask.put(new JSONObject().put("vid", album.getAuthVrsVid()).put("category", taskRequest.name()));
	    	}
	    	jasonObject.put("task",jTask);
    	}catch(Exception e){
    		LogUtils.d("Downloader",e.toString());
    	}
    	return jasonObject.toString();
    }
    private static String buildPauseJson(List<OfflineAlbum> albumlist){
    	return buildTaskListJson(albumlist);
    }
    private static String buildTaskListJson(List<OfflineAlbum> albumlist){
        JSONObject jasonObject = new JSONObject();
        JSONArray jTask = new JSONArray();
        try {
            if (albumlist != null) {
                for (OfflineAlbum album : albumlist) {
                    jTask.put(new JSONObject().put("vid", album.getAuthVrsVid()));
                }
                // Unlike buildAddJson, a null list leaves the task key out here, so the body is
                // {}.
                jasonObject.put("task", jTask);
            }
        } catch (Exception e) {
            LogUtils.d("Downloader", e.toString());
        }
        return jasonObject.toString();
    }

}
