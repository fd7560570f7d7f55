/*
 * Shows a grid of cells and lets touches place the selected piece into empty cells or erase placed
 * ones, counting a placed piece that differs from the cell's own piece as an error. Each cell
 * holds a piece index from 0 to 31, drawn as one symbol. State 0 fits the whole grid to the view,
 * using a one-pixel-per-cell color image under a cache of placed cells. States 1 and 2 draw cells
 * at a small or large fixed size into an off-screen front buffer, scrolled by offsetX and offsetY.
 * loadImage, loadStitch and loadStitchModel fill the shared grid arrays and post layoutAndRender,
 * which sizes the buffers and sends a handler message that ends in redraw. Edits update the grid
 * arrays, the zoomed buffer, the fit-mode cache and the PreviewListener together, and each
 * finished stroke is one entry on a ten-entry undo deque.
 */
package com.dradenex.ixvetix.view;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.bean.IxveTix;
import com.dradenex.ixvetix.bean.OnePiece;
import com.dradenex.ixvetix.bean.RedoUndoOpt;
import com.dradenex.ixvetix.listener.PreviewListener;
import com.dradenex.ixvetix.util.BitmapColorUtil;
import device.android.base.util.DisplayUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class IxveTixView extends View {
	/**
	 * Indexed by piece value: piece 0 shows 'A', 25 shows 'Z', and 26 to 31 show '1' to '6', so
	 * piece values must stay below 32.
	 */
	public static final char[] symbols = { 'A', 'B', 'C', 'D', 'E', 'F', 'G',
			'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
			'U', 'V', 'W', 'X', 'Y', 'Z', '1', '2', '3', '4', '5', '6' };

	/**
	 * Static and shared by every instance: initView decodes each once, scales it to a
	 * cellSizeLarge square, and reloads it only after it has been recycled.
	 */
	private static Bitmap patternBitmap;
	private static Bitmap blankBitmap;
	private static Bitmap blankOutlineBitmap;
	private static Bitmap warningBitmap;
	private IxveTixListener listener;
	private PreviewListener previewListener;
	private RectF dstRect;
	private RectF animDstRect;
	private int errorNum;
	/**
	 * applyStitch sets errors[r][c] only while filling a cell whose expected piece differs from
	 * the placed one; the placed piece goes into errorPieces.
	 */
	private boolean errors[][];
	private char errorPieces[][];
	private RectF fitRect;
	/**
	 * Cells still needing a correct piece, counted as unfilled or wrong cells, the same way
	 * updateStats recounts them.
	 */
	private int remainNum;
	private boolean[][] filled;
	private char[][] pieces;
	private Map<Character, OnePiece> map;
	private int cols, rows;
	/**
	 * Piece index used by touches. Values above 31, such as this starting 256 or the ' ' that
	 * selectNone sets, send touches down the erase path instead of placing.
	 */
	private char selectedChar = 256;
	private int offsetY;
	private int offsetX;
	private boolean saved = true;
	/**
	 * Stays -1 until the first layoutAndRender switches it to 0. 0 is fit-to-view; redraw draws
	 * cells at cellSizeSmall for 1 and at cellSizeLarge for 2.
	 */
	private int state = -1;
	/**
	 * When set, a placement lands only on cells whose expected piece equals the selected one.
	 */
	private boolean protectMode;
	/**
	 * Marks cells whose piece matches selectedChar; unfilled marked cells get the fillPaint tint
	 * and a black symbol from errorPaint.
	 */
	private boolean[][] highlighted;

	/**
	 * One pixel per cell: the caller's bitmap from loadImage, otherwise the one built in
	 * buildColorList. releaseBitmaps recycles it, so the view owns it once it is handed over.
	 */
	private Bitmap sourceBitmap;
	private Rect sourceRect;
	private Paint errorPaint;
	private Paint fillPaint;
	/**
	 * Current on-screen cell edge in pixels: cellSizeSmall in state 1 and cellSizeLarge in state
	 * 2.
	 */
	private int cellSize;
	private int cellSizeLarge, cellSizeSmall;
	private Paint numberPaint;
	/**
	 * Front buffer the size of the view, holding the zoomed grid; renderViewport swaps it with
	 * backBitmap during incremental scrolls.
	 */
	private Bitmap fullBitmap;
	private Canvas fullCanvas;
	private boolean animating;
	/**
	 * Has two uses: in state 0 it holds the fit-mode composite that onDraw shows, and in the
	 * zoomed states it is the spare buffer renderViewport swaps with fullBitmap.
	 */
	private Bitmap backBitmap;
	private Canvas backCanvas;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Fit-mode pixels per cell, with originX and originY giving the grid's top-left inside the
	 * view; all three are set by layoutAndRender.
	 */
	private float scale;
	private float originX;
	private float originY;
	/**
	 * Cell size the fade zooms from or to, set by beginFade.
	 */
	private int animScale;
	/**
	 * Finger spread at the start of a two-finger gesture. 0 means there is no baseline yet, so the
	 * next two-finger move only records one.
	 */
	private double pinchDistance;
	private float pinchFocusX;
	private float pinchFocusY;
	private int pinchStartOffsetX;
	private int pinchStartOffsetY;
	private int pinchStartCell;
	/**
	 * Fit-mode cache with one renderedCell square per cell, holding only placed pieces;
	 * composeBackBuffer stretches it onto fitRect.
	 */
	private Bitmap cellBitmap;
	private Paint strokePaint;
	private Canvas cellCanvas;
	private Paint clearPaint;
	private Paint eraserPaint;
	private Rect cellSrcRect;
	private Rect tmpRect;
	/**
	 * Inclusive cell ranges that the last renderViewport drew into fullBitmap. Incremental redraws
	 * use them, and edits skip redrawing cells outside them.
	 */
	private int visibleMinRow;
	private int visibleMinCol;
	private int visibleMaxRow;
	private int visibleMaxCol;
	/**
	 * Offsets used by the last renderViewport, so the next incremental pass can shift the old
	 * frame by the difference.
	 */
	private int lastOffsetX;
	private int lastOffsetY;

	/**
	 * Created without an explicit Looper, so messages run on the thread that built the view.
	 * layoutAndRender(true) sends 3 and layoutAndRender(false) sends 2; both cases report the
	 * state, redraw and pass the flag to onRenderDone.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				if (listener != null) {
					listener.onStateChanged(state);
				}
				redraw();
				if (listener != null) {
					listener.onRenderDone(true);
				}
				break;
			case 2:
				if (listener != null) {
					listener.onStateChanged(state);
				}
				redraw();
				if (listener != null) {
					listener.onRenderDone(false);
				}
				break;
			}
		};
	};
	/**
	 * Fade animator from playFadeAnimation; zoomIn and zoomOut cancel it while it runs.
	 */
	private ValueAnimator animator;
	private Rect animSrcRect;
	private Paint animPaint;
	private Paint animBlendPaint;
	private float lastTouchX;
	private float lastTouchY;
	private int lastRow, lastCol;
	/**
	 * Times of the last two finger-down or finger-up events used to detect a double tap; index 0
	 * holds the older one.
	 */
	private long[] tapTimes = new long[2];
	/**
	 * Set when the current touch edited or dragged, so finger-up ends the gesture as an edit
	 * instead of a tap.
	 */
	private boolean moved = false;
	/**
	 * True from finger-down until a second finger lands or the finger lifts; single-finger moves
	 * only edit while it holds.
	 */
	private boolean touchDown;

	public IxveTixView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IxveTixView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Sets up the fit layout and buffers for the current view size, then posts message 3 or 2 so
	 * the handler redraws. Nothing is posted when the view or grid size is still zero, or when
	 * fullBitmap already matches the view size.
	 */
	private void layoutAndRender(boolean keepPinch) {
		try {
			if (viewWidth <= 0 || viewHeight <= 0 || cols <= 0 || rows <= 0) {
				return;
			}
			if (fullBitmap != null && !fullBitmap.isRecycled()
					&& fullBitmap.getWidth() == viewWidth
					&& fullBitmap.getHeight() == viewHeight) {
				return;
			}
			if (fullBitmap != null && !fullBitmap.isRecycled()) {
				fullBitmap.recycle();
				fullBitmap = null;
			}
			// Replacing fullBitmap leaves backBitmap at its old size; composeBackBuffer
			// reallocates it when the heights differ.
			fullBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
					Config.ARGB_8888);
			fullCanvas = new Canvas(fullBitmap);
			fullCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.FILTER_BITMAP_FLAG
							| Paint.ANTI_ALIAS_FLAG));
			float fitWidth = viewWidth;
			float fitHeight = viewHeight;
			float stitchWidth = cols;
			float stitchHeight = rows;
			float scaleX = fitWidth / stitchWidth;
			float scaleY = fitHeight / stitchHeight;
			// The smaller axis scale wins so the whole grid fits, and the grid is centred on the
			// other axis. A 1080x1920 view with 100 cols and 150 rows gives scaleX 10.8 and scaleY
			// 12.8, so scale is 10.8, originX is 0 and originY is (1920-1620)/2 = 150.
			float scale = scaleX < scaleY ? scaleX : scaleY;
			this.scale = scale;
			float deltaX = (fitWidth - stitchWidth * scale) / 2;
			float deltaY = (fitHeight - stitchHeight * scale) / 2;
			this.originX = deltaX;
			this.originY = deltaY;
			this.fitRect = new RectF(deltaX, deltaY, deltaX + stitchWidth
					* scale, deltaY + stitchHeight * scale);
			if (state == -1) {
				state = 0;
			}
			// In a zoomed state each offset is raised to at least the view size minus the grid
			// size, so the grid's far edge does not stop short of the view's edge.
			if (state != 0) {
				offsetX = Math.max(offsetX, this.viewWidth - cellSize * cols);
				offsetY = Math.max(offsetY, this.viewHeight - cellSize
						* rows);
			}

			rebuildCellCache();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// If the view was detached while this ran, the bitmaps just created are released at
			// once and no message is posted.
			if (released) {
				releaseBitmaps();
			}
		}
		if (!released) {
			handler.sendEmptyMessage(keepPinch ? 3 : 2);
		}
	}

	/**
	 * Redraws the whole fit-mode cache. renderedCell is the smaller of viewWidth/cols+1 and
	 * viewHeight/rows+1: 1080/100+1 = 11 and 1920/150+1 = 13 give 11, so the cache is 1100x1650.
	 * The +1 keeps the cache larger than fitRect, so it is only ever scaled down.
	 */
	private void rebuildCellCache() {
		int renderedCell = Math.min(viewWidth / cols + 1, viewHeight / rows
				+ 1);

		if (cellBitmap != null) {
			cellBitmap.recycle();
			cellBitmap = null;
		}
		cellBitmap = Bitmap.createBitmap(cols * renderedCell, rows
				* renderedCell, Config.ARGB_8888);
		cellCanvas = new Canvas(cellBitmap);

		// clearCell uses this paint to punch a transparent square into the cache.
		clearPaint = new Paint();
		clearPaint.setStyle(Style.FILL);
		clearPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
		clearPaint.setColor(Color.BLACK);

		try {
			RectF rectF = new RectF();
			int y = 0;
			for (int r = 0; r < rows; r++) {
				int x = 0;
				for (int c = 0; c < cols; c++) {
					// Only filled cells are drawn. A wrong cell shows the piece that was placed
					// rather than the expected one.
					if (filled[r][c]) {
						rectF.set(x, y, x + renderedCell, y + renderedCell);
						if (errors[r][c]) {
							cellCanvas.drawBitmap(
									map.get(errorPieces[r][c]).getBitmap(),
									cellSrcRect, rectF, strokePaint);
						} else {
							cellCanvas.drawBitmap(map.get(pieces[r][c])
									.getBitmap(), cellSrcRect, rectF,
									strokePaint);
						}
					}
					x = x + renderedCell;
				}
				y = y + renderedCell;
			}
		} catch (Exception e) {
			Log.e("cross", e.getMessage(), e);
		}
	}

	/**
	 * Builds the fit-mode frame in backBitmap: the one-pixel-per-cell image is stretched onto
	 * fitRect at alpha 35 through fillAlphaPaint, and the cell cache is drawn over it. It needs
	 * fullBitmap and fitRect from layoutAndRender; the buffer is reallocated when only the heights
	 * differ, and otherwise cleared and reused.
	 */
	private void composeBackBuffer() {
		if (backBitmap == null || backBitmap.getHeight() != fullBitmap.getHeight()) {
			if (backBitmap != null) {
				backBitmap.recycle();
				backBitmap = null;
			}
			backBitmap = Bitmap.createBitmap(fullBitmap.getWidth(),
					fullBitmap.getHeight(), Config.ARGB_8888);
			backCanvas = new Canvas(backBitmap);
		} else {
			backCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
		}
		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			backCanvas.drawBitmap(sourceBitmap, sourceRect, fitRect,
					fillAlphaPaint);
		}
		if (cellBitmap != null && !cellBitmap.isRecycled()) {
			backCanvas
					.drawBitmap(cellBitmap, new Rect(0, 0,
							cellBitmap.getWidth(), cellBitmap.getHeight()),
							fitRect, strokePaint);
		}
	}

	/**
	 * Runs after a saved grid is loaded. It builds sourceBitmap from each piece's color, a color
	 * list indexed by piece value and the highlight flags for selectedChar, then hands everything
	 * to the preview and posts layoutAndRender(true). The color loop fetches keys 0 to
	 * map.size()-1, so the keys must run from 0 without gaps, and both listeners must already be
	 * set.
	 */
	private List<Integer> buildColorList() {
		int[] colors = new int[rows * cols];
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				colors[row * cols + col] = map.get(pieces[row][col]).getColor();
			}
		}
		// Bitmap.createBitmap reads colors row-major with stride cols, which matches the index
		// row*cols+col used above.
		sourceBitmap = Bitmap.createBitmap(colors, cols, rows,
				Config.ARGB_8888);
		sourceRect = new Rect(0, 0, sourceBitmap.getWidth(),
				sourceBitmap.getHeight());
		List<Integer> colorList = new ArrayList<Integer>(32);
		for (char i = 0; i < map.size(); i++) {
			colorList.add(i, map.get(i).getColor());
		}

		highlighted = new boolean[rows][cols];
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				if (pieces[row][col] == selectedChar) {
					highlighted[row][col] = true;
				}
			}
		}

		previewListener.setPixelsWithBackground(pieces, filled, errors, errorPieces, map,
				sourceBitmap);
		listener.postOnUi(new Runnable() {
			@Override
			public void run() {
				layoutAndRender(true);
			}
		});

		return colorList;
	}

	/**
	 * Handles one finger moving in a zoomed state. On the same cell as last time, only the touch
	 * position is stored. A neighbouring cell, at most one step away on each axis, is edited
	 * alone. When cells were skipped, the straight run from the last cell toward the finger is
	 * edited instead, and each edit is recorded in currentOps_ for the undo deque.
	 */
	private void handleDrag(MotionEvent t) {
		float x = t.getX();
		float y = t.getY();
		int startRow = (int) (y - offsetY) / cellSize;
		int startCol = (int) (x - offsetX) / cellSize;

		// The touch is clamped to the nearest border cell, so a drag past the grid keeps acting on
		// its edge.
		startRow = startRow < 0 ? 0 : startRow >= rows ? rows - 1 : startRow;
		startCol = startCol < 0 ? 0 : startCol >= cols ? cols - 1 : startCol;

		int deltaRow = Math.abs(startRow - lastRow);
		int deltaCol = Math.abs(startCol - lastCol);
		int rows_[];
		int cols_[];
		if (deltaRow > 1 || deltaCol > 1) {
			// the finger skipped cells: fill the straight line in the drag direction
			double angle = Math.atan2(y - lastTouchY, x - lastTouchX) * 180
					/ Math.PI;
			// atan2 works in screen coordinates, where y grows downward. After mapping to 0-360
			// and flipping, 90 means the finger moved up and 270 means down. A move from (100,100)
			// to (100,40) gives atan2(-60,0) = -90, then 270, then 360-270 = 90, so the upward
			// branch fills deltaRow cells above lastRow.
			if (angle < 0) {
				angle += 360;
			}
			angle = 360 - angle;
			// Each 45-degree sector around an axis fills the run along that axis; diagonal moves
			// fall through to the current cell alone.
			if (angle < 22.5 || angle > 337.5) {
				rows_ = new int[deltaCol];
				cols_ = new int[deltaCol];
				for (int i = 0; i < deltaCol; i++) {
					rows_[i] = lastRow;
					cols_[i] = lastCol + i + 1;
				}
			} else if (angle > 67.5 && angle < 112.5) {
				rows_ = new int[deltaRow];
				cols_ = new int[deltaRow];
				for (int i = 0; i < deltaRow; i++) {
					rows_[i] = lastRow - i - 1;
					cols_[i] = lastCol;
				}
			} else if (angle > 157.5 && angle < 202.5) {
				rows_ = new int[deltaCol];
				cols_ = new int[deltaCol];
				for (int i = 0; i < deltaCol; i++) {
					cols_[i] = lastCol - i - 1;
					rows_[i] = lastRow;
				}
			} else if (angle > 247.5 && angle < 292.5) {
				rows_ = new int[deltaRow];
				cols_ = new int[deltaRow];
				for (int i = 0; i < deltaRow; i++) {
					rows_[i] = lastRow + i + 1;
					cols_[i] = lastCol;
				}
			} else {
				rows_ = new int[] { startRow };
				cols_ = new int[] { startCol };
			}
		} else if (deltaRow + deltaCol == 0) {
			lastTouchX = x;
			lastTouchY = y;
			lastRow = startRow;
			lastCol = startCol;
			return;
		} else {
			rows_ = new int[] { startRow };
			cols_ = new int[] { startCol };
			cols_[0] = startCol;
		}

		// Run cells that fall outside the grid are skipped.
		for (int i = 0; i < rows_.length; i++) {
			if (rows_[i] >= 0 && rows_[i] < rows && cols_[i] >= 0
					&& cols_[i] < cols) {
				// A piece is placed only when editing is not suppressed and the selection is a
				// real piece from 0 to 31; any other selection erases filled cells along the path.
				if (!suppressEdit && selectedChar <= 31) {
					if (!filled[rows_[i]][cols_[i]]) {
						if (!protectMode
								|| selectedChar == pieces[rows_[i]][cols_[i]]) {
							currentOps_.add(new RedoUndoOpt(rows_[i], cols_[i],
									false, selectedChar));
							placeStitch(rows_[i], cols_[i], false);
						}
					}
				} else if (filled[rows_[i]][cols_[i]]) {
					// b is true for a correctly placed cell. Only such a cell changes its piece's
					// remaining count, so only it triggers notifyCharUsed.
					boolean b = !errors[rows_[i]][cols_[i]];
					// The erase record keeps the piece that was actually shown, the wrong one for
					// an error cell, so undo puts the same piece back.
					currentOps_.add(new RedoUndoOpt(
							rows_[i],
							cols_[i],
							true,
							errors[rows_[i]][cols_[i]] ? errorPieces[rows_[i]][cols_[i]]
									: pieces[rows_[i]][cols_[i]]));
					removeStitch(rows_[i], cols_[i], false);
					previewListener.erasePixel(rows_[i], cols_[i], false);
					clearCell(rows_[i], cols_[i]);
					if (b) {
						notifyCharUsed(pieces[rows_[i]][cols_[i]]);
					}
				}
			}
		}
		if (!suppressEdit) {
			notifyCharFinished(selectedChar);
		}

		lastTouchX = x;
		lastTouchY = y;
		lastRow = startRow;
		lastCol = startCol;
		invalidate();
		previewListener.refresh();
	}

	/**
	 * Scrolls so the given cell comes into view. On each axis the offset is 0 when the cell centre
	 * lies in the first half of the view; the grid's far edge is aligned when the cell is within
	 * half a view of the grid's end; otherwise the cell is centred. With cellSize 23, viewWidth
	 * 1080, 100 cols and col 50, x is 1161 and 50*23-11 = 1139 exceeds 540, so the target is
	 * 540-1161 = -621.
	 */
	private void animateScrollToCell(int row, int col) {
	      int x = cellSize * col + cellSize / 2;
	      int y = cellSize * row + cellSize / 2;

	      final int destOffsetX = (x < viewWidth / 2) ? 0 : ((cols - col)
	            * cellSize - cellSize / 2 <= viewWidth / 2) ? viewWidth - cols
	            * cellSize : viewWidth / 2 - x;
	      final int destOffsetY = (y < viewHeight / 2) ? 0 : ((rows - row)
	            * cellSize - cellSize / 2 <= viewHeight / 2) ? viewHeight - rows
	            * cellSize : viewHeight / 2 - y;

	      final int deltaX = destOffsetX - offsetX;
	      final int deltaY = destOffsetY - offsetY;

	      // The value runs from 1 to 0 and offset = target - delta*value, so the offset starts at
	      // its current value and ends on the target after 500 ms.
	      ValueAnimator anim = ValueAnimator.ofFloat(1f, 0f);
	      final int startX = destOffsetX;
	      final int startY = destOffsetY;
	      anim.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float) animation.getAnimatedValue();
	            offsetX = startX - (int) (deltaX * f);
	            offsetY = startY - (int) (deltaY * f);

			    redraw();
			}
	      });
	      anim.setInterpolator(new AccelerateDecelerateInterpolator());
	      anim.setDuration(500);
	      anim.start();
	   }

	   /**
	    * Shows the current state. In fit mode it rebuilds the composite in backBitmap, then plays
	    * the fade if beginFade was called or simply invalidates. In a zoomed state it sets
	    * cellSize from the state and redraws every visible cell with renderViewport. Exceptions
	    * are logged, and bitmaps are released at the end if the view was detached meanwhile.
	    */
	   private void redraw() {
		try {
			if (state == 0) {
				composeBackBuffer();
				previewListener.refresh();
				listener.onLoadingChanged(true);
				if (animating) {
					playFadeAnimation(false);
				} else {
					invalidate();
				}
			} else {
				cellSize = state == 1 ? cellSizeSmall : cellSizeLarge;
				renderViewport(false, offsetX, offsetY, cellSize);
				if (listener != null) {
					listener.onLoadingChanged(false);
				}
			}
		} catch (Exception e) {
			Log.e("cross", e.getMessage(), e);
		} finally {
			if (released) releaseBitmaps();
		}
	}

	/**
	 * Incremental variant used while panning: it keeps the shifted previous frame and draws only
	 * the newly exposed cells.
	 */
	private void relayout() {
		cellSize = state == 1 ? cellSizeSmall : cellSizeLarge;
		renderViewport(true, offsetX, offsetY, cellSize);
	}

	/**
	 * Marks a state change for the fade; the next redraw or renderViewport plays it, zooming
	 * relative to cellSize.
	 */
	private void beginFade(final int cellSize) {
		animating = true;
		animScale = cellSize;
	}

	/**
	 * Called after a stitch is removed; fires only while the piece still has cells left.
	 */
	private void notifyCharUsed(char ch) {
		if (map.get(ch).getRemainNum() > 0) {
			if (listener != null) {
				listener.onCharUsed(ch);
			}
		}
	}

	/**
	 * Recomputes the counts and reports them. The per-piece counts are summed first; only if their
	 * total differs from remainNum are they cleared and rebuilt from the grid, counting every
	 * unfilled or wrong cell. Errors take priority: while errorNum is above 0, only
	 * onErrorCountChanged fires.
	 */
	private void updateStats() {
		int remainNum = 0;
		for (Character ch : map.keySet()) {
			remainNum += map.get(ch).getRemainNum();
		}
		if (this.remainNum != remainNum) {
			for (Character ch : map.keySet()) {
				map.get(ch).clearRemainNum();
			}
			this.remainNum = 0;
			for (int r = 0; r < rows; r++) {
				for (int c = 0; c < cols; c++) {
					if (!filled[r][c] || errors[r][c]) {
						this.remainNum++;
						map.get(pieces[r][c]).addRemainNum();
					}
				}
			}
		}
		if (listener != null) {
			if (errorNum > 0) {
				listener.onErrorCountChanged(errorNum);
			} else {
				if (this.remainNum > 0) {
					listener.onRemainChanged(this.remainNum);
				} else {
					listener.onAllStitched();
				}
				listener.onProgressChanged();
			}
		}

		// When the remain and error counts together have moved more than 100 since the last sync,
		// the preview gets the full grid again and the baselines reset. Remain falling by 80 while
		// errors rise by 25 gives 105 and triggers it.
		if (Math.abs(lastRemainNum - this.remainNum)
				+ Math.abs(lastErrorNum - errorNum) > 100) {
			listener.onErrorRecheck();
			previewListener.setPixelData(pieces, filled, errors, errorPieces, map);
			lastRemainNum = this.remainNum;
			lastErrorNum = errorNum;
		}
	}

	/**
	 * Draws the zoomed grid into fullBitmap at offsets dx and dy, redrawing the whole visible
	 * range unless keepHeigher asks for an incremental pass. Afterwards it stores the new range
	 * and offsets; the next incremental pass and the edit methods depend on them.
	 */
	private void renderViewport(boolean keepHeigher, int dx, int dy,
			int cellSize) {
		if (fullBitmap != null) {
			// Visible range from the offsets: with dy -230, cellSize 23 and height 1920, the first
			// row is 230/23 = 10 and the last is (1920+230-1)/23 = 93. Both are then clamped into
			// 0..rows-1.
			int row_ = -dy / cellSize;
			int col_ = -dx / cellSize;
			int rowEnd_ = (viewHeight - dy - 1) / cellSize;
			int colEnd_ = (viewWidth - dx - 1) / cellSize;
			int visibleMinRow_ = row_ < 0 ? 0
					: rows <= row_ ? rows - 1 : row_;
			int visibleMaxRow_ = rowEnd_ < 0 ? 0
					: rows <= rowEnd_ ? rows - 1 : rowEnd_;
			int visibleMinCol_ = col_ < 0 ? 0
					: cols <= col_ ? cols - 1 : col_;
			int visibleMaxCol_ = colEnd_ < 0 ? 0
					: cols <= colEnd_ ? cols - 1 : colEnd_;
			numberPaint.setTextSize(cellSize * 0.6f);
			errorPaint.setTextSize(cellSize * 0.6f);
			FontMetrics fm = numberPaint.getFontMetrics();
			// Symbol anchor inside a cell: centred horizontally, with the baseline moved down by
			// half of leading plus the negative ascent so the glyph sits about mid-cell.
			textY = textX = cellSize / 2f;
			textY -= (fm.leading + fm.ascent) / 2f;

			if (keepHeigher) {
				if (backBitmap == null) {
					backBitmap = Bitmap.createBitmap(fullBitmap.getWidth(), fullBitmap.getHeight(), Config.ARGB_8888);
					backCanvas = new Canvas(backBitmap);
					backCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
							Paint.FILTER_BITMAP_FLAG
								| Paint.ANTI_ALIAS_FLAG));
				}
				// swap front and back buffers, reuse the previous frame shifted
				// by the scroll delta and only draw the newly exposed cells
				Bitmap tmp = fullBitmap;
				Canvas tmpCanvas = fullCanvas;
				fullCanvas = backCanvas;
				fullBitmap = backBitmap;
				backBitmap = tmp;
				backCanvas = tmpCanvas;
				fullCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
				fullCanvas.drawBitmap(backBitmap, dx - lastOffsetX, dy - lastOffsetY, null);

				// The four strips are the rows above the old first row, the columns left of the
				// old first column, the rows below the old last row and the columns right of the
				// old last column. Their bounds include the old edge rows and columns, and a strip
				// whose start is past its end draws nothing.
				drawCellRange(
						visibleMinRow_, visibleMinCol_, visibleMinRow, visibleMaxCol_,
						dx, dy, cellSize, textX, textY);
				drawCellRange(
						visibleMinRow_, visibleMinCol_, visibleMaxRow_, visibleMinCol,
						dx, dy, cellSize, textX, textY);
				drawCellRange(
						visibleMaxRow, visibleMinCol_, visibleMaxRow_, visibleMaxCol_,
						dx, dy, cellSize, textX, textY);
				drawCellRange(
						visibleMinRow_, visibleMaxCol, visibleMaxRow_, visibleMaxCol_,
						dx, dy, cellSize, textX, textY);
			} else {
				fullCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
				drawCellRange(
						visibleMinRow_, visibleMinCol_, visibleMaxRow_, visibleMaxCol_,
						dx, dy, cellSize, textX, textY);
			}

			// The preview is given the visible range to mark.
			previewListener.setCursor(visibleMinRow_, visibleMinCol_,
					visibleMaxRow_, visibleMaxCol_);
			visibleMinRow = visibleMinRow_;
			visibleMinCol = visibleMinCol_;
			visibleMaxRow = visibleMaxRow_;
			visibleMaxCol = visibleMaxCol_;
			lastOffsetX = dx;
			lastOffsetY = dy;
			if (animating) {
				playFadeAnimation(true);
			}
			invalidate();
		}
	}

	/**
	 * Set by onDetachedFromWindow; layoutAndRender and redraw check it to free bitmaps made after
	 * detachment, and initView resets it.
	 */
	private boolean released = false;

	/**
	 * Recycles every bitmap the view owns, including each piece's bitmap and a sourceBitmap passed
	 * to loadImage, then empties the map. The static shared tiles are left for other instances.
	 */
	private void releaseBitmaps() {
		try {
			if (sourceBitmap != null) {
				sourceBitmap.recycle();
				sourceBitmap = null;
			}
			if (fullBitmap != null) {
				fullBitmap.recycle();
				fullBitmap = null;
			}
			if (backBitmap != null) {
				backBitmap.recycle();
				backBitmap = null;
			}
			if (cellBitmap != null) {
				cellBitmap.recycle();
				cellBitmap = null;
			}
			if (map != null) {
				for (OnePiece onePiece : map.values()) {
					if (onePiece.getBitmap() != null) {
						onePiece.getBitmap().recycle();
					}
				}
				map.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * renderedCell is recovered from the cache width, which rebuildCellCache made exactly
	 * cols*renderedCell.
	 */
	private void clearCell(int row, int col) {
		int renderedCell = cellBitmap.getWidth() / cols;
		cellCanvas.drawRect(col * renderedCell, row * renderedCell, col
				* renderedCell + renderedCell, row * renderedCell
				+ renderedCell, clearPaint);
	}

	/**
	 * Draws one cell into fullBitmap at screen position x, y. A filled cell shows the outline,
	 * then the placed piece, plus the warning overlay when the piece is wrong. An empty cell shows
	 * the blank tile and its symbol, tinted and in black when highlighted. Every source rectangle
	 * is cellSrcRect, the cellSizeLarge square, so each bitmap drawn here is expected to be that
	 * size.
	 */
	private void drawCell(int row, int col, int x, int y, int cellSize_,
			float textX_, float textY_) {
		tmpRect.set(x, y, x + cellSize_, y + cellSize_);

		if (filled[row][col]) {
			fullCanvas.drawBitmap(blankOutlineBitmap, cellSrcRect, tmpRect,
					strokePaint);
			if (errors[row][col]) {
				fullCanvas.drawBitmap(map.get(errorPieces[row][col])
						.getBitmap(), cellSrcRect, tmpRect, strokePaint);
				fullCanvas.drawBitmap(warningBitmap, cellSrcRect, tmpRect,
						strokePaint);
			} else {
				fullCanvas.drawBitmap(map.get(pieces[row][col]).getBitmap(),
						cellSrcRect, tmpRect, strokePaint);
			}
		} else {
			fullCanvas.drawBitmap(blankBitmap, cellSrcRect, tmpRect,
					strokePaint);
			if (highlighted[row][col]) {
				fullCanvas.drawRect(tmpRect, fillPaint);
				// drawText with offset pieces[row][col] and count 1 draws the single symbol for
				// that piece value.
				fullCanvas.drawText(symbols, pieces[row][col], 1, x + textX_, y
						+ textY_, errorPaint);
			} else {
				fullCanvas.drawText(symbols, pieces[row][col], 1, x + textX_, y
						+ textY_, numberPaint);
			}
		}
	}

	/**
	 * Reverses a placement. A wrong cell loses its error mark and errorNum drops; a correct cell
	 * goes back into remainNum and its piece's count. The cell is redrawn only inside the last
	 * visible range. Returns false and changes nothing for an empty cell.
	 */
	private boolean removeStitch(int r, int c, boolean invalidate) {
		if (filled[r][c]) {
			if (errors[r][c]) {
				errors[r][c] = false;
				errorNum--;
			} else {
				remainNum++;
				if (map != null) {
					map.get(pieces[r][c]).addRemainNum();
				}
			}
			filled[r][c] = false;
			int x = offsetX + cellSize * c;
			int y = offsetY + cellSize * r;
			if (r >= visibleMinRow && r <= visibleMaxRow
					&& c >= visibleMinCol && c <= visibleMaxCol) {
				drawCell(r, c, x, y, cellSize, textX, textY);
			}
			if (invalidate) {
				invalidate();
			}
			return true;
		}
		return false;
	}

	/**
	 * Draws every cell in the inclusive block of rows y0..y1 and columns x0..x1, with rows given
	 * first, stepping cellSize_ pixels from the offset position.
	 */
	private void drawCellRange(int y0, int x0, int y1, int x1, int dx, int dy,
			int cellSize_, float textX_, float textY_) {
		int y = dy + cellSize_ * y0;

		for (int r = y0; r <= y1; r++) {
			int x = dx + cellSize_ * x0;
			for (int c = x0; c <= x1; c++) {
				drawCell(r, c, x, y, cellSize_, textX_, textY_);
				x += cellSize_;
			}
			y += cellSize_;
		}
	}

	/**
	 * Paints the piece the cell shows, the wrong one for an error, into the fit-mode cache so fit
	 * mode matches the zoomed view.
	 */
	private void refreshCell(int row, int col) {
		int renderedCell = cellBitmap.getWidth() / cols;
		tmpRect.set(col * renderedCell, row * renderedCell, col * renderedCell
				+ renderedCell, row * renderedCell + renderedCell);
		if (errors[row][col]) {
			cellCanvas.drawBitmap(map.get(errorPieces[row][col]).getBitmap(),
					cellSrcRect, tmpRect, strokePaint);
		} else {
			cellCanvas.drawBitmap(map.get(pieces[row][col]).getBitmap(),
					cellSrcRect, tmpRect, strokePaint);
		}
	}

	/**
	 * Places selectedChar: colors the preview pixel, updates the grid and front buffer through
	 * applyStitch, then updates the cache.
	 */
	private boolean placeStitch(int r, int c, boolean invalidate) {
		previewListener.setPixelColor(r, c, map.get(selectedChar).getColor(), invalidate);
		boolean b = applyStitch(r, c, invalidate, selectedChar);
		refreshCell(r, c);
		return b;
	}

	/**
	 * Fills an empty cell with ch. A match lowers remainNum and the piece's count and appends
	 * r*cols+c to orderList; row 2, col 5 with 100 cols gives 205. A mismatch raises errorNum and
	 * records ch in errorPieces. The cell is drawn without a visibility check, so off-screen
	 * positions land outside the bitmap. Returns false for a cell that is already filled.
	 */
	private boolean applyStitch(int r, int c, boolean invalidate, char selectedChar) {
		if (!filled[r][c]) {
			filled[r][c] = true;
			if (pieces[r][c] == selectedChar) {
				remainNum--;
				map.get(selectedChar).reduceRemainNum();
				if (orderList != null) {
					orderList.add(r * cols + c);
				}
			} else {
				errorNum++;
				errors[r][c] = true;
				errorPieces[r][c] = selectedChar;
			}

			drawCell(r, c, offsetX + cellSize * c, offsetY + cellSize * r,
					cellSize, textX, textY);

			if (invalidate) {
				invalidate();
			}
			return true;
		}
		return false;
	}

	/**
	 * Fires when the piece has no cells left.
	 */
	private void notifyCharFinished(char ch) {
		if (map.get(ch).getRemainNum() == 0) {
			if (listener != null) {
				listener.onCharFinished(ch);
			}
		}
	}

	/**
	 * Loads the shared tiles scaled to cellSizeLarge (39 dp) and sets cellSizeSmall to three
	 * fifths of it, so 117 px gives 70. It also creates the paints and the undo and redo stores. A
	 * decoded original is recycled only when createScaledBitmap returned a different bitmap, since
	 * it may hand back the same one.
	 */
	private void initView() {
		int unit = Math.min(DisplayUtil.getScreenWidth(getContext()),
				DisplayUtil.getScreenHeight(getContext()));
		cellSizeLarge = DisplayUtil.dp2px(getContext(), 39f);
		if ((blankBitmap == null) || blankBitmap.isRecycled()) {
			blankBitmap = BitmapFactory.decodeResource(getResources(),
					R.raw.ic_blank);
			Bitmap tmp_ = blankBitmap;
			blankBitmap = Bitmap.createScaledBitmap(blankBitmap, cellSizeLarge,
					cellSizeLarge, true);
			if (tmp_ != blankBitmap) {
				tmp_.recycle();
			}
		}
		if ((blankOutlineBitmap == null) || blankOutlineBitmap.isRecycled()) {
			blankOutlineBitmap = BitmapFactory.decodeResource(getResources(),
					R.raw.ic_blank_outline);
			Bitmap tmp_ = blankOutlineBitmap;
			blankOutlineBitmap = Bitmap.createScaledBitmap(blankOutlineBitmap,
					cellSizeLarge, cellSizeLarge, true);
			if (tmp_ != blankOutlineBitmap) {
				tmp_.recycle();
			}
		}
		cellSrcRect = new Rect(0, 0, cellSizeLarge, cellSizeLarge);
		if ((patternBitmap == null) || patternBitmap.isRecycled()) {
			patternBitmap = BitmapFactory.decodeResource(getResources(),
					R.raw.pattern);
			Bitmap tmp_ = patternBitmap;
			patternBitmap = Bitmap.createScaledBitmap(patternBitmap,
					cellSizeLarge, cellSizeLarge, true);
			if (tmp_ != patternBitmap) {
				tmp_.recycle();
			}
		}
		if ((warningBitmap == null) || warningBitmap.isRecycled()) {
			warningBitmap = BitmapFactory.decodeResource(getResources(),
					R.raw.ic_blank_warning);
			Bitmap tmp_ = warningBitmap;
			warningBitmap = Bitmap.createScaledBitmap(warningBitmap,
					cellSizeLarge, cellSizeLarge, true);
			if (tmp_ != warningBitmap) {
				tmp_.recycle();
			}
		}
		cellSizeSmall = cellSizeLarge * 3 / 5;
		cellSize = cellSizeSmall;
		tmpRect = new Rect();
		fillPaint = new Paint();
		fillPaint.setAlpha(35);
		numberPaint = new Paint();
		errorPaint = new Paint();
		eraserPaint = new Paint();
		fillAlphaPaint = new Paint();
		fillAlphaPaint.setAlpha(35);
		numberPaint.setTextAlign(Align.CENTER);
		errorPaint.setTextAlign(Align.CENTER);
		numberPaint.setColor(0xFF6C5E33);
		errorPaint.setColor(Color.BLACK);
		numberPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		errorPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		numberPaint.setAntiAlias(true);
		errorPaint.setAntiAlias(true);
		strokePaint = new Paint();
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setAntiAlias(true);
		eraserPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
		// Undo deque with the newest stroke at the tail, used through add and removeLast. Once ten
		// strokes are held, finger-up takes the oldest from the head.
		undoStack = new ArrayDeque<Set<RedoUndoOpt>>(10);
		redoStack = new Stack<Set<RedoUndoOpt>>();
		currentOps_ = new HashSet<RedoUndoOpt>();
		srcRect = new Rect();
		animSrcRect = new Rect();
		dstRect = new RectF();
		animDstRect = new RectF();
		animPaint = new Paint();
		animBlendPaint = new Paint();
		animPaint.setAntiAlias(true);
		animBlendPaint.setAntiAlias(true);
		released = false;
	}

	/**
	 * Cell indices (row*cols+col) of correct placements in the order they were made; loadImage
	 * starts a new list and loadStitchModel restores a saved one.
	 */
	private ArrayList<Integer> orderList;
	/**
	 * Counts at the last full preview sync; updateStats measures drift against them.
	 */
	private int lastErrorNum;
	private int lastRemainNum;

	/**
	 * Takes the saved arrays by reference, so later edits write into them. rows and cols come from
	 * pieces, which needs at least one row. The loaded counts also become the drift baselines for
	 * updateStats.
	 */
	public List<Integer> loadStitch(IxveTix cs) {
		this.pieces = cs.getPieces();
		this.filled = cs.getFills();
		this.errors = cs.getErrors();
		this.errorPieces = cs.getErrorPieces();
		rows = pieces.length;
		cols = pieces[0].length;
		map = cs.getMap(patternBitmap);
		lastRemainNum = remainNum = cs.getRemainNum();
		lastErrorNum = errorNum = cs.getErrorNum();
		state = cs.getState();
		offsetX = cs.getOffsetX();
		offsetY = cs.getOffsetY();
		selectedChar = cs.getCharPos();
		return buildColorList();
	}

	/**
	 * Same as loadStitch, but for the model class, and it also restores the placement order list.
	 */
	public List<Integer> loadStitchModel(
			com.dradenex.ixvetix.model.IxveTix cs) {
		this.pieces = cs.getPieceArr();
		this.filled = cs.getFillArr();
		this.errors = cs.getErrorArr();
		this.errorPieces = cs.getErrorPieceArr();
		rows = pieces.length;
		cols = pieces[0].length;
		map = cs.getCharMapOnePiece(patternBitmap);
		lastRemainNum = remainNum = cs.getRemainNum();
		lastErrorNum = errorNum = cs.getErrorNum();
		state = cs.getState();
		offsetX = cs.getOffsetX();
		offsetY = cs.getOffsetY();
		selectedChar = cs.getCharIdx();
		orderList = cs.getOrderList();
		return buildColorList();
	}

	/**
	 * Turns each pixel into a cell. Colors get piece values in order of first appearance in a
	 * row-major scan, so pixels red, blue, red give pieces 0, 1, 0, a colorList of [red, blue] and
	 * counts 2 and 1. Each new piece's count starts at 1 and every repeat adds one. The bitmap
	 * becomes sourceBitmap and from here on belongs to the view.
	 */
	public List<Integer> loadImage(Bitmap bitmap) {
		/**
		 * convert bitmap to pieces and fill with color
		 */
		sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		rows = bitmap.getHeight();
		cols = bitmap.getWidth();
		Map<Integer, Character> colorMap = new HashMap<Integer, Character>(32);
		List<Integer> colorList = new ArrayList<Integer>(32);
		char index = 0;
		selectedChar = 0;
		pieces = new char[rows][cols];
		filled = new boolean[rows][cols];
		highlighted = new boolean[rows][cols];
		errors = new boolean[rows][cols];
		errorPieces = new char[rows][cols];
		if (map == null) {
			map = new HashMap<Character, OnePiece>();
		} else {
			map.clear();
		}
		lastRemainNum = remainNum = rows * cols;
		errorNum = 0;
		lastErrorNum = 0;

		int[] mapping = new int[rows * cols];
		bitmap.getPixels(mapping, 0, cols, 0, 0, cols, rows);

		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				int rgb = mapping[row * cols + col];
				Character ch = colorMap.get(rgb);
				if (ch == null) {
					ch = Character.valueOf(index);
					colorList.add(rgb);
					colorMap.put(rgb, index++);
					map.put(ch, new OnePiece(ch, rgb, BitmapColorUtil.tint(patternBitmap,
							rgb), 1));
				} else {
					map.get(ch).addRemainNum();
				}
				pieces[row][col] = ch;
			}
		}

		previewListener.setBlankBitmap(rows, cols, bitmap);
		this.sourceBitmap = bitmap;

		orderList = new ArrayList<Integer>(4096);
		// With more than 32 colors there are too few symbols: null is returned and no layout is
		// posted, although the grid and map stay filled in.
		if (map.size() > 32) {
			return null;
		} else {
			listener.postOnUi(new Runnable() {
				@Override
				public void run() {
					layoutAndRender(false);
				}
			});
		}
		return colorList;
	}

	public boolean isFitScale() {
		return state == 0;
	}

	public boolean isSaved() {
		return saved;
	}

	/**
	 * Scrolls to the first wrong cell in row-major order; when there is none, the error counts are
	 * reset to 0.
	 */
	public void jumpToNextError() {
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				if (errors[r][c]) {
					animateScrollToCell(r, c);
					return;
				}
			}
		}
		lastErrorNum = errorNum = 0;
		listener.onProgressChanged();
	}

	/**
	 * Scrolls to the first cell still needing a piece, empty or wrong; when there is none, the
	 * counts reset and onAllStitched fires.
	 */
	public void jumpToNextUnfilled() {
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				if (!filled[r][c] || errors[r][c]) {
					animateScrollToCell(r, c);
					return;
				}
			}
		}
		lastRemainNum = remainNum = 0;
		listener.onAllStitched();
	}

	/**
	 * Set by selectNone so that touches erase; any later selection other than ' ' clears it.
	 */
	private boolean suppressEdit = false;

	/**
	 * Moves the highlight to cells whose piece equals ch. In a zoomed state, unfilled cells that
	 * lose or gain the highlight are redrawn when inside the last visible range. In fit mode only
	 * the flags change.
	 */
	public void selectChar(char ch) {
		if (ch != ' ') {
			suppressEdit = false;
		}
		selectedChar = ch;
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				if (state != 0 && highlighted[r][c] && !filled[r][c]) {
					highlighted[r][c] = false;
					if (r >= visibleMinRow && r <= visibleMaxRow
							&& c >= visibleMinCol && c <= visibleMaxCol) {
						drawCell(r, c, c * cellSize + offsetX, r * cellSize
								+ offsetY, cellSize, textX, textY);
					}
				}
				if (pieces[r][c] == ch) {
					highlighted[r][c] = true;
					if (!filled[r][c]) {
						if (r >= visibleMinRow && r <= visibleMaxRow
								&& c >= visibleMinCol && c <= visibleMaxCol) {
							if (state != 0) {
								drawCell(r, c, c * cellSize + offsetX, r
										* cellSize + offsetY, cellSize, textX,
										textY);
							}
						}
					}
				} else {
					highlighted[r][c] = false;
				}
			}
		}
		invalidate();
	}

	/**
	 * Takes the newest stroke off the tail, moves it to the redo stack and applies each record's
	 * inverse: an erase record puts its piece back and a placement record removes the stitch.
	 * onRedoAvailable fires only when the redo stack was empty before. Returns whether more
	 * strokes can be undone.
	 */
	public boolean undo() {
		if (!undoStack.isEmpty()) {
			saved = false;
			Set<RedoUndoOpt> ops = undoStack.removeLast();
			if (redoStack.isEmpty() && listener != null) {
				listener.onRedoAvailable();
			}
			redoStack.push(ops);
			for (RedoUndoOpt op : ops) {
				if (op.isCut()) {
					applyStitch(op.getRow(), op.getColumn(), false,
							op.getCharPos());
					previewListener.setPixelColor(op.getRow(), op.getColumn(),
							map.get(op.getCharPos()).getColor(), false);
					refreshCell(op.getRow(), op.getColumn());
					notifyCharFinished(op.getCharPos());
				} else {
					removeStitch(op.getRow(), op.getColumn(), false);
					previewListener.erasePixel(op.getRow(), op.getColumn(), false);
					clearCell(op.getRow(), op.getColumn());
					notifyCharUsed(op.getCharPos());
				}
			}
			updateStats();
			invalidate();
			previewListener.refresh();
		}
		return !undoStack.isEmpty();
	}
	/**
	 * Mirrors undo: the top redo stroke is applied again and appended to the undo tail. Returns
	 * whether more strokes can be redone.
	 */
	public boolean redo() {
		if (!redoStack.isEmpty()) {
			saved = false;
			Set<RedoUndoOpt> ops = redoStack.pop();
			undoStack.add(ops);
			for (RedoUndoOpt op : ops) {
				if (op.isCut()) {
					removeStitch(op.getRow(), op.getColumn(), false);
					previewListener.erasePixel(op.getRow(), op.getColumn(), false);
					clearCell(op.getRow(), op.getColumn());
					notifyCharUsed(op.getCharPos());
				} else {
					applyStitch(op.getRow(), op.getColumn(), false,
							op.getCharPos());
					previewListener.setPixelColor(op.getRow(), op.getColumn(),
							map.get(op.getCharPos()).getColor(), false);
					refreshCell(op.getRow(), op.getColumn());
					notifyCharFinished(op.getCharPos());
				}
			}
			updateStats();
			invalidate();
			previewListener.refresh();
		}
		return !redoStack.isEmpty();
	}

	/**
	 * Switches touches to erasing, since ' ' lies above 31 and so skips the placement path.
	 */
	public void selectNone() {
		suppressEdit = true;
		selectChar(' ');
	}

	private Stack<Set<RedoUndoOpt>> redoStack;
	private ArrayDeque<Set<RedoUndoOpt>> undoStack;
	private Rect srcRect;

	/**
	 * Writes the current progress into the given model, with the finished-color flags taken from
	 * the listener.
	 */
	public void saveTo(
			com.dradenex.ixvetix.model.IxveTix cs) {
		cs.updateProgress(filled, errors, errorPieces, state, offsetX, offsetY,
				remainNum, errorNum, selectedChar, listener.getFinishedColors2(),
				orderList, map);
	}

	/**
	 * Returns to fit mode with a fade from the cell size of the state being left. Leaving state 2
	 * zeroes the stored visible rows, so the next zoomIn recentres instead of reusing the last
	 * zoomed frame.
	 */
	public void zoomToFit() {
		final int finalScale = state == 1 ? cellSizeSmall : cellSizeLarge;
		if (state == 2) {
			visibleMaxRow = 0;
			visibleMinRow = 0;
		}
		state = 0;
		beginFade(finalScale);
		redraw();
		invalidate();
		if (listener != null) {
			listener.onStateChanged(state);
		}
	}

	/**
	 * Steps one zoom level in. From fit mode it reuses the last zoomed frame when a visible range
	 * is stored; otherwise it centres on the middle of the view. That gives offsetX = W/2 -
	 * cellSize/scale*(W/2 - originX), so 540 - 70/10.8*540 = -2960 for a 1080-wide view, clamped
	 * to [W - cellSize*cols, 0].
	 */
	public void zoomIn() {
		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
		if (state == 0) {
			state = 1;
			this.cellSize = cellSizeSmall;
			beginFade(cellSizeSmall);
			if (visibleMinRow != 0 || visibleMaxRow != 0) {
				listener.onLoadingChanged(false);
				playFadeAnimation(true);
				previewListener.setCursor(visibleMinRow, visibleMinCol,
						visibleMaxRow, visibleMaxCol);
			} else {
				offsetX = (int) (fullBitmap.getWidth() / 2 - (float) cellSize
						/ scale * (fullBitmap.getWidth() / 2 - originX));
				offsetY = (int) (fullBitmap.getHeight() / 2 - (float) cellSize
						/ scale * (fullBitmap.getHeight() / 2 - originY));
				offsetX = Math.min(0, Math.max(offsetX, this.viewWidth - cellSize * cols));
				offsetY = Math.min(0, Math.max(offsetY, this.viewHeight - cellSize
						* rows));
				redraw();
			}
		} else if (state == 1) {
			state = 2;
			this.cellSize = cellSizeLarge;
			// offset' = offset - (large/small - 1)*(centre - offset) keeps the grid point at the
			// view centre fixed while the cells grow from small to large.
			offsetX = (int) (offsetX - ((float) cellSizeLarge / cellSizeSmall - 1)
					* (getWidth() / 2 - offsetX));
			offsetY = (int) (offsetY - ((float) cellSize / cellSizeSmall - 1)
					* (getHeight() / 2 - offsetY));
			redraw();
		}
		if (listener != null) {
			listener.onStateChanged(state);
		}
	}

	/**
	 * Steps one level out: from 2 to 1 with the same centre-preserving formula plus clamping, from
	 * 1 back to fit mode, and does nothing in fit mode.
	 */
	public void zoomOut() {
		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
		if (state == 2) {
			state = 1;
			this.cellSize = cellSizeSmall;
			offsetX = (int) (offsetX - ((float) cellSizeSmall / cellSizeLarge - 1)
					* (getWidth() / 2 - offsetX));
			offsetY = (int) (offsetY - ((float) cellSize / cellSizeLarge - 1)
					* (getHeight() / 2 - offsetY));
			offsetX = Math.min(0, Math.max(offsetX, this.viewWidth - cellSize * cols));
			offsetY = Math.min(0, Math.max(offsetY, this.viewHeight - cellSize
					* rows));
			redraw();
			if (listener != null) {
				listener.onStateChanged(state);
			}
		} else if (state == 1) {
			zoomToFit();
		}
	}

	/**
	 * Builds a model from the current grid arrays, counts, offsets and order list.
	 */
	public com.dradenex.ixvetix.model.IxveTix getData() {
		return new com.dradenex.ixvetix.model.IxveTix(pieces, filled,
				errors, errorPieces, state, offsetX, offsetY, remainNum,
				errorNum, selectedChar, listener.getFinishedColors2(),
				orderList, map);
	}

	public int getErrorNum() {
		return errorNum;
	}

	/**
	 * Draws every filled cell, at viewWidth/cols+1 pixels per cell, into a new bitmap that the
	 * view does not keep. Drawing errors are swallowed, so a partly drawn bitmap may be returned.
	 */
	public Bitmap getFillBitmap() {
		Bitmap fillBitmap = null;
		Canvas canvas;
		Rect tmpRect;
		int renderedCell = 0;
		if (remainNum <= 0) {
			renderedCell = viewWidth / cols + 1;
			fillBitmap = Bitmap.createBitmap(cols * renderedCell, rows
					* renderedCell, Config.ARGB_8888);
			canvas = new Canvas(fillBitmap);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
			tmpRect = new Rect();
		} else {
			renderedCell = viewWidth / cols + 1;
			fillBitmap = Bitmap.createBitmap(cols * renderedCell, rows
					* renderedCell, Config.ARGB_8888);
			canvas = new Canvas(fillBitmap);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
			tmpRect = new Rect();
		}
		try {
			int y = 0;
			for (int r = 0; r < rows; r++) {
				int x = 0;
				for (int c = 0; c < cols; c++) {
					if (filled[r][c]) {
						tmpRect.set(x, y, x + renderedCell, y
								+ renderedCell);
						canvas.drawBitmap(blankOutlineBitmap, cellSrcRect,
								tmpRect, strokePaint);
						if (errors[r][c]) {
							canvas.drawBitmap(
									map.get(errorPieces[r][c]).getBitmap(),
									cellSrcRect, tmpRect, strokePaint);
						} else {
							canvas.drawBitmap(map.get(pieces[r][c])
									.getBitmap(), cellSrcRect, tmpRect,
									strokePaint);
						}
					}
					x = x + renderedCell;
				}
				y = y + renderedCell;
			}
		} catch (Exception e) {
		}
		return fillBitmap;
	}

	/**
	 * One flag per piece value, true when no cells of that piece remain; it expects the map keys
	 * to run from 0 to size-1.
	 */
	public boolean[] getFinishedColors() {
		boolean finishedArr[] = new boolean[map.size()];
		for (char r = 0; r < finishedArr.length; r++) {
			finishedArr[r] = map.get(r).getRemainNum() <= 0;
		}
		return finishedArr;
	}

	public int getRemainNum() {
		return this.remainNum;
	}

	public char getSelectedCharPos() {
		return selectedChar;
	}

	/**
	 * Animates between fit mode and a zoomed frame. With b true the fraction runs from 1 to 0, and
	 * otherwise from 0 to 1. At fraction 1, fullBitmap is drawn shrunk by scale/animScale at
	 * startX, startY and fully transparent; at fraction 0 it fills the view, opaque. startX is the
	 * fit-mode position of the zoomed frame's left edge, so 0 - (-2960)*10.8/70 ≈ 456.7.
	 */
	public void playFadeAnimation(final boolean b) {
		srcRect.set(0, 0, fullBitmap.getWidth(), fullBitmap.getHeight());
		animDstRect.set(0, 0, fullBitmap.getWidth(), fullBitmap.getHeight());
		final float startX = originX - (float) offsetX * scale / animScale;
		final float startY = originY - (float) offsetY * scale / animScale;

		animator = ValueAnimator.ofFloat(b ? 1.0f : 0, !b ? 1.0f : 0);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
		      public void onAnimationUpdate(ValueAnimator animation) {
		    	  try {
					final float fraction = (Float) animation
							.getAnimatedValue();
					// Cell size interpolated from the fit scale at fraction 1 to animScale at
					// fraction 0.
					float scale_ = (scale * fraction + animScale
							* (1f - fraction))
							;
					float left = startX * fraction;
					float top = fraction * startY;
					dstRect.set(left, top, fullBitmap.getWidth() * scale_
							/ animScale + left, fullBitmap.getHeight() * scale_
							/ animScale + top);
					float srcLeft = left
							* (animScale * (1f - fraction) / scale_);
					float srcTop = top
							* (animScale * (1f - fraction) / scale_);
					// Crop of the back buffer drawn underneath: the whole buffer at fraction 1,
					// narrowing to scale/animScale of its width and height at fraction 0.
					animSrcRect.set((int) srcLeft, (int) srcTop,
							(int) (srcLeft + fullBitmap.getWidth() * scale
									/ scale_),
							(int) (fullBitmap.getHeight() * scale / scale_
									+ srcTop));
					animPaint.setAlpha((int) ((1f - fraction) * 255));
					invalidate();
		    	  } catch (Exception e) {
		    		  e.printStackTrace();
		    	  }
		      }
		});
		animator.setDuration(350);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addListener(new AnimatorListener() {

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// animating stays true until here, so until the fade ends onTouchEvent swallows
				// input and onDraw draws both layers.
				animating = false;
				invalidate();
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationStart(Animator animation) {
			}
		});
		animator.start();
	}

	/**
	 * Marks the view released before freeing, so pending layout or redraw work sees the flag and
	 * does not keep new bitmaps.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		released = true;
		releaseBitmaps();
	}

	/**
	 * While fading, both layers are drawn; in fit mode the composite in backBitmap is shown,
	 * otherwise fullBitmap at the origin. Exceptions, such as drawing a recycled bitmap, are
	 * printed and that frame is skipped.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			if (animating) {
				if (backBitmap != null && !backBitmap.isRecycled()) {
					canvas.drawBitmap(backBitmap, animSrcRect, animDstRect,
							animBlendPaint);
				}
				canvas.drawBitmap(fullBitmap, srcRect, dstRect, animPaint);
			} else if (fullBitmap != null) {
				if (state == 0 && backBitmap != null) {
					if (backBitmap != null && !backBitmap.isRecycled()) {
						canvas.drawBitmap(backBitmap, 0, 0, strokePaint);
					}
				} else {
					if (fullBitmap != null && !fullBitmap.isRecycled()) {
						canvas.drawBitmap(fullBitmap, 0, 0, null);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records the size only when both sides are non-zero and one has changed, and schedules
	 * layoutAndRender(true) only once an image is loaded.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		boolean resizeFlag = false;
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (widthSize != 0 && heightSize != 0) {
			if (widthSize != viewWidth
					|| heightSize != viewHeight) {
				viewWidth = widthSize;
				viewHeight = heightSize;
				resizeFlag = true;
			}
		}
		if (resizeFlag) {
			if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
				listener.postOnUi(new Runnable() {
					@Override
					public void run() {
						layoutAndRender(true);
					}
				});
			}
		}
	}

	/**
	 * Records of the stroke in progress; they move onto the undo deque on finger-up, or are
	 * reversed when a second finger lands.
	 */
	private Set<RedoUndoOpt> currentOps_;

	/**
	 * Alpha-35 paint for the color image drawn under fit mode.
	 */
	private Paint fillAlphaPaint;

	/**
	 * In a zoomed state a single finger edits; in fit mode it taps. Two fingers pinch between
	 * states or pan. Always returns true so the view keeps receiving the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// During a fade every event is consumed; only the pinch baseline is reset on finger-up.
		if (animating) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				pinchDistance = 0d;
			}
			return true;
		}
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			moved = false;
			touchDown = true;
			// A zoomed finger-down maps the touch to a cell, so y 500 with offsetY -230 and
			// cellSize 23 gives row 730/23 = 31, and edits it like a drag step. A touch inside the
			// grid returns here and so is not recorded as a tap.
			if (state != 0) {
				lastTouchX = event.getX();
				lastTouchY = event.getY();
				int startRow = (int) (lastTouchY - offsetY) / cellSize;
				int startCol = (int) (lastTouchX - offsetX) / cellSize;
				lastRow = startRow;
				lastCol = startCol;

				if (startRow < rows && startCol < cols && startRow >= 0
						&& startCol >= 0) {
					if (!suppressEdit && selectedChar <= 31) {
						if (!filled[lastRow][lastCol]) {
							if (!protectMode
									|| selectedChar == pieces[lastRow][lastCol]) {
								currentOps_.add(new RedoUndoOpt(lastRow,
										lastCol, false, selectedChar));
								placeStitch(lastRow,
										lastCol, true);
								notifyCharFinished(selectedChar);
							}
						}
					} else {
						if (filled[lastRow][lastCol]) {
							boolean b = !errors[lastRow][lastCol];
							currentOps_
									.add(new RedoUndoOpt(
											lastRow,
											lastCol,
											true,
											errors[lastRow][lastCol] ? errorPieces[lastRow][lastCol]
													: pieces[lastRow][lastCol]));
							removeStitch(lastRow,
									lastCol, true);
							previewListener.erasePixel(lastRow, lastCol, true);
							clearCell(lastRow, lastCol);
							if (b) {
								notifyCharUsed(pieces[lastRow][lastCol]);
							}
						}
					}
					moved = true;
					return true;
				}
			}
			// Shifts the tap history so that index 0 holds the previous event time.
			System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
			tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Reversing currentOps_ uses the same inverse steps as undo, and clearing it keeps the
			// cancelled edits off the undo deque.
			if (event.getPointerCount() > 1) {
				moved = false;
				touchDown = false;
				// a second finger cancels the stitches of the current stroke
				for (RedoUndoOpt op : currentOps_) {
					if (op.isCut()) {
						applyStitch(op.getRow(), op.getColumn(), false,
								op.getCharPos());
						previewListener.setPixelColor(op.getRow(), op.getColumn(),
								map.get(op.getCharPos()).getColor(), false);
						refreshCell(op.getRow(), op.getColumn());
						notifyCharFinished(op.getCharPos());
					} else {
						removeStitch(op.getRow(), op.getColumn(), false);
						previewListener.erasePixel(op.getRow(), op.getColumn(), false);
						clearCell(op.getRow(), op.getColumn());
						notifyCharUsed(op.getCharPos());
					}
				}
				currentOps_.clear();
				float ptX = (event.getX(0) - event.getX(1));
				float ptY = (event.getY(0) - event.getY(1));
				final double distance = Math.sqrt(ptX * ptX + ptY * ptY);
				float focusX = ((event.getX(0) + event.getX(1)) / 2);
				float focusY = ((event.getY(0) + event.getY(1)) / 2);
				// Without a baseline this move only records one below. Zooming in one step needs a
				// spread past a third of the buffer width and more than twice the baseline.
				// Zooming out needs a baseline above that third squeezed below half of it; any
				// other move pans a zoomed grid. With a 1080-wide buffer the threshold is 360, so
				// a 200 baseline must spread past 400 to zoom in.
				if (pinchDistance != 0) {
					if (distance > fullBitmap.getWidth() / 3
							&& distance > pinchDistance * 2 && state != 2) {
						pinchStartCell = cellSize;
						if (state == 0) {
							state = 1;
							this.cellSize = cellSizeSmall;
							beginFade(cellSizeSmall);
							// Puts the grid point that was under the pinch's starting focus in fit
							// mode under the current focus; the expression reduces to focusX -
							// cellSize/scale*(pinchFocusX - originX).
							this.offsetX = (int) (originX + focusX
									- pinchFocusX - ((float) cellSize
									/ scale - 1)
									* (pinchFocusX - originX));
							this.offsetY = (int) (originY + focusY
									- pinchFocusY - ((float) cellSize
									/ scale - 1)
									* (pinchFocusY - originY));
						} else {
							state = 2;
							this.cellSize = cellSizeLarge;
							// Same idea between the two zoomed sizes, scaling about the starting
							// focus by cellSize/pinchStartCell.
							this.offsetX = (int) (pinchStartOffsetX + focusX
									- pinchFocusX - ((float) cellSize
									/ pinchStartCell - 1)
									* (pinchFocusX - pinchStartOffsetX));
							this.offsetY = (int) (pinchStartOffsetY + focusY
									- pinchFocusY - ((float) cellSize
									/ pinchStartCell - 1)
									* (pinchFocusY - pinchStartOffsetY));
						}
						offsetX = Math.max(offsetX, viewWidth - cellSize * cols);
						offsetX = Math.min(0, offsetX);
						offsetY = Math.max(offsetY, viewHeight - cellSize * rows);
						offsetY = Math.min(0, offsetY);
						// Clearing the baseline makes the next move record a new one, so one
						// continued spread cannot jump two levels at once.
						pinchDistance = 0;
					} else if (pinchDistance > fullBitmap.getWidth() / 3
							&& distance < pinchDistance * 0.5 && state != 0) {
						if (state == 2) {
							state = 1;
							this.cellSize = cellSizeSmall;
							this.offsetX = (int) (pinchStartOffsetX
									+ focusX - pinchFocusX - ((float) cellSize
									/ pinchStartCell - 1)
									* (pinchFocusX - pinchStartOffsetX));
							this.offsetY = (int) (pinchStartOffsetY
									+ focusY - pinchFocusY - ((float) cellSize
									/ pinchStartCell - 1)
									* (pinchFocusY - pinchStartOffsetY));
							offsetX = Math.max(offsetX, viewWidth - cellSize * cols);
							offsetX = Math.min(0, offsetX);
							offsetY = Math.max(offsetY, viewHeight - cellSize * rows);
							offsetY = Math.min(0, offsetY);
						} else {
							beginFade(cellSizeSmall);
							state = 0;
						}
						pinchDistance = 0;
					} else if (state != 0) {
						// two-finger pan
						final int minX = viewWidth - cols
								* cellSize;
						final int minY = viewHeight - rows
								* cellSize;

						// The pan follows the focus' movement from the baseline. When a clamp
						// bites, the baseline moves to the clamped offset and the current focus,
						// so reversing direction responds at once instead of first unwinding the
						// overshoot.
						offsetX = (int) (pinchStartOffsetX + focusX - pinchFocusX);
						offsetY = (int) (pinchStartOffsetY + focusY - pinchFocusY);

						if (offsetX <= 0 && minX <= 0) {
							if (offsetX < minX) {
								offsetX = minX;
								pinchStartOffsetX = offsetX;
								pinchFocusX = focusX;
							}
						} else {
							offsetX = 0;
							pinchStartOffsetX = 0;
							pinchFocusX = focusX;
						}
						if (offsetY <= 0 && minY <= 0) {
							if (offsetY < minY) {
								offsetY = minY;
								pinchStartOffsetY = offsetY;
								pinchFocusY = focusY;
							}
						} else {
							// The upper vertical limit comes from the listener, and a grid shorter
							// than the view is pinned at that limit.
							int maxOffsetY = listener.getMaxOffsetY();
							if (offsetY > maxOffsetY || minY > 0) {
								offsetY = maxOffsetY;
								pinchStartOffsetY = maxOffsetY;
								pinchFocusY = focusY;
							}
						}
						relayout();
						return true;
					}
					// After a zoom step the new state is redrawn and reported; with no listener
					// the code falls through and records a fresh baseline.
					redraw();
					if (listener != null) {
						listener.onStateChanged(state);
						return true;
					}
				}
				pinchDistance = distance;
				pinchFocusX = focusX;
				pinchFocusY = focusY;
				pinchStartCell = cellSize;
				pinchStartOffsetX = offsetX;
				pinchStartOffsetY = offsetY;
			} else if (touchDown && state != 0) {
				handleDrag(event);
				moved = true;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			// Zoomed or two-finger gestures end here, and the stroke, if any, becomes one undo
			// entry. With ten entries held, the oldest is taken from the head and its cleared set
			// is reused for the next stroke. Any redo history is dropped once a new stroke lands.
			pinchDistance = 0d;
			if (state != 0 || !touchDown) {
				if (touchDown) {
					updateStats();
				}
				touchDown = false;
				if (currentOps_.size() > 0) {
					Set<RedoUndoOpt> curOps;
					if (undoStack.size() >= 10) {
						curOps = undoStack.pop();
						curOps.clear();
					} else {
						curOps = new HashSet<RedoUndoOpt>();
					}
					undoStack.add(currentOps_);
					currentOps_ = curOps;
					if (!redoStack.isEmpty()) {
						redoStack.clear();
						if (listener != null) {
							listener.onRedoCleared();
						}
					}
					if (listener != null) {
						listener.onUndoAvailable();
					}
				}
				// A gesture that edited or dragged marks the data unsaved; onEditStarted fires
				// only on the first change after a save.
				if (moved) {
					if (saved) {
						listener.onEditStarted();
					}
					saved = false;
					return true;
				}
			}
			// In fit mode each finger-down and finger-up pushes its time, so here tapTimes[0]
			// holds the previous lift and a double tap needs it within 200 ms. touchDown can only
			// still be true below in fit mode, because the zoomed path above always clears it.
			boolean doubleTap = tapTimes[0] >= SystemClock.uptimeMillis() - 200;
			System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
			tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
			// double tap in fit mode zooms in around the tapped point
			if (doubleTap
					&& touchDown) {
				// offset = view centre - cellSize/scale*(touch - origin) puts the tapped grid
				// point at the view centre before clamping.
				state = 1;
				this.cellSize = cellSizeSmall;
				offsetX = (int) (fullBitmap.getWidth() / 2.0f - (float) cellSize
						/ scale * (event.getX() - originX));
				offsetY = (int) (fullBitmap.getHeight() / 2.0f - (float) cellSize
						/ scale * (event.getY() - originY));
				offsetX = Math.min(0, Math.max(offsetX, this.viewWidth - cellSize
						* cols));
				offsetY = Math.min(0, Math.max(offsetY, this.viewHeight - cellSize
						* rows));
				beginFade(cellSizeSmall);
				redraw();
				if (listener != null) {
					listener.onStateChanged(state);
				}
			}
			touchDown = false;
			break;
		}
		return true;
	}

	/**
	 * Removes every wrong stitch from the grid, preview and cache, sets errorNum to 0 and empties
	 * the undo deque.
	 */
	public void clearErrors() {
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				if (errors[row][col]) {
					removeStitch(row, col, false);
					previewListener.erasePixel(row, col, false);
					clearCell(row, col);
				}
			}
		}
		this.errorNum = 0;
		if (listener != null) {
			listener.onProgressChanged();
		}
		undoStack.clear();
		invalidate();
		previewListener.refresh();
	}

	public void setIxveTixListener(IxveTixListener crossListener) {
		this.listener = crossListener;
	}

	public void setPreViewListener(PreviewListener view) {
		this.previewListener = view;
	}

	public void setProtectMode(boolean protectMode) {
		this.protectMode = protectMode;
	}

	public void setSaved(boolean b) {
		this.saved = b;
	}

	/**
	 * Symbol anchor inside a cell, last set by renderViewport for the current cell size and reused
	 * when edits redraw single cells.
	 */
	float textY;

	float textX;

	/**
	 * Callbacks from the view. postOnUi defers layout work, getMaxOffsetY bounds vertical panning
	 * and getFinishedColors2 feeds saves.
	 */
	public interface IxveTixListener {

		void onAllStitched();

		void onCharUsed(char pos);

		void onCharFinished(char pos);

		void onRemainChanged(int fullRemain);

		void onErrorCountChanged(int errors);

		/**
		 * Receives the flag given to layoutAndRender: true after a saved grid is loaded or the
		 * view is resized, false after loadImage.
		 */
		void onRenderDone(boolean keepHeigher);

		void onProgressChanged();

		void onStateChanged(int state);

		void postOnUi(Runnable runnable);

		void onUndoAvailable();

		void onRedoAvailable();

		void onLoadingChanged(boolean loading);

		void onRedoCleared();

		/**
		 * Upper bound for offsetY during two-finger pans.
		 */
		int getMaxOffsetY();

		boolean[] getFinishedColors2();

		void onEditStarted();

		void onErrorRecheck();
	}

}
