/*
 * Walks the media resource tree for one entity type. listObjects pages the children of a node,
 * starting at the entity's top category when no node is given, and showObject fetches the full
 * entity for a node that is a resource set. An internal Resource<T> on the same host supplies the
 * type ID and the entity lookup. Path listing goes through this class's own callFunc under the
 * Path controller.
 */
package com.obbetia.webSDK.webservice.resource;

import com.alibaba.fastjson.TypeReference;
import com.obbetia.webSDK.factory.WebComplexFactory;
import com.obbetia.webSDK.utils.SkyJSONUtil;
import com.obbetia.webSDK.webservice.RestClient;
import com.obbetia.webSDK.webservice.base.BaseService;
import com.obbetia.webSDK.webservice.base.ResultList;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * 媒资树形目录结构
 * 
 * @param <T>
 */
public class ResourcePath<T> extends BaseService {
    public static String FUNCION_NAME_SPACE = "aggregation";
    public static String CONTROLLER_NAME = "Path";
    /**
     * Created in the constructor with the same host and entity class, and used only for getTypeID
     * and showSource.
     */
    private Resource<T> _process;

    public ResourcePath(String host, Class<T> entityClass) {
		super(host,FUNCION_NAME_SPACE, CONTROLLER_NAME);
		_process = new Resource<T>(host,entityClass);
	}

     

    /**
     * @param path
     *            查询条件
     * @param page
     *            查询页码,从0开始
     * @param pagesize
     *            每页查询数量
     * @param fields
     *            查询条件
     */
    public ResultList<PathObject> listObjects(PathObject path, int page,
            int pagesize, String fields) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Without a path, the listing starts at the top category with set type 0; with a path, it
        // uses the path's ID and SetType. topCate is the entity type ID in both cases.
        String id = _process.getTypeID();
        int type = 0;
        if (path != null) {
            id = path.ID;
            type = path.SetType;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("topCate", _process.getTypeID());
        params.put("id", id);
        params.put("settype", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pagesize));
        // fields is sent under the condition key, and null is passed through unchanged, as main
        // does.
        params.put("condition", fields);

        String json = callFunc("ListPath", params).toString();

        ResultList<PathObject> pop = SkyJSONUtil
                .getInstance().parseObject(json,
                        new TypeReference<ResultList<PathObject>>() {
                        });
        return pop;
    }

    public ResultList<PathObject> listObjects(int page, int pagesize,
            String fields) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Lists from the top category by passing no path.
        return listObjects(null, page, pagesize, fields);
    }

    /**
     * @param path
     *            查询条件
     */
    @SuppressWarnings("unchecked")
    public T showObject(PathObject path) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Only SetType 1 is fetched, through Resource.showSource with the path's ID; any other
        // type returns null. path must not be null.
        if (path.SetType == 1) {
            // 1为资源集合
            return _process.showSource(path.ID);
        }

        return null;
    }

    public static void main(String[] args) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        WebComplexFactory factory = WebComplexFactory.getInstance("dev.service.example");
        RestClient.setSession("YOUR_SESSION_ID");

        ResourcePath<Media> pi = (ResourcePath<Media>) factory
                .getClassInstance(ResourcePath.class, Media.class);
        ResultList<PathObject> list = pi.listObjects(0, 10, null);
        // Stops when nothing came back or when the total is zero or less.
        if (list == null || list.total <= 0)
            return;

        for (PathObject path : list.result) {
            System.out.println(path.Name);
        }
    }
}
