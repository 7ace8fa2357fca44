/*
 * Draws the image's bitmap clipped to a circle instead of the usual rectangle. onDraw turns the
 * BitmapDrawable's bitmap into a shader scaled to the view's size, then paints a centred circle
 * whose radius is half the shorter side. A drawable that is not a BitmapDrawable draws nothing,
 * because super.onDraw is never called. A single anti-aliased paint is created per view and reused
 * on every draw.
 */
package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 说明：圆形图片
 */
public class CircularImage extends ImageView {
    public Paint paint;

    public CircularImage(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public CircularImage(Context context,  AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public CircularImage(Context context,  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw( Canvas canvas) {
        Drawable drawable=getDrawable();
        if(drawable==null){
            return;
        }
        Bitmap b=null;
        if(drawable instanceof BitmapDrawable){
            b=((BitmapDrawable)drawable).getBitmap();
        }
        if(b==null){
            return;
        }
        // The scale maps the drawable bounds onto the view. For example, bounds of 200x100 in a
        // 400x400 view give scaleX 2 and scaleY 4, so the image stretches to fill the square.
        RectF rect=new RectF(drawable.getBounds());
        BitmapShader shader=new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        try {
            Matrix matrix=new Matrix();
            float scaleX=getWidth()/rect.right;
            float scaleY=getHeight()/rect.bottom;
            matrix.setScale(scaleX, scaleY);
            shader.setLocalMatrix(matrix);
        } catch (Exception e) {

        }
        paint.setShader(shader);
        float cx=(getRight()-getLeft())*0.5F;
        float cy=(getBottom()-getTop())*0.5F;
        // For a 300x200 view, the circle has radius 100 and centre (150,100), so the strips
        // outside the circle stay empty.
        float radius= Math.min(getWidth(), getHeight())/2.0F;
        canvas.drawCircle(cx,cy,radius,paint);
    }
}
