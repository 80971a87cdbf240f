/*
 * Draws the image as a circle, with an optional ring on the rim set by the border_width and
 * border_color attributes. Every image setter and every size change stores a Bitmap and calls
 * setup(). setup() builds a clamped BitmapShader whose matrix scales the bitmap to cover the inner
 * diameter and centers it. onDraw only fills a circle with that shader and strokes the ring.
 * setup() waits until there is both a bitmap and a nonzero size, so an image set before layout
 * gets its shader in onSizeChanged.
 */
package com.evtemex.fwz.wight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evtemex.fwz.R;

/**
 * 圆形图片(头像)，可带一圈边框：border_width 边框宽度，border_color 边框颜色
 */
public class CircleImageView extends ImageView {

	private static final int DEFAULT_BORDER_WIDTH = 0;
	private static final int DEFAULT_BORDER_COLOR = Color.BLACK;

	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mShaderMatrix = new Matrix();

	private int mBorderColor = DEFAULT_BORDER_COLOR;
	private int mBorderWidth = DEFAULT_BORDER_WIDTH;

	private Bitmap mBitmap;
	private BitmapShader mBitmapShader;

	public CircleImageView(Context context) {
		super(context);
		// Center crop is set here, but onDraw does its own scaling through the shader matrix.
		setScaleType(ScaleType.CENTER_CROP);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		// The width is read in pixels, and the default of 0 draws no ring.
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, DEFAULT_BORDER_WIDTH);
		mBorderColor = a.getColor(R.styleable.CircleImageView_border_color, DEFAULT_BORDER_COLOR);
		// recycle() hands the TypedArray back to the system, so it must not be read afterwards.
		a.recycle();
		setScaleType(ScaleType.CENTER_CROP);
		// Reads the drawable again so that setup() runs with the border width and color read
		// above.
		mBitmap = getBitmapFromDrawable(getDrawable());
		setup();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		mBitmap = getBitmapFromDrawable(drawable);
		setup();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		mBitmap = bm;
		setup();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		mBitmap = getBitmapFromDrawable(getDrawable());
		setup();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setup();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Without a bitmap nothing is drawn, not even the border.
		if (mBitmap == null) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// This is the radius of the largest circle that fits. The image circle stops inside the
		// border, and the ring is stroked at its middle so it covers the outer border width. For a
		// 100x80 view with a 4 px border, the image radius is 36 and the ring at radius 38 spans
		// 36 to 40.
		float outer = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(cx, cy, outer - mBorderWidth, mBitmapPaint);
		if (mBorderWidth > 0) {
			canvas.drawCircle(cx, cy, outer - mBorderWidth / 2f, mBorderPaint);
		}
	}

	/** 取图片为Bitmap，不是BitmapDrawable的画到一张新Bitmap上 */
	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		try {
			// A ColorDrawable has no intrinsic size, so a 1x1 bitmap holds its one color and the
			// clamped shader spreads it over the circle.
			int w = drawable instanceof ColorDrawable ? 1 : drawable.getIntrinsicWidth();
			int h = drawable instanceof ColorDrawable ? 1 : drawable.getIntrinsicHeight();
			// Other drawables with no intrinsic size give no bitmap.
			if (w <= 0 || h <= 0) {
				return null;
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, w, h);
			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** 按控件大小把图片居中裁剪进圆里 */
	private void setup() {
		// 父类构造时会先调用setImageDrawable，这时画笔还没初始化
		if (mBitmapPaint == null || mBitmap == null || getWidth() == 0 || getHeight() == 0) {
			invalidate();
			return;
		}
		mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		mBitmapPaint.setShader(mBitmapShader);

		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(mBorderColor);
		mBorderPaint.setStrokeWidth(mBorderWidth);

		// The inner diameter; a 100x80 view with a 4 px border gives 72.
		float diameter = Math.min(getWidth(), getHeight()) - 2f * mBorderWidth;
		float bw = mBitmap.getWidth();
		float bh = mBitmap.getHeight();
		// Scales by the shorter side of the bitmap so that it covers the circle; a 200x100 bitmap
		// with diameter 72 gives 0.72, which makes it 144x72.
		float scale = diameter / Math.min(bw, bh);
		mShaderMatrix.set(null);
		mShaderMatrix.setScale(scale, scale);
		// Centers the scaled bitmap on the view: (100-144)/2 is -22 horizontally and (80-72)/2 is
		// 4 vertically, so the 72 px height lines up with the inner circle, which spans 4 to 76.
		mShaderMatrix.postTranslate((getWidth() - bw * scale) / 2f, (getHeight() - bh * scale) / 2f);
		mBitmapShader.setLocalMatrix(mShaderMatrix);
		invalidate();
	}
}
