/*
 * Client for the GeneralSearch controller in the mediaFactory namespace. The constructors fix a
 * factory string and, optionally, a compiled sysCondition built from a media source. search and
 * searchAC attach both to each request, while getHotWords and getFirstchars send only their own
 * arguments. Each method fills a string map, calls the inherited callFunc by remote function name,
 * and parses the reply text with SkyJSONUtil. A null reply from callFunc makes toString throw.
 */
package com.obbetia.webSDK.webservice.search;

import com.alibaba.fastjson.TypeReference;
import com.obbetia.webSDK.factory.WebComplexFactory;
import com.obbetia.webSDK.utils.SkyJSONUtil;
import com.obbetia.webSDK.webservice.RestClient;
import com.obbetia.webSDK.webservice.base.BaseService;
import com.obbetia.webSDK.webservice.base.ResultList;
import com.obbetia.webSDK.webservice.resource.Media;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 新的搜索接口
 * Search是一个公用的类,但是注意!调用的方法与传入的实体类型需要相同才能进行反序列化.
 *
 * @param <T>
 */
public class Search<T> extends BaseService {
    public static String FUNCION_NAME_SPACE = "mediaFactory";
    public static String CONTROLLER_NAME = "GeneralSearch";
    /**
     * 属性
     */
    private Class<T> entityClass;
    /**
     * Sent as the factory parameter by search and searchAC. Both constructors call toString on it,
     * so a null factory throws NullPointerException at construction.
     */
    private String _factory;

    /**
     * Null means no sysCondition parameter is sent. Otherwise it holds the compiled source map;
     * for example, sysSource "abc" gives the compiled form of {"source":"abc"}.
     */
    private String _sysCondition;

    /**
     * 构造函数
     *
     * @param domain       域名
     * @param entityClass  实体类
     * @param factory      厂商
     */
    public Search(String domain, Class<T> entityClass, String factory) {
        super(domain, FUNCION_NAME_SPACE, CONTROLLER_NAME);
        this.entityClass = entityClass;
        this._factory = factory.toString();
    }

    /**
     * 构造函数
     *
     * @param domain       域名
     * @param entityClass  实体类
     * @param factory      厂商
     * @param sysSource    媒资源
     */
    public Search(String domain, Class<T> entityClass, String factory, String sysSource) {
        super(domain, FUNCION_NAME_SPACE, CONTROLLER_NAME);
        this.entityClass = entityClass;
        this._factory = factory.toString();

        // An empty sysSource turns the filter off. A null sysSource is not equal to "", so it
        // takes the else branch and a map with a null source is compiled.
        if ("".equals(sysSource)) {
            this._sysCondition = null;
        } else {
            Map sysConditionMap = new HashMap<String, String>();
            sysConditionMap.put("source", sysSource);
            this._sysCondition = SkyJSONUtil.getInstance().compile(sysConditionMap);
        }

    }

    /**
     * 索搜节目
     *
     * @param key       搜索指定关键字
     * @param condition 搜索条件{"media":{"screen":"true"}}(JsonObject的字符串)/条件为空字符串搜全部 添加此字段,对于卡通片使用sc过滤
     * @param page      当前页
     * @param pagesize  分页大小
     * @param channel   频道
     * @return 索搜结果
     */
    public ResultList<SearchObject> search(String key, String condition, int page, int pagesize, String channel) {
        Map<String, String> inParams = new HashMap<String, String>();
        inParams.put("factory", this._factory);
        // condition goes out unchanged, so an empty string searches everything. The channel
        // argument is sent under the remote name topCat.
        inParams.put("condition", condition);
        inParams.put("key", key);
        inParams.put("topCat", channel);
        inParams.put("page", String.valueOf(page));
        inParams.put("pagesize", String.valueOf(pagesize));
        // Added only when the four-argument constructor got a non-empty sysSource; the
        // three-argument constructor leaves it null.
        if (this._sysCondition != null) {
            inParams.put("sysCondition", this._sysCondition);
        }
        Object result = this.callFunc("search", inParams);
        String jsonStr = result.toString();
        return SkyJSONUtil.getInstance().parseObject(jsonStr,
                new TypeReference<ResultList<SearchObject>>() {
                });
    }

    /**
     * 索搜节目AC
     *
     * @param key      搜索指定关键字
     * @param user     user
     * @param page     当前页
     * @param pagesize 分页大小
     * @param channel  频道
     * @param flag     是否需要计算总数的标识
     * @return 索搜结果
     */
    public ResultList<SearchObject> searchAC(String key, String user, int page, int pagesize, String channel, String flag) {
        Map<String, String> inParams = new HashMap<String, String>();
        inParams.put("factory", this._factory);
        // The user argument is sent in the condition slot, and the same remote search function is
        // called as by search. flag is the only extra parameter and marks whether the total should
        // be counted.
        inParams.put("condition", user);
        inParams.put("key", key);
        inParams.put("topCat", channel);
        inParams.put("flag", flag);
        inParams.put("page", String.valueOf(page));
        inParams.put("pagesize", String.valueOf(pagesize));
        if (this._sysCondition != null) {
            inParams.put("sysCondition", this._sysCondition);
        }
        Object result = this.callFunc("search", inParams);
        String jsonStr = result.toString();
        return SkyJSONUtil.getInstance().parseObject(jsonStr, new TypeReference<ResultList<SearchObject>>() {

        });
    }

    /**
     * 获取热词
     *
     * @param num      num
     * @param pagesize pagesize
     * @return 热词
     */
    public List<SearchHotWords> getHotWords(int num, int pagesize) {
        Map<String, String> inParams = new HashMap<String, String>();
        // num and pagesize are sent under the remote names type and size. No factory or
        // sysCondition is attached, unlike search and searchAC.
        inParams.put("type", String.valueOf(num));
        inParams.put("size", String.valueOf(pagesize));
        Object result = this.callFunc("getHotwords", inParams);
        String jsonStr = result.toString();
        return SkyJSONUtil.getInstance().parseArray(jsonStr, SearchHotWords.class);
    }

    /**
     * 获取首字母Search后端接口
     *
     * @param firstchars firstchars
     * @param start      start
     * @param len        len
     * @return 获取首字母Search后端接口
     */
    public ResultList<SearchFirstcharsList> getFirstchars(String firstchars, int start, int len) {
        Map<String, String> inParams = new HashMap<String, String>();
        inParams.put("firstchars", firstchars);
        inParams.put("start", String.valueOf(start));
        inParams.put("len", String.valueOf(len));
        // Like getHotWords, this request carries no factory or sysCondition.
        Object result = this.callFunc("getFirstchars", inParams);
        String jsonStr = result.toString();
        return SkyJSONUtil.getInstance().parseObject(jsonStr, new TypeReference<ResultList<SearchFirstcharsList>>() {
        });
    }

    /**
     * 测试方法
     */
    public static void main(String[] args) throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        WebComplexFactory factory = WebComplexFactory.getInstance("dev.api.example");
        RestClient.setSession("SESSION_ID_PLACEHOLDER");
        Search<SearchObject> barc = factory.getClassInstance(Search.class, SearchObject.class, "iqiyi");
        // Passes an empty user and channel and the flag "1", so condition and topCat go out as
        // empty strings and a total count is requested.
        ResultList<SearchObject> lst = barc.searchAC("A", "", 0, 10, "", "1");
        if (lst != null) {
            System.out.println(lst.flag);
            Iterator<SearchObject> it = lst.result.iterator();
            while (it.hasNext()) {
                SearchObject item = it.next();
                // Each SearchObject carries its payload in result, parsed here into Media. The
                // caller must pick the type that matches the method called, as the class note
                // warns.
                Media media = SkyJSONUtil.getInstance().parse(item.result, Media.class);
                System.out.print(media.id);
                System.out.println("|||||| " + media.title);
            }
        }
    }
}
