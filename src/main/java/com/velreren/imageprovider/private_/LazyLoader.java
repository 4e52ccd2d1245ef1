/*
 * Defers a fetch until resolve is first called, passing the source and both class objects to the
 * fetcher; resolve never assigns the result, which stays null until setResult is called.
 */
package com.velreren.imageprovider.private_;

import net.tsz.afinal.c_2;

/**
 * 记录了查询一个惰性加载对象时所需要的所有相关信息
 */
public class LazyLoader<M,O>
{
	public LazyLoader(M source, Class<M> sourceType,Class<O> resultType, c_2 fetcher){
		
		//记录了和查询操作相关的信息：数据源、原始数据类、结果数据类、数据查询器
		this.source = source;
		this.sourceType = sourceType;
		this.resultType = resultType;
		this.fetcher = fetcher;
	}
	
	public final O resolve(){
		
		if(this.result == null){
			
			// Stops a repeat fetch while the result is still null; if the fetch throws, the flag
			// stays false and the next call retries.
			if (!loaded) {
                this.fetcher.a(null, this.source, this.sourceType,  this.resultType);
                loaded = true;
            }
		}
		
		return this.result;
	}
	public final void setResult(O result){
		
		this.result = result;
	}
	
	public final Object getTag() {
		return tag;
	}
	public final void setTag(Object tag) {
		this.tag = tag;
	}

	private boolean loaded = false;
    private O result;
    private M source;
    private Class<M> sourceType;
    private Class<O> resultType;

    private c_2 fetcher;
    private Object tag;
    
}
