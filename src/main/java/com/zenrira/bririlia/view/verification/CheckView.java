/*
 * Draws a picture-style verification code: coloured characters over a background fill, with random
 * noise lines and dots. The constructor reads counts, sizes and colours from the view's styled
 * attributes, prepares the shared paint and fills the code text. onDraw paints the code, then the
 * lines, then the dots. When generateNoise is set, random positions and colours are produced once,
 * stored in noise and reused on later redraws; while noise is null, every redraw picks new random
 * values.
 */
package com.zenrira.bririlia.view.verification;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zenrira.bririlia.R;

import java.util.Random;

/**
 *
 * 图片验证码生成类
 */
public class CheckView extends View {

    /**
     * The text, lines and dots all share this one Paint, so each drawing step sets the colour it
     * needs first.
     */
    public Paint paint = new Paint();

    public int backgroundColor;    // 背景颜色
    public int lineColor;          // 线条颜色

    public float textSize;         // 验证码文字大小
    public int lineCount;          // 横线条数量
    public int circleCount;        // 圆点数量
    public int codeLength;         // 验证码的位数
    public String code = null;     // 验证码内容

    /**
     * 标记验证码是否刷新
     */
    public boolean generateNoise;
    /**
     * The arrays are sized from circleCount, lineCount and codeLength when they are generated, so
     * those counts must not change while this cached data is being reused.
     */
    public NoiseData noise;

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each index below is a position in R.styleable.CheckView. If the attribute is not set,
        // the second argument is used as the default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CheckView);

        try {
            circleCount = array.getInteger(2, 0);   // 点
            lineCount = array.getInteger(1, 0);   // 线
            codeLength = array.getInteger(4, 4);    // 验证码长度，默认 4 位
            textSize = array.getDimension(5, 30);  // 文字尺寸，默认 30
            lineColor = array.getColor(3, Color.WHITE); // 线和圆点颜色
            backgroundColor = array.getColor(0, Color.WHITE);
        } catch (Exception e) {
            // 读取失败时保留已读取的属性值
        } finally {
            // The TypedArray is recycled in the finally block, so this happens even when reading
            // an attribute throws.
            if (array != null) {
                array.recycle();
            }
        }

        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(3);    // 线和点的宽度
        paint.setColor(lineColor);

        // The code text is codeLength copies of "A", so its length matches the loops in onDraw
        // that index it.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < codeLength; i++) {
            sb.append("A");
        }
        code = sb.toString();
    }

    /**
     * 生成验证码背景噪点
     */
    public static int[] randomPoint(int height, int width) {
        // Only the x and y slots, indexes 0 and 1, are filled. The other two stay 0, and onDraw
        // reads only the first two.
        int[] line = {0, 0, 0, 0};
        line[0] = (int) (Math.random() * width);      // [0, width)
        line[1] = (int) (Math.random() * height);    // [0, height)
        return line;
    }

    /**
     * 验证码颜色
     */
    private int getCodeFontColor() {
        // nextInt(0xffffff) gives an RGB value from 0 to 0xfffffe, and ORing in 0xff000000 makes
        // it fully opaque.
        int a = new Random().nextInt(0xffffff);    // 随机生成验证码颜色
        int aa = 0xff000000 | a;    // 设置为不透明
        // The colour is redrawn until it differs from the background. The background is compared
        // with its alpha included, so a translucent background can never match.
        while (aa == backgroundColor) {     // 确保验证码与背景不一个颜色
            a = new Random().nextInt(0xffffff);
            aa = 0xff000000 | a;
        }
        return aa;
    }

    /**
     * 验证码文字漂移辅助函数
     *
     * @param height View 的高度
     * @return 返回文字的基线值
     */
    public float textBaseline(int height) {
        // height / 2 is integer division. The ascent is negative, so subtracting half of (descent
        // + ascent) moves the baseline down and centres the glyphs vertically. For example, with
        // height 60, ascent -28 and descent 8, the baseline is 30 + 10 = 40.
        return height / 2 + (TextUtils.isEmpty(code) ? 0 : -(paint.getFontMetrics().descent + paint.getFontMetrics().ascent) / 2);
    }

    /**
     * 获取验证码
     */
    public String getCheckCode() {
        return code;
    }

    /**
     * 验证码图
     */
    @Override
    public void onDraw(Canvas canvas) {
        // 画布属性
        int height = this.getHeight();
        int width = this.getWidth();

        // The flag is cleared after one generation pass, so these random values stay fixed until a
        // caller sets it again.
        if (generateNoise) {
            noise = new NoiseData();
            noise.circles = new int[circleCount][];
            for (int i = 0; i < circleCount; i++) {
                noise.circles[i] = randomPoint(height, width);
            }

            noise.lines = new int[lineCount][];
            for (int i = 0; i < lineCount; i++) {
                noise.lines[i] = randomLine(height, width);
            }

            noise.fontColors = new int[codeLength];
            for (int i = 0; i < noise.fontColors.length; i++) {
                noise.fontColors[i] = getCodeFontColor();
            }

            generateNoise = false;
        }

        canvas.drawColor(backgroundColor);

        // 文字起始横坐标
        int startX = width / codeLength / 2;
        // 将验证码转换成字符数组
        char[] codeCharArray = code.toCharArray();
        // codeLength must be nonzero, because the start x is computed as width / codeLength / 2.
        for (int i = 0; i < codeLength; i++) {
            // 设置完颜色在画时间
            int color = noise != null ? noise.fontColors[i] : getCodeFontColor();
            paint.setColor(color);
            canvas.drawText(codeCharArray[i] + "", startX, textBaseline(height), paint);
            // The step divides by codeLength + 1. With width 200 and 4 characters, start x is 25
            // and the step is 40, giving x = 25, 65, 105 and 145.
            startX += width / (codeLength + 1);
        }

        for (int i = 0; i < lineCount; i++) {
            int[] line = noise != null ? noise.lines[i] : randomLine(height, width);
            paint.setColor(lineColor);
            canvas.drawLine(line[0], line[1], line[2], line[3], paint);
        }

        for (int i = 0; i < circleCount; i++) {
            paint.setColor(lineColor);
            int[] point = noise != null ? noise.circles[i] : randomPoint(height, width);
            // Each dot is drawn as a circle of radius 1 in the line colour.
            canvas.drawCircle(point[0], point[1], 1, paint);
        }
    }

    /**
     * 生成验证码背景噪线
     */
    public static int[] randomLine(int height, int width) {
        int[] line = {0, 0, 0, 0};
        // Each pass fills one x,y pair, so the four slots become the start point and the end point
        // of the line.
        for (int i = 0; i < line.length; i += 2) {
            line[i] = (int) (Math.random() * width);      // [0, width)
            line[i + 1] = (int) (Math.random() * height);    // [0, height)
        }
        return line;
    }

    public class NoiseData {
        public int[][] circles;
        public int[][] lines;
        public int[] fontColors;
    }
}
