/*
 * Client for program play records: each method packs the user id and its other arguments into a
 * string map. It sends the map through the inherited callFunc under the matching server function
 * name, then converts the result with toInt or toList. Insert, count, paged list and delete all
 * key records by user_id, and insert and delete also use program_id to identify the program.
 */
package com.obbetia.webSDK.webservice.record;

import com.obbetia.webSDK.webservice.base.BaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 节目点播记录
 * 
 */
public class ProjectRecord extends BaseService {
    public static String FUNCION_NAME_SPACE = "res";
    public static String CONTROLLER_NAME = "ProgramRecord";
    
    public ProjectRecord(String host) {
       super(host,FUNCION_NAME_SPACE, CONTROLLER_NAME);
    }
     

   /**
     * 插入节目播放记录
     * 
     * @param userID
     *            调用接口的用户id
     * @param programId
     *            节目的id
     * @param recordContent
     *            记录内容，默认为空
     */
    public int insertProgramRecord(int userID, int programId,
            String recordContent) {
        Map<String, String> params = new HashMap<String, String>();
        // Integer ids are sent as decimal text, e.g. 42 becomes "42"; the StringBuilder adds
        // nothing beyond String.valueOf.
        params.put("user_id", new StringBuilder(String.valueOf(userID))
                .toString());
        params.put("program_id", new StringBuilder(String.valueOf(programId))
                .toString());
        // recordContent goes into the map exactly as given, null or empty included.
        params.put("record_content", recordContent);
        return callFunc("insertProgramRecord", params).toInt();
    }

    /**
     * @Discription: 获得节目的播放记录总数
     * @param userID
     *            调用接口的用户id
     */
    public int getProgramRecordCount(int userID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", new StringBuilder(String.valueOf(userID))
                .toString());
        return callFunc("getProgramRecordCount", params).toInt();
    }

    /**
     * @Discription: 获得节目的播放记录列表
     * @param userID
     *            调用接口的用户id
     */
    public List<ProjectRecordObj> getProgramRecordList(int userID, int start, int limit) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", new StringBuilder(String.valueOf(userID))
                .toString());
        // start and limit page the list on the server. They are sent as text without checks, so
        // negative values reach the server unchanged.
        params.put("start", new StringBuilder(String.valueOf(start))
                .toString());
        params.put("limit", new StringBuilder(String.valueOf(limit))
                .toString());

        // Each element of the response is mapped to a ProjectRecordObj.
        return callFunc("getProgramRecordList", params).toList(
                ProjectRecordObj.class);
    }

    /**
     * @Discription: 删除节目播放记录
     * @param userID
     *            调用接口的用户id
     */
    public int delProgramRecord(int userID, int programId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", new StringBuilder(String.valueOf(userID))
                .toString());
        params.put("program_id", new StringBuilder(String.valueOf(programId))
                .toString());
        return callFunc("delProgramRecord", params).toInt();
    }

    /**
     * Prints only a marker and makes no service call.
     */
    public static void main(String[] args) {
        System.out.println("===start===");
    }
}
