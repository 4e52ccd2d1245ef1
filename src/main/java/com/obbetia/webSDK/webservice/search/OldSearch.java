/*
 * Wraps the remote search service under the aggregation namespace and search controller. Each
 * method packs its arguments into a string map, sends it through the inherited callFunc under a
 * remote function name, and parses the reply text with SkyJSONUtil. search calls the remote
 * "search" function, getHotWords calls "listTop" or "getHotwords" depending on the overload, and
 * getFirstchars calls "getFirstchars". The methods share no state beyond what the constructor
 * hands to BaseService, so they can be called in any order.
 */
package com.obbetia.webSDK.webservice.search;

import com.alibaba.fastjson.TypeReference;
import com.obbetia.webSDK.factory.WebComplexFactory;
import com.obbetia.webSDK.utils.SkyJSONUtil;
import com.obbetia.webSDK.webservice.RestClient;
import com.obbetia.webSDK.webservice.base.BaseService;
import com.obbetia.webSDK.webservice.base.ResultList;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老版本的搜索接口
 *
 * @param <T>
 */
public class OldSearch<T> extends BaseService {
    /**
     * Passed with CONTROLLER_NAME to the BaseService constructor, which together with the domain
     * selects the remote endpoint for every call below.
     */
    public static String FUNCION_NAME_SPACE = "aggregation";
    public static String CONTROLLER_NAME = "search";

    private Class<T> entityClass;

    /**
     * 构造函数
     *
     * @param domain       域名
     * @param entityClass  实体类
     */
    public OldSearch(String domain, Class<T> entityClass) {
        super(domain, FUNCION_NAME_SPACE, CONTROLLER_NAME);
        this.entityClass = entityClass;
    }

    /**
     * 索搜节目
     * @param key      搜索关键字
     * @param  page    页索引
     * @param  pagesize  每页数量
     * @param topCat                    顶级栏目，不传则 为所有栏目
     */
    public ResultList<SearchObject> search(String key,  int page, int pagesize,String topCat) {
        // Numbers go out as decimal strings, and a null key or topCat is still put, since HashMap
        // keeps null values.
        Map<String, String> inParams = new HashMap<String, String>();
        inParams.put("key", key);
        inParams.put("topCat", topCat);
        inParams.put("page", String.valueOf(page));
        inParams.put("pagesize", String.valueOf(pagesize));
        // The reply is read through toString, so a null result from callFunc throws
        // NullPointerException here.
        Object result = this.callFunc("search", inParams);
        String jsonStr = result.toString();
        // The anonymous TypeReference subclass keeps the generic ResultList<SearchObject> type for
        // fastjson, which a plain class literal would lose.
        return SkyJSONUtil.getInstance().parseObject(jsonStr,
                new TypeReference<ResultList<SearchObject>>() {
                });
    }

    /**
     * 索搜节目
     * @param key      搜索关键字
     * @param  page    页索引
     * @param  pagesize  每页数量
     * @param topCat                    顶级栏目，不传则 为所有栏目
     * @param policyValue               人群包ID
     */
    public ResultList<SearchObject> search(String key,  int page, int pagesize,String topCat ,String policyValue) {
        // Builds the same request as the four-argument search and adds policyValue, so this is the
        // only search overload that sends the audience filter.
        Map<String, String> inParams = new HashMap<String, String>();
        inParams.put("key", key);
        inParams.put("topCat", topCat);
        inParams.put("page", String.valueOf(page));
        inParams.put("pagesize", String.valueOf(pagesize));
        inParams.put("policyValue", policyValue);
        Object result = this.callFunc("search", inParams);
        String jsonStr = result.toString();
        return SkyJSONUtil.getInstance().parseObject(jsonStr,
                new TypeReference<ResultList<SearchObject>>() {
                });
    }

    /**
     * 获取热词
     *
     * @param type                  热词类型
     * @param size                  获取热词位数
     * @param sysCondition          媒资SC
     */
    public List<SearchHotWords> getHotWords(int type,int size,String sysCondition) {
        Map<String, String> inParams = new HashMap<String, String>();
        inParams.put("type", String.valueOf(type));
        inParams.put("size", String.valueOf(size));
        inParams.put("sysCondition", sysCondition);
        // Unlike the varargs overload, this targets listTop and sends sysCondition. Java prefers
        // fixed-arity methods, so getHotWords(0, 10, "x") lands here and not in the policyValue
        // overload.
        Object result = this.callFunc("listTop", inParams);
        String jsonStr = result.toString();
        return SkyJSONUtil.getInstance().parseArray(jsonStr, SearchHotWords.class);
    }

    /**
     * 获取热词
     *
     * @param type                  热词类型
     * @param size                  获取热词位数
     * @param policyValue           人群包ID
     */
    public List<SearchHotWords> getHotWords(int type, int size, String... policyValue) {
        Map<String, String> inParams = new HashMap<String, String>();
        inParams.put("type", String.valueOf(type));
        inParams.put("size", String.valueOf(size));
        // Only the first policyValue is sent and any extra ones are ignored. With none, as in
        // getHotWords(0, 10), the key is left out entirely.
        if (policyValue != null && policyValue.length > 0) {
            inParams.put("policyValue", policyValue[0]);
        }
        Object result = this.callFunc("getHotwords", inParams);
        String jsonStr = result.toString();
        return SkyJSONUtil.getInstance().parseArray(jsonStr, SearchHotWords.class);
    }

    /**
     * 按首字母搜索推荐
     * @param firstchars              字符字母
     * @param start                   起始页
     * @param len                     每页数据量
     * @param policyValue             人群包id
     */
    public ResultList<SearchFirstcharsList> getFirstchars(String firstchars,int start,int len ,String... policyValue) {
        Map<String, String> inParams = new HashMap<String, String>();
        inParams.put("firstchars", firstchars);
        inParams.put("start", String.valueOf(start));
        inParams.put("len", String.valueOf(len));
        // Same rule as getHotWords: only policyValue[0] is sent, and the key is absent when no
        // value is given.
        if (policyValue != null && policyValue.length > 0) {
            inParams.put("policyValue", policyValue[0]);
        }
        Object result = this.callFunc("getFirstchars", inParams);
        String jsonStr = result.toString();
        return SkyJSONUtil.getInstance().parseObject(jsonStr, new TypeReference<ResultList<SearchFirstcharsList>>() {
        });
    }


    public static void main(String[] args) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        WebComplexFactory factory = WebComplexFactory.getInstance("dev.api.example");
        RestClient.setSession("SESSION_ID_PLACEHOLDER");
        OldSearch<SearchObject> barc = factory.getClassInstance(OldSearch.class, SearchObject.class);
        // The empty topCat string is sent as is rather than omitted.
        ResultList<SearchObject> lst = barc.search("21", 0, 10,"");
        if (lst != null) {
            System.out.println(lst.total);
        }
        // With two arguments only the varargs overload applies, so this calls getHotwords without
        // a policyValue.
        List<SearchHotWords> hotWordList = barc.getHotWords(0, 10);
        if (hotWordList != null) {
            System.out.println(hotWordList.size());
            // Reads the second entry, so a reply with fewer than two hot words makes get throw
            // IndexOutOfBoundsException.
            System.out.println(hotWordList.get(1).key);
        }
    }
}
