/*
 * Keeps one factory per entrypoint string and builds objects by reflection through their public
 * constructors. The first constructor argument is always the String entrypoint +
 * "/Framework/tvos/". The name-based overloads resolve the class with Class.forName and delegate
 * to the Class-based ones. The single-argument forms swallow failures and return null, while the
 * varargs Class form lets reflection exceptions reach the caller.
 */
package com.obbetia.webSDK.factory;

import com.obbetia.webSDK.utils.EntryPointEnum;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class WebComplexFactory {

	private static HashMap<String, WebComplexFactory> _instances = new HashMap<>();
	private static String _urlpath = "/Framework/tvos/";
	private String _entrypoint = null;
	private WebComplexFactory(String entrypoint){ this._entrypoint = entrypoint; }
	
	public static WebComplexFactory getInstance(String entrypoint){
		// Creates the factory the first time an entrypoint is seen; later calls with the same
		// string return that same instance.
		if(!_instances.containsKey(entrypoint))
			_instances.put(entrypoint, new WebComplexFactory(entrypoint));
		return _instances.get(entrypoint); 
	}
	
	public static WebComplexFactory getInstance(EntryPointEnum epe){
		return getInstance(epe.entryPoint());
	}
	
	public Object getClassInstance(String className){
		Object classInstance = null;
		try {
			Class<?> clazz = Class.forName(className);
			classInstance = this.getClassInstance(clazz);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} 
		return classInstance;
	}
	
	public <T> T getClassInstance(Class<T> clazz){
		T classInstance = null;
		try {
			// Needs a public constructor that takes exactly one String; for entrypoint "abc" it
			// receives "abc/Framework/tvos/".
			classInstance = clazz.getConstructor(String.class).newInstance(this._entrypoint + _urlpath + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classInstance;
	}
	
	public Object getClassInstance(String className, Object... objs){
		Object classInstance = null;
		try {
			Class<?> clazz = Class.forName(className);
			classInstance = this.getClassInstance(clazz, objs);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return classInstance;
	}
	
	public <T> T getClassInstance(Class<T> clazz, Object... objs) 
		throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
		
		Class<?>[] argumentsClazz = new Class<?>[objs.length + 1];
		argumentsClazz[0] = String.class;
		Object[] arguments = new Object[objs.length + 1];
		arguments[0] = _entrypoint + _urlpath + "";
		
		int index = 1;
		for(Object obj : objs){
			// Parameter types come from each argument's runtime class. A constructor declared with
			// a supertype or a primitive such as int therefore does not match, and getConstructor
			// throws NoSuchMethodException. A null argument throws NullPointerException.
			argumentsClazz[index] = obj.getClass();
			arguments[index] = obj;
			index ++;
		}
		T classInstance = null;
		
		Constructor<T> constructor = clazz.getConstructor(argumentsClazz);
		classInstance = constructor.newInstance(arguments);
		return classInstance;
	}
}
