/*
 * Appends unencoded query parameters to a URL, taking them from a map or from a flat key-value
 * array. A '?' is added when it is missing, and '&' separates the parameters.
 */
package com.obbetia.utils;

import java.util.Map;

public class UrlStringUtil {

	 public static String makeUrl(String u, Map<String, Object> params) {    
	        // An empty map returns the URL untouched, without adding a '?'.
	        if (!params.isEmpty()) {    
	            boolean hasParam = false;    
	            if (u.indexOf("?") < 0) {    
	                u += "?";    
	            } else {    
	                // A '?' that is not the last character means a query already exists, so the
	                // first new pair needs '&'; e.g. "a?x=1" with y=2 gives "a?x=1&y=2", while "a"
	                // or "a?" gives "a?y=2".
	                if (u.indexOf("?") < u.length() - 1) {    
	                    hasParam = true;    
	                }    
	            }    

	            StringBuilder sb = new StringBuilder(u);    
	            for (Map.Entry<String, Object> entry : params.entrySet()) {    
	                if (hasParam) {    
	                    sb.append("&");    
	                } else {    
	                    hasParam = true;    
	                }    

	                sb.append(entry.getKey()).append("=")    
	                        .append(entry.getValue()); //value要求是urlencoded的    
	            }   
	            u = sb.toString();
	        }    
	        return u;    
	    }   
	 
	 public static String makeUrl(String u, Object[] ps) {    
		 
		 // A null URL yields an empty string and the array is ignored; an array shorter than two
		 // elements leaves the URL as it was.
		 if (u == null) {
			 u = "";
		 }else if (ps!=null && ps.length >=2) {
			 boolean hasParam = false;    
		        if (u.indexOf("?") < 0) {    
		            u += "?";    
		        } else {    
		            if (u.indexOf("?") < u.length() - 1) {    
		                hasParam = true;    
		            }    
		        }    

		        StringBuilder sb = new StringBuilder(u);   
		        // Elements are read as key-value pairs and a lone last element is skipped, so
		        // {"k", 1, "m"} on "p" gives "p?k=1".
		        for (int i = 0; i + 1 < ps.length; i+=2) {
		        	String key = ps[i].toString();
		        	String value = ps[i+1].toString();
			        if (hasParam) {    
			            sb.append("&");    
			        } else {    
			            hasParam = true;    
			        }
			        sb.append(key).append("=")    
			                .append(value); //value要求是urlencoded的   
				}
		        u = sb.toString();    
		    }    
		        return u;    
	    } 
}
