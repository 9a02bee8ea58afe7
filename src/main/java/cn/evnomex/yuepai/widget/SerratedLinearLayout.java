/*
 * Paints a column of zigzag teeth down the left edge of this LinearLayout, on top of its children,
 * in a color read from the SerratedLinearLayout styleable (white by default). dispatchDraw
 * rebuilds the reused Path on each draw from the current height and paints it with a
 * rounded-corner effect.
 */
package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.evnomex.yuepai.R;

public class SerratedLinearLayout extends LinearLayout {
    public SerratedLinearLayout(Context context) {
        this(context,null);
    }

    public SerratedLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SerratedLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(attrs!=null){
            TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.SerratedLinearLayout);
            // Field initializers run after super and before this line, so the white default cannot
            // overwrite the value read here; index 0 is the styleable's first attribute.
            serratedColor=ta.getColor(0,Color.parseColor("#ffffff"));
            ta.recycle();
        }

    }
    Path path=new Path();
    private Paint paint =new Paint(Paint.ANTI_ALIAS_FLAG);
    private int serratedColor=Color.parseColor("#ffffff");
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        paint.setColor(serratedColor);
        // Despite the variable name, the height sets the tooth count, and each tooth spans 18 px
        // (8 down, 8 back, 2 gap). For example, a height of 100 gives 5 teeth covering 90 px, and
        // startPosition (10+2)/2 = 6 roughly centers them.
        int width=getHeight();
        int number=width/18;
        int startPosition=(width%18+2)/2;
        //设置开始位置绘制
        this.path.reset();
        this.path.moveTo(0, 0);
        this.path.rLineTo(0, startPosition);
        for(int i=0;i<number;i++){
            path.rLineTo(8,8);
            path.rLineTo(-8,8);
            path.rLineTo(0, 2);
        }
        //设置圆角
        PathEffect cornerEffect=new CornerPathEffect(300);
        paint.setPathEffect(cornerEffect);
        canvas.drawPath(path, paint);
    }
}
