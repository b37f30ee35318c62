/*
 * Draws a fixed demo of Canvas primitives (lines, rectangles, circles, text, a bitmap, an oval, a
 * path and arcs) at absolute pixel positions whenever the view is drawn. onDraw first reconfigures
 * the four shared Paint fields through initPaint, then calls each draw helper in turn, so later
 * shapes paint over earlier ones. The helpers only read the paints, except drawArc, which leaves a
 * shader on paint1.
 */
package com.lib.utils.myutils.myviews.canvas;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.lib.utils.myutils.R;

import java.util.jar.Attributes;

public class BasicUsageView extends View {

    Paint paint1 = new Paint();
    Paint paint2 = new Paint();
    Paint paint3 = new Paint();
    Paint paint4 = new Paint();

    public BasicUsageView(Context context) {
        super(context);
    }

    /**
     * The Attributes argument is ignored and null is passed as the AttributeSet, so no XML
     * attributes reach the view through this constructor.
     */
    public BasicUsageView(Context context, Attributes attrs) {
        super(context, null);
    }

    public BasicUsageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints are reset every frame, including the shader that drawArc sets on paint1, so
        // every frame draws paint1 shapes the same way.
        initPaint();//必须要初始化
        drawLine(canvas);
        drawRect(canvas);
        drawCircle(canvas);
        drawText(canvas);
        drawImg(canvas);
        drawOval(canvas);
        drawPathLine(canvas);
        drawArc(canvas);//非整圆
    }

    private void drawArc(Canvas canvas) {
        RectF oval = new RectF(400, 500, 600, 800);//绘制椭圆框
        // With useCenter true this is a filled wedge: the angle starts at 0 (three o'clock) and
        // sweeps 20 degrees clockwise.
        canvas.drawArc(oval, 0, 20, true, paint1);
        // paint3 strokes and useCenter is false, so this is an open curve from 60 to 160 degrees;
        // the third arc later covers its 110 to 160 degree stretch.
        canvas.drawArc(oval, 60, 100, false, paint3);
        //起始位置， 起始Y，终点位置，终点Y，指定渐变的颜色集合，指定每一种颜色的相对位置，指定平铺的方式
        Shader mShader = new LinearGradient(0, 0, 100, 100,
                new int[]{Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED},
                null, Shader.TileMode.REPEAT);
        // This is set after the first two arcs, so in every frame only the third arc is
        // gradient-filled. Null positions spread the colors evenly, and REPEAT tiles them every
        // 100 px diagonally.
        paint1.setShader(mShader);
        canvas.drawArc(oval, 110, 160, true, paint1);
    }

    private void drawPathLine(Canvas canvas) {
        Path path = new Path();
        path.moveTo(30, 900);
        path.lineTo(50, 700);
        path.lineTo(80, 900);
        //重新开始一笔画，可以画出两段路
        path.moveTo(30, 900);
        path.lineTo(100, 900);
        path.lineTo(75, 700);
        path.lineTo(80, 900);
        //重新开始一笔画，可以画出两段路
        path.moveTo(100, 900);
        path.lineTo(150, 400);
        path.lineTo(180, 700);
        path.lineTo(220, 370);
        path.lineTo(300, 810);
        path.lineTo(350, 900);
        path.lineTo(100, 900);

        // close only affects the last contour, whose final lineTo already returns to its start at
        // (100, 900), so it joins the stroke ends rather than adding a visible edge.
        path.close();//自动封闭 start点
        canvas.drawPath(path, paint4);

    }

    private void drawOval(Canvas canvas) {
        RectF f = new RectF(300, 300, 600, 500);
        canvas.drawOval(f, paint2);
    }

    private void drawImg(Canvas canvas) {
        // The bitmap is decoded on every draw and placed with its top-left at (20, 350); paint1's
        // alpha makes it semi-transparent.
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img), 20, 350, paint1);
    }

    private void drawText(Canvas canvas) {
        // The y value of 260 is the text baseline, not its top edge.
        canvas.drawText("这是字符串", 10, 260, paint4);
    }

    private void drawCircle(Canvas canvas) {
        canvas.drawCircle(150, 100, 50, paint3);
        canvas.drawCircle(150, 100, 30, paint4);
    }

    private void drawRect(Canvas canvas) {
        // The filled translucent rectangle sits beneath a rounded outline inset by 20 px on every
        // side.
        canvas.drawRect(30, 30, 290, 190, paint1);
        RectF rectF = new RectF(50, 50, 260, 150);
        canvas.drawRoundRect(rectF, 20, 20, paint2);
    }

    private void drawLine(Canvas canvas) {
        // The four lines outline the box from (10, 10) to (310, 215); paint1's 12 px width applies
        // even though its style is FILL.
        canvas.drawLine(10, 10, 310, 10, paint1);
        canvas.drawLine(10, 215, 310, 215, paint2);
        canvas.drawLine(10, 10, 10, 215, paint3);
        canvas.drawLine(310, 10, 310, 215, paint4);
    }

    private void initPaint() {
        paint1.setShader(null);
        paint1.setAntiAlias(true);//抗锯齿
        paint1.setColor(Color.parseColor("#C0FF3E"));//设置画笔颜色
        // This comes after setColor and replaces the color's alpha: 79 of 255 is about 31%
        // opacity.
        paint1.setAlpha(79);//设置画笔透明度
        paint1.setStyle(Paint.Style.FILL);//设置画笔样式（描边 or 填充）
        paint1.setStrokeWidth(12);//设置画笔宽度

        paint2.setColor(0xFF00FFFF);// argb 的十六进制形式
        paint2.setTextSize(50);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(5);

        paint3.setColor(0xFFFF0000);
        paint3.setTextSize(100);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(2);
        paint3.setAntiAlias(false);// 关闭抗锯齿

        paint4.setColor(Color.DKGRAY);//设置画笔颜色
        paint4.setTextSize(40);//设置文字大小
        paint4.setStyle(Paint.Style.STROKE);
        paint4.setStrokeWidth(3);//设置画笔宽度
        paint4.setAntiAlias(true);// 开启抗锯齿
        paint4.setDither(true);//设置画笔的抖动
    }
}
