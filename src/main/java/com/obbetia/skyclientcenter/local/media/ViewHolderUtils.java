/*
 * Finds a child view once per id and caches it in a SparseArray kept as the parent's tag. The
 * parent's tag must therefore be unset or that array, and the result is cast unchecked to the
 * caller's type.
 */
package com.obbetia.skyclientcenter.local.media;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtils
{
	public static <T extends View> T findViewCached(View convertView, int resId)
	{
		SparseArray<View> viewCache;
		viewCache = (SparseArray<View>) convertView.getTag();
		if (viewCache == null)
		{
			viewCache = new SparseArray<View>();
			convertView.setTag(viewCache);
		}
		View target = viewCache.get(resId);
		if (target == null)
		{
			target = convertView.findViewById(resId);
			viewCache.put(resId, target);
		}
		return (T) target;
	}
}
