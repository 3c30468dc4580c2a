package com.tortavel.android.deepware.changes.core;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tortavel.android.deepware.changes.layout.FrameContainer;
import com.tortavel.android.deepware.changes.layout.OptimalTextView;
import com.tortavel.android.deepware.changes.layout.OverlayView;
import com.tortavel.android.deepware.changes.layout.PageViewHelper;
import com.tortavel.android.deepware.changes.layout.VerticalLayout;

/**
 * Actividad base del oraculo.
 *
 */
@SuppressLint({"WrongCall", "ClickableViewAccessibility"})
public abstract class BaseOracleActivity extends BaseSectionActivity {
	
	//labels
	static OptimalTextView oracleLabel;
	
	//circulos
	static PageViewHelper leftGrid;
	
	//cifras
	static PageViewHelper rightGrid;
	
	//superficie de dibujo
	static FrameContainer frame;
	
	//layout inferior
	static VerticalLayout panel;
	
	//margen minimo
	static int margin;
	
	//ancho de la pantalla
	static int width;
	
	//alto de la pantalla
	static int height;
	
	//ancho de referencia para las escalas
	static int span;
	
	//centro de la pantalla
	static int halfWidth;
	
	//centro de la pantalla
	static int halfHeight;
	
	//mitad de la diferencia entre ancho y alto
	static int radius;
	
	//tamano del icono
	static int iconSize;
	
	/**
	 * Etiqueta para identificar la clase en la consola.
	 */
	public static String tag = "BaseOracleActivity";
	
	// Characters shown as digit icons in the right grid. It is reset on every onCreate.
	static String oracleText = "";
	
	/**
	 * Hilo usado para dibujar.
	 */
	protected DrawThread renderThread;
	
	/**
	 * Hilo usado para hacer los calculos.
	 */
	protected CalculationThread calcThread;
	
	/**
	 * Hilo usado para reposicionar los objetos.
	 */
	protected UpdateThread moveThread;
	
	/**
	 * Manejador que usan los hilos secundarios para pasar mensajes a
	 * la ventana principal de la aplicacion.
	 */
	protected Handler handler;
	
	/**
	 * Superficie de dibujo de Android.
	 */
	protected GameSurfaceView surface;
	
	/**
	 * Rellena la superficie de dibujo.
	 * 
	 * @param canvas
	 *            Superficie de Android.
	 */
	public abstract void drawOn(Canvas canvas);
	
	/**
	 * Dibuja en la superficie.
	 */
	public abstract void drawFrame();
	
	/**
	 * Avanza la simulacion en el hilo de calculos.
	 */
	public abstract void calculate();
	
	public abstract void onLayoutDone();
	
	/**
	 * Maneja los movimientos del lienzo.
	 * 
	 * @param event
	 *            Toque en pantalla.
	 */
	public abstract boolean onTouch(MotionEvent event);
	
	protected Paint paint;
	
	protected PorterDuffXfermode clearMode;
	
	// The interrupt flag is restored so whoever owns the thread can still see it.
	public void pause(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
	
	// Coordinates are percents of span from the center. With width 1080, toScreenX(10) = 540 + 108
	// = 648.
	protected double toScreenX(double ancho) {
		return halfWidth + span * ancho / 100;
	}
	
	protected double toScreenY(double alto) {
		// Uses span, the width, as well, so both axes share one scale.
		return halfHeight + span * alto / 100;
	}
	
	protected double fromScreenX(double xscreen) {
		return 100 * (xscreen - halfWidth) / span;
	}
	
	protected double fromScreenY(double yscreen) {
		return 100 * (yscreen - halfHeight) / span;
	}
	
	// A percent of the width. scale(2) with width 1080 gives 21.6, stored as margin 21.
	protected double scale(double d) {
		return span * d / 100;
	}
	
	public void layoutBoard() {
		width = contentWidth;
		height = contentHeight;
		halfWidth = width / 2;
		halfHeight = height / 2;
		span = width;
		margin = Double.valueOf(scale(2)).intValue();
		// Half the width–height gap, in integers. 1080×1920 gives 420.
		radius = Double.valueOf(
				Math.floor(Math.abs(width - height) / 2)).intValue();
		// Fits 18 icons across the width minus both margins, capped at a quarter of radius minus
		// margin. 1080×1920: (1080−42)/18 = 57 and 399/4 = 99, so 57.
		iconSize = (width - margin * 2) / 18;
		if ((radius - margin) / 4 < iconSize) {
			iconSize = (radius - margin) / 4;
		}
		panel.setVisibility(View.VISIBLE);
		oracleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
		oracleLabel.setVisibility(View.VISIBLE);
		// Called last, once every size above is set.
		onLayoutDone();
	}
	
	/**
	 * surfaceCreated starts the loops, so this starts them only for a surface that already exists.
	 */
	protected void startAnimation() {
		Surface created = surface.getHolder().getSurface();
		if (created != null && created.isValid()) {
			startThreads(surface.getHolder());
		}
	}

	// Only signals the loops. It does not wait for the threads to end.
	protected void stopThreads() {
		renderThread.stopLoop();
		calcThread.stopLoop();
		moveThread.stopLoop();
	}
	
	protected void startThreads(SurfaceHolder holder) {
		
		// A Java thread cannot run twice, so a dead thread is replaced by a new one before
		// starting its loop.
		if (!calcThread.isAlive()) {
			calcThread = new CalculationThread(this);
		}
		calcThread.setThreadName("cc_calculation");
		calcThread.startLoop();
		
		if (!renderThread.isAlive()) {
			renderThread = new DrawThread(this, holder);
		}
		renderThread.setThreadName("cc_rendering");
		renderThread.startLoop();
		
		if (!moveThread.isAlive()) {
			moveThread = new UpdateThread(this);
		}
		moveThread.setThreadName("cc_checkMovement");
		moveThread.startLoop();
		
	}
	
	long renderTime;
	
	long calcTime;
	
	long moveTime;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		hideContent();
		
		recalculateSizes();
		
		// Keeps the screen on while this activity is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		handler = new Handler();
		
		paint = new Paint();
		clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
		// With the CLEAR mode, drawing with this paint erases pixels to transparent.
		paint.setXfermode(clearMode);
		
		surface = new GameSurfaceView(this, this);
		// The surface sits above the window, and its transparent format lets the views behind show
		// through cleared areas.
		surface.setZOrderOnTop(true);
		surface.getHolder().setFormat(PixelFormat.TRANSPARENT);
		
		frame = new FrameContainer(this);
		frame.sizer.fillParent();
		frame.addView(surface);
		
		rootLayout.addView(frame);
		
		// La etiqueta de instrucciones
		oracleLabel = new OptimalTextView(this);
		oracleLabel.sizer.matchWidthWrapHeight();
		oracleLabel.textHelper.setTypeface(bodyFont);
		oracleLabel.gravityHelper.center();
		oracleLabel.textHelper.setTextResource(com.tortavel.android.deepware.changes.trial.R.string.coins_oracle_preparing);
		oracleLabel.textHelper.setTextColorRes(com.tortavel.android.deepware.changes.trial.R.color.dorado);
		rootLayout.addView(new OverlayView(this, Gravity.CENTER_HORIZONTAL
				| Gravity.TOP, oracleLabel));
		
		// Panel inferior
		panel = new VerticalLayout(this);
		panel.sizer.matchWidthWrapHeight();
		panel.gravityHelper.center();
		rootLayout.addView(new OverlayView(this, Gravity.CENTER_HORIZONTAL
				| Gravity.BOTTOM, panel));
		
		leftGrid = new PageViewHelper(this);
		leftGrid.sizer.wrapContent();
		rightGrid = new PageViewHelper(this);
		rightGrid.sizer.wrapContent();
		// rightGrid is added first, so the digits sit above the circles.
		panel.addChild(rightGrid).addChild(leftGrid);
		
		oracleText = "";
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		super.onWindowFocusChanged(hasFocus);
		
		if (hasFocus) {
			// Sizes are only known after layout, so the board is laid out again every time focus
			// returns.
			layoutBoard();
		}
		
	}

	protected void fillCells(int lines) {

		leftGrid.removeAllViews();
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				iconSize, iconSize);

		// Exactly 18 circles. The first lines are filled, so lines ≤ 0 leaves all hollow and lines
		// ≥ 18 fills all.
		for (int i = 0; i < 18; i++) {
			ImageView ballView = new ImageView(appContext);
			ballView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ballView.setLayoutParams(lp);
			if (i >= lines) {
				ballView.setImageResource(resolveDrawable("circulito_hueco"));
			} else {
				ballView.setImageResource(resolveDrawable("circulito_lleno"));
			}
			leftGrid.addView(ballView);
		}

		rightGrid.removeAllViews();
		ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(
				iconSize * 3, iconSize * 3);

		// Padding with six spaces makes charAt(0..5) always valid. An empty text gives six spaces,
		// and "78" gives two digits and four spaces.
		String textFixed = oracleText + "      ";

		for (int i = 0; i < 6; i++) {
			ImageView ballView = new ImageView(appContext);
			ballView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ballView.setLayoutParams(lp2);
			ballView.setImageResource(numberLabelFor(textFixed.charAt(i)));
			rightGrid.addView(ballView);
		}

	}
	
}
