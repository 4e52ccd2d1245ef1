/*
 * Supplies drawables for the img tags in help text rendered by Html. Each source name is looked up
 * by reflection as a field of R.drawable, with redkey_logo as the fallback, and the drawable is
 * sized from dimension resources.
 */
package com.obbetia.irredkey.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.zcl.zredkey.R;

class HelpImageGetter implements Html.ImageGetter {
    final CommonProActivity owner;

    HelpImageGetter(CommonProActivity owner) {
        this.owner = owner;
    }

    /**
     * A null, blank or unknown name, or any of the caught reflection failures, leaves res at
     * redkey_logo, so an unknown image name yields the logo instead of an exception.
     */
    private int getResourceId(String resName) {
        int res = R.drawable.redkey_logo;
        try {
            if (resName != null && !resName.trim().equals("")) {
                // R.drawable fields are static, so getInt returns the field's resource id whatever
                // object is passed to it.
                res = R.drawable.class.getDeclaredField(resName).getInt(resName);
            }
        } catch (SecurityException e1) {
        } catch (NoSuchFieldException e1) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }

        return res;
    }

    @Override
    public Drawable getDrawable(String source) {

        Drawable leftImage = null;
        int id = 0;
        // source must not be null. For example, "help_add" is drawn DIMEN_424PX wide by DIMEN_80PX
        // high; any other name, including one that fell back to the logo, is drawn as an 80 by 80
        // square.
        if (source.equals("help_add")) {

            id = getResourceId(source);

            leftImage = owner.getResources().getDrawable(id);
            leftImage.setBounds(0, 0,
                    (int) owner.getResources().getDimension(
                            R.dimen.DIMEN_424PX), (int) owner
                            .getResources().getDimension(
                                    R.dimen.DIMEN_80PX));
        } else {
            id = getResourceId(source);
            leftImage = owner.getResources().getDrawable(id);
            leftImage.setBounds(0, 0,
                    (int) owner.getResources().getDimension(
                            R.dimen.DIMEN_80PX), (int) owner
                            .getResources().getDimension(
                                    R.dimen.DIMEN_80PX));
        }
        return leftImage;
    }
}
