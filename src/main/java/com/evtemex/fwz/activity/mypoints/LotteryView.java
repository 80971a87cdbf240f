/*
 * Draws a prize wheel on a SurfaceView from a background render thread and spins it so it stops on
 * a chosen sector. prepare() stores the prize list and builds the paints and the thread. The
 * thread is started by prepare() if the surface already exists, or later by surfaceChanged().
 * start() resets the angle and picks a starting speed. The render loop then adds the speed to
 * startAngle and subtracts the acceleration on each frame. When the speed reaches zero,
 * proRotateStop() finds the sector under the pointer and posts the listener callback to the main
 * thread. startAngle, speed, rotateEnabled and done are shared between the UI thread and the
 * render thread.
 */
package com.evtemex.fwz.activity.mypoints;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.Lucky;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 抽奖view
 */
@NBSInstrumented
public class LotteryView extends SurfaceView implements SurfaceHolder.Callback {

	
	/**
	 * Created in surfaceCreated or prepare, started by surfaceChanged or prepare, and set to null
	 * when the surface is destroyed.
	 */
	private SurfaceViewThread myThread;

	// SurfaceView's holder
	private SurfaceHolder holder;
	// Bitmap Resources
	private Bitmap bg_club;
	// Paint in the SurfaceView
	private Paint mPaint;
	// Canvas in the SurfaceView
	private Canvas mCanvas;
	// 转盘绘制区域的边长
	private float radius;
	// 包含文字轨迹的圆形半径
	private float smallRadius;
	
	// 奖品数量
	private int itemCount;
	private Paint textPaint;
	private Path path;
	

	private Context mContext;

	public LotteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 为了简单，这里只简单根据宽度来设置View 的大小，不考虑其他情况。
		// 因为，圆形的宽高一致
		screenWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
		// The height is 1.16 times the smaller measured side, so a side of 1000 gives a 1000 by
		// 1160 view.
		screenHight=screenWidth * 1.16f;
		setMeasuredDimension((int) screenWidth, (int) screenHight);
	}

	private void initAll(List<Lucky> luckies) {
		holder = getHolder();
		// Surface callbacks are registered only here, so none arrive before prepare has been
		// called.
		holder.addCallback(this);

		if (luckies == null) {
			System.out.println("luckies is null");
			return;
		}
		this.luckies = luckies;
		this.itemCount = luckies.size();
		bg_club = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
				R.drawable.zhuanpan);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);

		textPaint = new Paint();
		textPaint.setTextSize(mTextSize);
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		
		startAngle = 0;
		acceleration = 0.05f;

	};

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if(myThread != null && myThread.getState() == Thread.State.NEW) {
			myThread.start();
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		surfaceExist = true;
		screenHight = getHeight();
		screenWidth = getWidth();
		// radius is the side of the square drawing area, not the circle's radius. Width 1000 gives
		// an 800-pixel square centred in the view. With 6 items, eachLengh is 800·π/6 ≈ 419 pixels
		// of arc per sector.
		radius = screenWidth * 0.8f;
		smallRadius = screenWidth * 0.6f;
		eachLengh = (float) (radius * Math.PI / itemCount);
		mRange = new RectF(screenWidth / 2 - radius / 2, screenHight / 2 - radius / 2, screenWidth / 2 + radius / 2,
				screenHight / 2 + radius / 2);
		// A thread is built only once a prize list is set, and never over an existing one.
		if (luckies != null && myThread == null) {
			done = false;
			myThread = new SurfaceViewThread();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceExist = false;
		// Joining makes the render thread stop touching the canvas before the surface is released.
		SurfaceViewThread oldThread = myThread;
		myThread = null;
		done = true;
		if (oldThread != null) {
			try {
				oldThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public void prepare(List<Lucky> luckies, RotateListener ln) {
		if (luckies == null) {
			System.out.println("luckies is null");
			return;
		}
		initAll(luckies);
		this.listern = ln;
		if (myThread == null) {
			myThread = new SurfaceViewThread();
		}
		// Without a surface, the thread stays NEW until surfaceChanged starts it.
		if(surfaceExist) {
			myThread.start();
		}
	}

	public void destory() {
		if (myThread != null) {
			done = true;
			myThread = null;
		}
	}

	
	//旋转标识
	private volatile boolean rotateEnabled = false;
	// 开始画的角度
	private float startAngle = 0;
	// 初始角速度
	private float speed;
	// 加速度
	private float acceleration;
	// 每块角的角度
	private float sweepAngle = 0;
	// 图片旋转的圈数
	private int group = 8;
	// 转盘绘制区域
	private RectF mRange = new RectF();
	// 小标字体大小，单位sp
	private float mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
			getResources().getDisplayMetrics());
	// 奖品列表
	private List<Lucky> luckies;
	// 屏幕宽度
	private float screenWidth;
	// 屏幕高度
	private float screenHight;
	// 各扇区颜色的数组
	private int[] itemColor = { 0xffff847e, 0xff35bccd, 0xfff8c999,
			0xff35bccd, 0xfff8c999, 0xff35bccd, 0xfff8c999 };
	// 线程结束标志
	private volatile boolean done = false;
	private boolean surfaceExist = false;
	
	// 外部抽奖数据接口回调引用
	private RotateListener listern;
	// 每份的弧长
	private float eachLengh;


	class SurfaceViewThread extends Thread {

		public SurfaceViewThread() {
		};

		public void updateView() {

			SurfaceHolder bgHolder = holder;
			// lockCanvas returns null when no surface is ready, and the frame is then skipped.
			mCanvas = bgHolder.lockCanvas();
			if (mCanvas == null) {
				return;
			}

			mCanvas.drawColor(0xff4dc2ce);
			mCanvas.drawBitmap(bg_club, null, new Rect(0, 0, (int) screenWidth,
					(int) screenHight), null);

			drawItem(mRange);
			
			//如果允许旋转，则绘制转速
			if (rotateEnabled) {
				// Each frame advances by speed and then slows by acceleration, so the wheel turns
				// about speed²/(2·acceleration) degrees before it stops.
				startAngle = startAngle + speed;
				speed = speed - acceleration;
				
				if (speed <= 0) {
					rotateEnabled = false;
					// Runs on the render thread; proRotateStop posts the listener call to the main
					// thread.
					proRotateStop(startAngle);
				}
			}

			bgHolder.unlockCanvasAndPost(mCanvas);
			
		}

		

		public void drawText(float startAngle, float sweepAngle, String name) {

			Path path = new Path();
			path.addArc(mRange, startAngle , sweepAngle);
			float textWidth = textPaint.measureText(name);
			float hOffset=0;
			float vOffset=0;
			// Half the sector's arc length minus half the text width centres the name along its
			// arc. A vOffset of radius/8 moves the baseline toward the centre.
			hOffset = (float) ((radius * Math.PI / itemCount / 2)
					- (textWidth / 2));
			vOffset = radius / 2 / 4;
			
			// 文字超出扇区弧长时分两行绘制
			if (eachLengh < textWidth) {
				// Names shorter than 8 characters stay on the first line. The second line is drawn
				// radius/4 inward.
				int cut = Math.min(8, name.length());
				String s1 = name.substring(0, cut);
				String s2 = name.substring(cut, name.length());
				float m1 = textPaint.measureText(s1);
				float m2 = textPaint.measureText(s2);
				float t1 = (float) (radius * Math.PI / itemCount / 2 - (m1 / 2));
				float t2 = (float) (radius * Math.PI / itemCount / 2 - (m2 / 2));
				mCanvas.drawTextOnPath(s1, path, t1, vOffset, textPaint);
				mCanvas.drawTextOnPath(s2, path, t2, radius / 4, textPaint);
			}
			else {

					mCanvas.drawTextOnPath(name, path, hOffset, vOffset,
							textPaint);
				
			}
			
		}

		// 沿半径方向绘制文字
		 public void drawText(RectF range, float startAngle, float sweepAngle,
		 String string) {
		 // 设置绘制参数。
		  float d = (float) (-1 * (startAngle + LotteryView.this.sweepAngle / 2) * Math.PI / 180);
		  float ox = screenWidth / 2, oy = screenHight/ 2;
		  float mx = screenWidth / 2 + radius, my =   screenHight / 2;
		  float x = (float) ((mx - ox) * Math.cos(d) + (my - oy) * Math.sin(d) + ox);
		  float y = (float) (-(mx - ox) * Math.sin(d) + (my - oy) * Math.cos(d) + oy);
		  path = new Path();
		  path.moveTo(screenWidth / 2, screenHight / 2);
		  path.lineTo(x, y);
		  float hOffset = radius / 2.2f;
		  float vOffset = 10;// 文字的基线。
		 mCanvas.drawTextOnPath(string, path, hOffset, vOffset, textPaint);
		 mCanvas.save();
		 }

		public void drawItem(RectF rectf) {
			float temp = startAngle;
			
			for (int i = 0; i < itemCount; i++) {
				// Colours cycle through the seven-entry array, so item 7 reuses the first colour.
				mPaint.setColor(itemColor[i % itemColor.length]);
				// Integer division, so 6 items give 60 degrees each and 7 items give 51.
				sweepAngle = 360/itemCount;
				mCanvas.drawArc(rectf, temp, sweepAngle, true, mPaint);
				mCanvas.save();

				drawText(temp, sweepAngle, luckies.get(i).getPRODUCT_NAME());
				
				temp += sweepAngle;

			}

		}

		public void run() {
			super.run();
			mPaint.setAntiAlias(true);
			updateView();
			// One frame is drawn at once. After that, frames are redrawn only while rotateEnabled
			// is set, until done stops the loop.
			while (!done) {
				
				if (rotateEnabled) {
					updateView();
				}

			}
		}

	}
	
	/**
	 * 转盘停止后计算停留的奖项并回调
	 * 
	 * @param startAngle
	 */
	public void proRotateStop(float startAngle) {

	// Adding 90 maps the wheel angle to the sector under the pointer. Sector i spans the open
	// range from 360-(i+1)·each to 360-i·each, so with 6 items sector 0 covers 300 to 360. A
	// pointer exactly on a boundary matches no sector, and no callback is made.
	final float pointerAngle=(float) ((startAngle + 90) % 360);
	Log.i("pointerAngle = ",""+pointerAngle);
	
	for(int i = 0;i< luckies.size();i++){
		float low = 360 - ((i + 1) * (360 / itemCount));
		float high = 360 - (360 / itemCount * i);
		if(pointerAngle > low && pointerAngle < high){
			final Lucky back = luckies.get(i);
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					listern.showEndRotate(back);
				}
			});
			break;
		}
	}

	}

	// 根据目标角度区间和减速度反推初始速度
	private void calcBeginSpeed(int mHit,boolean isEffect) {
		float eachAngle=0;
		if(isEffect){
			// With isEffect false, aFrom and aTo are both 270, so the speed is fixed rather than
			// aimed at a sector.
			eachAngle = 360/itemCount;
		}else{
			eachAngle=0;
		}
		
		//角度下限
		float aFrom = 270-(mHit+1) * eachAngle;
		//角度上限
		float aTo  = aFrom + eachAngle;
		
		//角度范围对应的最小速度
		float sFrom = group*360 + aFrom;
		// Solves v² + a·v = 2·a·s for v. With a=0.05 and s=3090, v ≈ 17.55; with s=3150, vTo ≈
		// 17.72.
		float vFrom = (float) ((FloatMath.sqrt(acceleration*acceleration+8*acceleration*sFrom)-acceleration)/2);
		//角度范围对应的最大速度
		float sTo = group*360 + aTo;
		float vTo = (float) ((FloatMath.sqrt(acceleration*acceleration+8*acceleration*sTo)-acceleration)/2);
		
		// A random speed in that range makes the wheel stop at a random point inside the target
		// sector.
		speed = (float) (vFrom + Math.random()*(vTo-vFrom));
		
	}
	
	/**
	 * 是否可以旋转
	 * @return
	 */
	public boolean isRotateEnabled() {
		return rotateEnabled;
	}
	/**
	 * 设置是否可以旋转
	 */
	public void setRotateEnabled(boolean rotateEnabled) {
		this.rotateEnabled = rotateEnabled;
	}
	public void start(int mHit,boolean isEffective) {
		// Resetting to 0 keeps the stopping angle computed by calcBeginSpeed valid.
		startAngle = 0;
		calcBeginSpeed(mHit,isEffective);
		rotateEnabled = true;
		
	}
	
	
}
