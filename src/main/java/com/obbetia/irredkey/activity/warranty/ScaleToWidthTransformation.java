/*
 * Picasso transformation that shrinks a bitmap down to the invoice image view's current width,
 * keeping its aspect ratio. Narrower bitmaps pass through unchanged.
 */
package com.obbetia.irredkey.activity.warranty;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**按控件宽度缩放图片**/
class ScaleToWidthTransformation implements Transformation {
    final WarrantyInfoActivity activity;

    ScaleToWidthTransformation(WarrantyInfoActivity warrantyInfoActivity) {
        this.activity = warrantyInfoActivity;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = activity.invoicePic.getWidth();
        // A zero-width bitmap is returned at once, so the height ratio below never divides by
        // zero.
        if(source.getWidth()==0){
            return source;
        }if(source.getWidth() >= width){
            //如果bitmap宽度大于imageview宽度缩小
            int height = (int)((source.getHeight()/(double)source.getWidth())*width);
            // A view that is not yet laid out has width 0. Scaling is then skipped. Example:
            // source 1000x500 with view width 400 gives height (500/1000)*400 = 200, so the result
            // is 400x200.
            if(height!=0 && width != 0){
                Bitmap result = Bitmap.createScaledBitmap(source, width, height, false);
                // Picasso requires the input to be recycled when a new bitmap is returned, but not
                // when the same object comes back.
                if(result != source){
                    source.recycle();
                }
                return result;
            } else {
                return source;
            }
        } else {
            return source;
        }
    }

    @Override
    public String key() {
        // Picasso uses this key to tell transformations apart in its cache. Here it is a constant,
        // independent of the width.
        return "transformation desiredWidth";
    }
}
