/*
 * Provides a touch-driven view for clearing parts of a bitmap, working in one of three modes read
 * from static flags on the activity. In drawMode, one finger drags and two fingers pinch-zoom the
 * image matrix mMatrix; a double tap or startZoomAnimation posts a zoom task, and lifting the
 * fingers posts a constraint task. In eraseMode, strokes follow a cursor held a fixed distance
 * above the finger and are kept as path/paint pairs drawn with a CLEAR paint. In zoomMode, lifting
 * the finger samples the bitmap pixel under the cursor and turns every pixel of similar colour
 * transparent, saving numbered PNG snapshots in a Temp folder for undo and redo. Each touch is
 * first mapped from view to image coordinates by undoing the matrix's scale and translation, and
 * the cursor marks are redrawn.
 */
package app.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;


import com.seltalio.mansixpackeditor.Erase_Background_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@SuppressLint({"WrongConstant"})
public class EraserView extends View implements View.OnTouchListener {
    // Horizontal scale of mMatrix, cached after gestures. It stays 0 until a gesture or
    // onSizeChanged sets it, and onTouchEvent treats that as zoom 1.
    public float scale;
    public float curX;
    // posXEnd and posYEnd are the translation picked by checkImageConstraints just before it posts
    // the constraint task.
    public float posXEnd;
    public float posYEnd;
    // Set to maxScale or minScale by a double tap, or to orgScale by startZoomAnimation, before
    // the zoom task is posted.
    public float targetScale;
    public float curY;
    public float animationStep;
    // doubleTapX and doubleTapY hold the zoom pivot in view coordinates: the tap point, or the
    // point computed in startZoomAnimation.
    public float doubleTapY;
    public float doubleTapX;
    public float distance;
    public int viewHeight;
    public int viewWidth;
    public int fitMode;
    // The six colour bounds are the sampled channel value minus and plus tolerance. They may fall
    // below 0 or above 255, and such a bound then admits every value at that end.
    public int gMinThresh;
    public int gMaxThresh;
    public int bMinThresh;
    public int bMaxThresh;
    // off divided by the current zoom, giving the cursor's distance above the finger in image
    // units.
    public int offset;
    public int rMinThresh;
    public int rMaxThresh;
    public Paint pLine;
    public Paint pCircle;
    public Paint pCursor;
    // Blur radius handed to BlurMaskFilter by initPaints and setSmoothness.
    public int blurRadius = 15;
    public Paint smoothPaint = new Paint();
    // Brush size in image units, recomputed from savedBrushSize divided by the zoom.
    // savedBrushSize keeps the value given to setBrushSize.
    public int brushSize = 30;
    // Distance in screen pixels that the cursor sits above the touch point, so the finger does not
    // cover the spot being worked on.
    public int off = 100;
    // checkImageConstraints and onSizeChanged do their work only when this is non-null.
    public Bitmap imageBitmap = null;
    // Scratch array for mMatrix. Indices 0 and 4 hold the X and Y scale, and indices 2 and 5 hold
    // the X and Y translation.
    public float[] matrixLoc_values = new float[9];
    public Matrix mMatrix = new Matrix();
    // Copy of mMatrix taken when a gesture starts. Each move rebuilds mMatrix from this copy, so
    // the deltas of successive moves do not pile up.
    public Matrix previousMatrix = new Matrix();
    public PointF pointDown = new PointF();
    public boolean isTouched = false;
    // 0 means no gesture, 1 means a one-finger drag, and 2 means a two-finger pinch.
    public int mode = 0;
    // True while a zoom or constraint animation runs. drawMode ignores touches while it is set,
    // but still consumes them.
    public boolean isAnimating = false;
    // Finger spacing when the second finger went down. The current spacing divided by this value
    // gives the pinch ratio.
    public float initialDistance = 1.0f;
    public PointF ZoomPoint = new PointF();
    public Handler handler = new Handler();
    // onSizeChanged replaces minScale with the scale that fits the image to the view.
    public float minScale = 0.4f;
    public float maxScale = 8.0f;
    public float orgScale = 1.0f;
    // paths and paints are parallel lists: stroke i is drawn with paint i. undo and redo move the
    // last pair between these lists and redoPaths and redoPaints.
    public ArrayList paths = new ArrayList();
    public ArrayList paints = new ArrayList();
    public ArrayList redoPaths = new ArrayList();
    public ArrayList redoPaints = new ArrayList();
    // Last touch point in image coordinates.
    public float touchX = 100.0f;
    public float touchY = 250.0f;
    public int tolerance = 20;
    // Number of the current snapshot file. It starts at 1, so the first colour removal writes the
    // untouched pixels as snapshot 1 and its result as snapshot 2.
    public int tempBitmapInd = 1;
    // Highest snapshot number written by the latest colour removal. redo does not step past it.
    public int tempBitmapIndMax = 0;
    // Radius of the small marker under the finger: 10 divided by the zoom.
    public float drawRadius = 10.0f;
    public int savedBrushSize = 30;
    public float currentZoom = 1.0f;
    // Both tasks are built with this view and run on handler. Each post is preceded by
    // removeCallbacks, so only one copy is queued.
    public Runnable constraintTask = new ConstraintTask(this);
    public Runnable zoomTask = new ZoomTask(this);
    // The picture being edited. Colour removal, undo and redo each replace it.
    public Bitmap bitmap;
    public int bitmapWidth;
    public int bitmapHeight;
    // offsetX and offsetY mark the cursor above the finger, in image coordinates. Erase strokes
    // and colour sampling both use this point.
    public float offsetX;
    public float offsetY;
    // Off-screen canvas for cursor marks. It starts on a screen-sized ARGB_4444 bitmap;
    // onSizeChanged and onDraw may swap it for a canvas on another bitmap.
    public Canvas canvas;
    public Path userPath;
    // Carries the CLEAR transfer mode, so whatever it draws becomes transparent instead of
    // painted.
    public Paint drawPaint;
    public Paint canvasPaint;
    // Used only in drawMode, where it detects double taps.
    public GestureDetector detector;
    // Set while the work area is captured for saving: the cursor marks are then left out.
    public boolean hideCursor = false;

    // Needs a non-null bitmap: its size is read at once. The touch point starts at the bitmap's
    // centre, and the cursor starts off pixels above it.
    public EraserView(Context context, Bitmap bitmap) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnTouchListener(this);
        setBackgroundColor(Color.TRANSPARENT);
        this.bitmap = bitmap;
        this.bitmapWidth = this.bitmap.getWidth();
        this.bitmapHeight = this.bitmap.getHeight();
        // Integer division: a width of 801 gives 400.
        this.touchX = this.bitmapWidth / 2;
        this.touchY = this.bitmapHeight / 2;
        this.offsetX = this.touchX;
        this.offsetY = this.touchY - this.off;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);

        canvas = new Canvas(Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_4444));
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(this.bitmap, this.mMatrix, this.canvasPaint);
        userPath = new Path();
        this.drawPaint = new Paint();
        this.drawPaint.setColor(Color.TRANSPARENT);
        this.drawPaint.setAntiAlias(true);
        this.drawPaint.setStrokeWidth(this.brushSize);
        this.drawPaint.setAlpha(0);
        this.drawPaint.setStyle(Paint.Style.STROKE);
        this.drawPaint.setStrokeJoin(Paint.Join.ROUND);
        this.drawPaint.setStrokeCap(Paint.Cap.ROUND);
        // initPaints, called below, replaces drawPaint with a new Paint. Strokes therefore use a
        // blur of blurRadius (15), not the 10 set here.
        this.drawPaint.setMaskFilter(new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL));
        this.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        System.out.println(new StringBuilder("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% :-- ")
                .append(this.bitmap).toString());
        setFocusable(true);
        setFocusableInTouchMode(true);
        float density = context.getResources().getDisplayMetrics().density;
        this.canvasPaint = new Paint();
        // initPaints clears this.canvas, so it has to run after the canvas is created above.
        initPaints();
        this.detector = new GestureDetector(context, new MyGestureDetector());
        setDrawingCacheEnabled(true);
    }

    // The mapping to image coordinates and the cursor redraw happen for every event, before the
    // mode is checked. The drawMode branch consumes every event; the other branch returns false
    // only for eraseMode actions that it does not handle.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.mMatrix.getValues(this.matrixLoc_values);

        float touchX = event.getX();
        // Inverts x' = s*x + t, giving x = (x' - t) / s. For example, scale 2, translation 100 and
        // touch 300 give 100. The Y scale serves both axes, which works because every scale
        // applied here is uniform.
        this.touchX = ((1.0f / this.matrixLoc_values[4]) * touchX) - (this.matrixLoc_values[2] / this.matrixLoc_values[4]);
        float touchY = event.getY();
        this.touchY = ((1.0f / this.matrixLoc_values[4]) * touchY) - (this.matrixLoc_values[5] / this.matrixLoc_values[4]);
        // Keeps the divisions by currentZoom in drawCursor and drawBrushCursor away from zero
        // before any scale is known.
        if (this.scale == 0.0f) {
            this.currentZoom = 1.0f;
        } else {
            this.currentZoom = this.scale;
        }
        this.offsetX = this.touchX;
        // drawCursor, called below, replaces this offsetY with one based on off divided by the
        // zoom. For example, off 100 at zoom 2 gives 50 image units, which is still 100 screen
        // pixels.
        this.offsetY = this.touchY - this.off;
        System.out.println(new StringBuilder("touchX").append(this.offsetX).append("touchY").append(this.offsetY).toString());
        // drawBrushCursor uses this zoom to set brushSize and the stroke width of drawPaint.
        // drawCursor then moves offsetY.
        drawBrushCursor();
        drawCursor();
        if (Erase_Background_Activity.drawMode) {
            // The detector claims only double taps here, because onDown returns false. Every other
            // event falls through to the gesture code.
            if (this.detector.onTouchEvent(event)) {
                return true;
            }
            if (!this.isAnimating) {
                this.isTouched = true;
                float[] values = new float[9];
                // The action mask drops the pointer index bits.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        if (!this.isAnimating) {
                            this.previousMatrix.set(this.mMatrix);
                            this.pointDown.set(event.getX(), event.getY());
                            this.mode = 1;
                            break;
                        }
                        break;

                    // A move pinches only in mode 2 with the fingers more than 10 px apart. In
                    // every other case control falls out of these ifs into the drag code below.
                    case MotionEvent.ACTION_MOVE:
                        if (this.mode != 1 || this.isAnimating) {
                            if (this.mode == 2 && !this.isAnimating) {
                                this.distance = spacing(event);
                                if (this.distance > 10.0f) {
                                    this.mMatrix.set(this.previousMatrix);
                                    // For example, an initial spacing of 200 and a current spacing
                                    // of 300 give a ratio of 1.5. From scale 2 that would reach 3,
                                    // which lies inside the limits.
                                    float ratio = this.distance / this.initialDistance;
                                    this.mMatrix.getValues(values);
                                    this.scale = values[0];
                                    System.out.println(new StringBuilder(" @@@@@@@@@ ").append(this.scale).toString());
                                    // this.scale belongs to the restored previousMatrix, so
                                    // scaling by minScale / scale lands exactly on minScale. For
                                    // example, scale 0.5 and ratio 0.6 give 0.3, so the factor
                                    // used is 0.8 and the result is 0.4.
                                    if ((this.scale * ratio) <= this.minScale) {
                                        System.out.println(new StringBuilder("##### min").append(this.scale * ratio).append("min")
                                                .append(this.minScale).toString());
                                        this.mMatrix.postScale(this.minScale / this.scale, this.minScale / this.scale, this.ZoomPoint.x, this.ZoomPoint.y);
                                    } else if ((this.scale * ratio) >= this.maxScale) {
                                        System.out.println(new StringBuilder("##### max").append(this.scale * ratio).append("max")
                                                .append(this.maxScale).toString());
                                        this.mMatrix.postScale(this.maxScale / this.scale, this.maxScale / this.scale, this.ZoomPoint.x, this.ZoomPoint.y);
                                    } else {
                                        System.out.println("##### scale" + ratio);
                                        this.mMatrix.postScale(ratio, ratio, this.ZoomPoint.x, this.ZoomPoint.y);
                                        System.out.println();
                                    }
                                    this.mMatrix.getValues(values);
                                    this.curX = values[2];
                                    this.curY = values[5];
                                    this.scale = values[0];
                                    // Leaves the switch, so the drag code below does not run after
                                    // a pinch.
                                    break;
                                }
                            }
                        }
                        // Anything other than an effective pinch drags the image
                        this.mMatrix.set(this.previousMatrix);
                        // Applies the whole finger movement since pointDown on top of the saved
                        // matrix, not just the step since the last move.
                        this.mMatrix.postTranslate(event.getX() - this.pointDown.x, event.getY() - this.pointDown.y);
                        this.mMatrix.getValues(values);
                        this.curX = values[2];
                        this.curY = values[5];
                        this.scale = values[0];
                        StringBuilder sb = new StringBuilder(" curX :---- ");
                        sb.append(this.curX);
                        sb.append(" curY :---- ");
                        sb.append(this.curY);
                        System.out.println(sb.toString());
                        System.out.println("Entered DRAG");
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        this.initialDistance = spacing(event);
                        // Spacing of 10 px or less does not start a pinch, so the gesture stays in
                        // drag mode.
                        if (this.initialDistance > 10.0f) {
                            this.previousMatrix.set(this.mMatrix);
                            // The pinch pivot is the midpoint of the two fingers in view
                            // coordinates, fixed for the whole pinch.
                            this.ZoomPoint.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
                            this.mode = 2;
                            break;
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // The finger left after a pinch drags on from the zoomed matrix, starting
                        // where it is now.
                        int remaining = event.getActionIndex() == 0 ? 1 : 0;
                        this.previousMatrix.set(this.mMatrix);
                        this.pointDown.set(event.getX(remaining), event.getY(remaining));
                    // ACTION_POINTER_UP falls through to this case with no break and sets mode to
                    // 0. Later moves still drag, because the move case drags whenever no pinch
                    // applies.
                    case MotionEvent.ACTION_UP:
                        this.mode = 0;
                        this.mMatrix.getValues(values);
                        this.curX = values[2];
                        this.curY = values[5];
                        this.scale = values[0];
                        if (!this.isAnimating) {
                            // Once the gesture ends, the image is pulled back into bounds.
                            checkImageConstraints();
                            break;
                        }
                        break;

                }
            }
            return true;
        }
        else{
            if (Erase_Background_Activity.zoomMode) {
                this.pCursor.setColor(Color.TRANSPARENT);
                this.pCircle.setColor(Color.RED);
                // Each arm runs from brushSize/2 out from the centre in to 2 px from it, leaving a
                // 4-px gap at the centre. brushSize/2 uses integer division.
                this.canvas.drawLine(this.offsetX - (this.brushSize / 2), this.offsetY, this.offsetX - 2.0f, this.offsetY, this.pLine);
                this.canvas.drawLine(this.offsetX + 2.0f, this.offsetY, this.offsetX + (this.brushSize / 2), this.offsetY, this.pLine);
                this.canvas.drawLine(this.offsetX, this.offsetY - (this.brushSize / 2), this.offsetX, this.offsetY - 2.0f, this.pLine);
                this.canvas.drawLine(this.offsetX, this.offsetY + 2.0f, this.offsetX, this.offsetY + (this.brushSize / 2), this.pLine);
                this.pLine.setColor(Color.RED);
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    this.pCircle.setColor(Color.RED);
                    this.pLine = new Paint();
                    this.pLine.setColor(Color.RED);
                    this.pLine.setStrokeWidth(3.0f);
                    this.canvas.drawLine(this.offsetX - (this.brushSize / 2), this.offsetY, this.offsetX - 2.0f, this.offsetY, this.pLine);
                    this.canvas.drawLine(this.offsetX + 2.0f, this.offsetY, this.offsetX + (this.brushSize / 2), this.offsetY, this.pLine);
                    this.canvas.drawLine(this.offsetX, this.offsetY - (this.brushSize / 2), this.offsetX, this.offsetY - 2.0f, this.pLine);
                    this.canvas.drawLine(this.offsetX, this.offsetY + 2.0f, this.offsetX, this.offsetY + (this.brushSize / 2), this.pLine);
                    invalidate();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // This check only prints. A point outside the bitmap makes getPixel throw, and
                    // the catch below then leaves the picture unchanged.
                    if (this.offsetY > ((float) this.bitmap.getHeight())) {
                        System.out.println("     ");
                    }
                    try {
                        // offsetX and offsetY are already in image coordinates, so they index
                        // bitmap pixels directly.
                        int checkPixel = this.bitmap.getPixel((int) this.offsetX, (int) this.offsetY);
                        int r = Color.red(checkPixel);
                        int g = Color.green(checkPixel);
                        int b = Color.blue(checkPixel);

                        System.out.println("### r g b " + r + " " + g + " " + b);
                        // For example, r = 200 with tolerance 20 gives a red range of 180 to 220.
                        this.rMinThresh = r - this.tolerance;
                        this.rMaxThresh = r + this.tolerance;
                        this.gMinThresh = g - this.tolerance;
                        this.gMaxThresh = g + this.tolerance;
                        this.bMinThresh = b - this.tolerance;
                        this.bMaxThresh = b + this.tolerance;
                        // A pure black sample (0, 0, 0) skips the replacement. The bitmap is drawn
                        // below either way.
                        if (r != 0 || g != 0 || b != 0) {

                            this.bitmap = replaceColorRange(this.bitmap, this.rMinThresh, this.rMaxThresh, this.gMinThresh, this.gMaxThresh, this.bMinThresh, this.bMaxThresh, Color.TRANSPARENT);

                        }
                        // drawPaint carries CLEAR, so this call clears the area of the off-screen
                        // canvas that the bitmap covers rather than copying the bitmap's pixels.
                        this.canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.drawPaint);

                        invalidate();
                    } catch (Exception e) {
                    }
                }
            } else if (Erase_Background_Activity.eraseMode) {
                this.pCircle.setColor(Color.RED);
                this.pCursor.setColor(Color.BLUE);
                this.pLine.setColor(Color.TRANSPARENT);
                this.canvas.drawCircle(this.touchX, this.touchY, this.drawRadius, this.pCircle);
                this.canvas.drawCircle(this.offsetX, this.offsetY, this.brushSize / 2, this.pCursor);
                invalidate();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Strokes are recorded at the cursor point in image coordinates. onDraw
                        // applies mMatrix to them, so they follow later pans and zooms.
                        userPath.moveTo(offsetX, offsetY);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Each finished stroke gets its own copy of drawPaint, so later changes to
                        // width or blur leave earlier strokes as they were.
                        Paint newPaint = new Paint();
                        newPaint.set(drawPaint);
                        paints.add(newPaint);
                        paths.add(userPath);
                        // A new stroke ends the redo history, as a new snapshot does in zoom mode.
                        redoPaths.clear();
                        redoPaints.clear();
                        // The old Path object now sits in paths, so a new object is needed.
                        // Resetting the old one instead would wipe the stored stroke.
                        userPath = new Path();
                        userPath.reset();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        userPath.lineTo(offsetX, offsetY);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        System.out.println("bleh");
                        break;
                    // Any other action, such as ACTION_POINTER_UP or ACTION_CANCEL, returns false
                    // without reaching the invalidate below.
                    default:
                        return false;
                }
            }
            invalidate();
            return true;
        }
    }

    // Needs at least two pointers, or getX(1) throws. For example, offsets of 3 and 4 give 5. The
    // two callers run only on a second pointer or during a pinch.
    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        System.out.println("spacing x :---- " + x + "  spacing y :---- " + y);
        return (float) Math.sqrt((double) ((x * x) + (y * y)));
    }

    // Every pixel whose red, green and blue all fall inside the inclusive ranges becomes maskColor,
    // whatever its alpha. The source bitmap is not modified; a new ARGB_8888 bitmap is returned. A
    // null source gives null.
    public Bitmap replaceColorRange(Bitmap src, int lowerRed, int upperRed, int lowerGreen, int upperGreen, int lowerBlue, int upperBlue, int maskColor) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        int[] targetPixels = new int[(width * height)];
        src.getPixels(targetPixels, 0, width, 0, 0, width, height);
        // When the index is 1, that is, at the first removal or after undoing back to the start,
        // the unchanged pixels are written as snapshot 1.
        if (this.tempBitmapInd == 1) {
            Bitmap tempBitmap = Bitmap.createBitmap(targetPixels, width, height, Bitmap.Config.ARGB_8888);
            saveTempBitmap(tempBitmap);
        }
        for (int i = 0; i < height; i++) {
            for (int k = 0; k < width; k++) {
                // Pixels are read row by row, so pixel (k, i) sits at i*width + k. All six bounds
                // are inclusive.
                if (Color.red(targetPixels[(i * width) + k]) >= lowerRed && Color.red(targetPixels[(i * width) + k]) <= upperRed && Color.green(targetPixels[(i * width) + k]) >= lowerGreen && Color.green(targetPixels[(i * width) + k]) <= upperGreen && Color.blue(targetPixels[(i * width) + k]) >= lowerBlue && Color.blue(targetPixels[(i * width) + k]) <= upperBlue) {
                    targetPixels[(i * width) + k] = maskColor;
                }
            }
        }
        // For example, index 1 becomes 2, the max becomes 2, and the result is saved as
        // cut_out_temp_2.png. After an undo, a new removal resets the max, so any higher-numbered
        // snapshots can no longer be reached by redo.
        this.tempBitmapInd++;
        this.tempBitmapIndMax = this.tempBitmapInd;
        Bitmap result = Bitmap.createBitmap(targetPixels, width, height, Bitmap.Config.ARGB_8888);
        saveTempBitmap(result);
        return result;
    }

    // Writes the bitmap as a PNG named after the current tempBitmapInd into Temp on external
    // storage, replacing any file with that name. Null or recycled bitmaps are skipped. Any write
    // error is caught and dropped, so a failed save leaves no file and shows no message.
    public void saveTempBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            File dir = new File(Environment.getExternalStorageDirectory() + "/Temp");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = String.format("%s_%d.png", new Object[]{"cut_out_temp", Integer.valueOf(this.tempBitmapInd)});
            try (FileOutputStream fos = new FileOutputStream(new File(dir, fileName))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Throwable th) {
            }
        }
    }

    // Steps the index forward before decoding. If the file is missing, decodeFile returns null,
    // but the index has already moved.
    public Bitmap getRedoImage() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/Temp");
        if (dir.exists() && this.tempBitmapInd > 0) {
            int i = this.tempBitmapInd + 1;
            this.tempBitmapInd = i;
            return BitmapFactory.decodeFile(new File(dir, String.format("%s_%d.png", new Object[]{"cut_out_temp", Integer.valueOf(i)})).getAbsolutePath());
        }
        Toast.makeText(getContext(), "Its Original Image No need Undo", Toast.LENGTH_SHORT).show();
        return null;
    }

    // Mirrors getRedoImage, stepping the index back by one. For example, index 3 becomes 2, and
    // cut_out_temp_2.png is decoded.
    public Bitmap getUndoImage() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/Temp");
        if (dir.exists() && this.tempBitmapInd > 0) {
            int i = this.tempBitmapInd - 1;
            this.tempBitmapInd = i;
            return BitmapFactory.decodeFile(new File(dir, String.format("%s_%d.png", new Object[]{"cut_out_temp", Integer.valueOf(i)})).getAbsolutePath());
        }
        Toast.makeText(getContext(), "Its Original Image No need Undo", Toast.LENGTH_SHORT).show();
        return null;
    }

    // drawMode takes precedence over eraseMode, and eraseMode over zoomMode, if more than one flag
    // is set. 0 means that none is set.
    public int getEraseMode() {
        if (Erase_Background_Activity.drawMode) {
            return 1;
        }
        if (Erase_Background_Activity.eraseMode) {
            return 2;
        }
        if (Erase_Background_Activity.zoomMode) {
            return 3;
        }
        return 0;
    }

    // The target is always orgScale, whatever the current scale. The zoom pivots on the point that
    // scaling to orgScale brings back to the view's corner, so the photo ends at its 1:1 place.
    public void startZoomAnimation() {
        this.animationStep = 1.0f;
        this.targetScale = this.orgScale;
        this.mMatrix.getValues(this.matrixLoc_values);
        // Scaling by f about p maps a translation t to f*t + (1 - f)*p. This is 0 when p = f*t /
        // (f - 1). For example, scale 2, orgScale 1 and translation -300 give f = 0.5 and p = 300.
        // When f is 1, the previous pivot is kept.
        float factor = this.orgScale / this.matrixLoc_values[0];
        if (factor != 1.0f) {
            this.doubleTapX = this.matrixLoc_values[2] * factor / (factor - 1.0f);
            this.doubleTapY = this.matrixLoc_values[5] * factor / (factor - 1.0f);
        }
        this.handler.removeCallbacks(this.zoomTask);
        this.handler.post(this.zoomTask);
    }

    // Clears the off-screen canvas before drawing. Only offsetY is moved; offsetX stays where
    // onTouchEvent put it. For example, off 100 at zoom 4 gives an offset of 25 image units.
    public void drawCursor() {
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.offset = (int) (((float) this.off) / this.currentZoom);
        this.offsetY = this.touchY - this.offset;
        this.canvas.drawCircle(this.offsetX, this.offsetY, (float) this.off, this.pCursor);
    }

    // brushSize is rebuilt from savedBrushSize on each call, so repeated calls do not shrink it
    // further. For example, 30 at zoom 2 gives 15 image units, which mMatrix draws back at 30
    // screen pixels.
    public void drawBrushCursor() {
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.drawRadius = 10.0f / this.currentZoom;
        this.canvas.drawCircle(this.touchX, this.touchY, this.drawRadius, this.pCircle);
        this.brushSize = this.savedBrushSize;
        this.brushSize = (int) (((float) this.brushSize) / this.currentZoom);
        this.drawPaint.setStrokeWidth((float) this.brushSize);
        this.canvas.drawCircle(this.offsetX, this.offsetY, (float) this.brushSize, this.pCursor);
    }

    // Runs only when imageBitmap is set. It first raises the scale to minScale about the view's
    // centre. Then it picks a translation on each axis and starts the constraint task 100 ms later
    // if either axis needs to move.
    public final void checkImageConstraints() {
        if (this.imageBitmap != null) {
            float[] values = new float[9];
            this.mMatrix.getValues(values);
            this.scale = values[0];
            if (this.scale < this.minScale) {
                float diff = this.minScale / this.scale;
                this.mMatrix.postScale(diff, diff, (float) (this.viewWidth / 2), (float) (this.viewHeight / 2));
                invalidate();
            }
            this.mMatrix.getValues(values);
            this.scale = values[0];
            this.curX = values[2];
            this.curY = values[5];
            boolean changeX = false;
            boolean changeY = false;
            // A non-negative diff means the image is narrower than the view, so it is centred. For
            // example, view 1080 and scaled width 500 give 580, and the image moves to 290.
            // Otherwise an edge that has come away from its side is pulled back to 0 or to diff.
            int diffX = this.viewWidth - ((int) (((float) this.imageBitmap.getWidth()) * this.scale));
            int diffY = this.viewHeight - ((int) (((float) this.imageBitmap.getHeight()) * this.scale));
            if (diffX >= 0) {
                changeX = true;
                this.posXEnd = (float) (diffX / 2);
            } else if (this.curX > 0.0f) {
                changeX = true;
                this.posXEnd = 0.0f;
            } else if (this.curX < ((float) diffX)) {
                changeX = true;
                this.posXEnd = (float) diffX;
            }
            if (diffY >= 0) {
                changeY = true;
                this.posYEnd = (float) (diffY / 2);
            } else if (this.curY > 0.0f) {
                changeY = true;
                this.posYEnd = 0.0f;
            } else if (this.curY < ((float) diffY)) {
                changeY = true;
                this.posYEnd = (float) diffY;
            }
            // The axis that needs no change keeps its current translation, so the task moves only
            // the other axis.
            if (changeX || changeY) {
                if (!changeY) {
                    this.posYEnd = this.curY;
                }
                if (!changeX) {
                    this.posXEnd = this.curX;
                }
                this.isAnimating = true;
                this.handler.removeCallbacks(this.constraintTask);
                this.handler.postDelayed(this.constraintTask, 100);
            }
            System.out.println("Entered checkImageConstraints");
        }
    }

    // Draws the bitmap through mMatrix, then adds mMatrix to the canvas so that strokes and cursor
    // marks given in image coordinates line up with the image. Calling invalidate from here
    // schedules another draw, so the view keeps redrawing.
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (this.bitmap != null) {
            if (this.canvas == null) {
                this.canvas = new Canvas(this.bitmap);
            }
            this.canvas.drawColor(-5592406);
            canvas.getClipBounds();
            canvas.drawBitmap(this.bitmap, this.mMatrix, this.canvasPaint);
            canvas.concat(this.mMatrix);
            // The view uses a software layer (see initPaints), so these CLEAR strokes wipe pixels
            // of the bitmap just drawn and let the transparent background show through.
            for (int i = 0; i < this.paints.size(); i++) {
                canvas.drawPath((Path) this.paths.get(i), (Paint) this.paints.get(i));
            }
            canvas.drawPath(this.userPath, this.drawPaint);
            // Restores the canvas and returns before the cursor marks, so a capture contains only
            // the picture and the strokes.
            if (this.hideCursor) {
                canvas.restore();
                invalidate();
                return;
            }
            if (Erase_Background_Activity.zoomMode) {
                // Drawing in zoom mode switches the other two mode flags off.
                Erase_Background_Activity.eraseMode = false;
                Erase_Background_Activity.drawMode = false;
                this.pCursor.setColor(Color.TRANSPARENT);
                canvas.drawLine(this.offsetX - (this.brushSize / 2), this.offsetY, this.offsetX - 2.0f, this.offsetY, this.pLine);
                canvas.drawLine(this.offsetX + 2.0f, this.offsetY, this.offsetX + (this.brushSize / 2), this.offsetY, this.pLine);
                canvas.drawLine(this.offsetX, this.offsetY - (this.brushSize / 2), this.offsetX, this.offsetY - 2.0f, this.pLine);
                canvas.drawLine(this.offsetX, this.offsetY + 2.0f, this.offsetX, this.offsetY + (this.brushSize / 2), this.pLine);
            }
            canvas.drawCircle(this.touchX, this.touchY, this.drawRadius, this.pCircle);
            canvas.drawCircle(this.offsetX, this.offsetY, (float) (this.brushSize / 2), this.pCursor);
            this.canvas.drawColor(Color.RED);
            invalidate();
        }
        canvas.restore();
        invalidate();
    }

    // Records the view size used by checkImageConstraints. With fitMode 0, an image wider than the
    // view is fitted to the width and centred vertically; otherwise it is fitted to the height and
    // centred horizontally. For example, view 1080x1920 and image 2160x1000 give scale 0.5 and a
    // top offset of 710.
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        if (this.imageBitmap != null) {
            this.canvas = new Canvas(this.imageBitmap);
            float scale2 = 1.0f;
            int imageBmpHeight = this.imageBitmap.getHeight();
            int imageBmpWidth = this.imageBitmap.getWidth();
            int valX = 0;
            int valY = 0;
            if (this.fitMode == 0) {
                if (imageBmpWidth > this.viewWidth) {
                    scale2 = ((float) this.viewWidth) / ((float) imageBmpWidth);
                    valY = (this.viewHeight - ((int) (((float) imageBmpHeight) * scale2))) / 2;
                    this.mMatrix.setScale(scale2, scale2);
                    this.mMatrix.postTranslate(0.0f, (float) valY);
                } else {
                    scale2 = ((float) this.viewHeight) / ((float) imageBmpHeight);
                    valX = (this.viewWidth - ((int) (((float) imageBmpWidth) * scale2))) / 2;
                    this.mMatrix.setScale(scale2, scale2);
                    this.mMatrix.postTranslate((float) valX, 0.0f);
                }
                this.curX = (float) valX;
                this.curY = (float) valY;
                this.scale = scale2;
                // Zooming out below the fitted size would fall under minScale, which
                // checkImageConstraints corrects.
                this.minScale = scale2;
            } else {
                // With any other fitMode, the image keeps scale 1 and is only centred.
                // postTranslate adds to whatever mMatrix already holds.
                if (imageBmpWidth > this.viewWidth) {
                    valY = (this.viewHeight - imageBmpHeight) / 2;
                    this.mMatrix.postTranslate(0.0f, (float) valY);
                } else {
                    valX = (this.viewWidth - imageBmpWidth) / 2;
                    this.mMatrix.postTranslate((float) valX, 0.0f);
                }
                this.curX = (float) valX;
                this.curY = (float) valY;
                this.scale = 1.0f;
                this.minScale = 1.0f;
            }
            invalidate();
            System.out.println("Entered onSizeChanged");
        }
    }

    // Handles double taps for drawMode. onDown returns false, so the detector takes no other
    // gesture from onTouchEvent.
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        public MyGestureDetector() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!EraserView.this.isAnimating) {
                EraserView.this.animationStep = 1.0f;
                EraserView.this.isAnimating = true;
                EraserView.this.doubleTapX = e.getX();
                EraserView.this.doubleTapY = e.getY();
                // Toggles between the two limits: any scale more than 0.1 away from maxScale zooms
                // in to maxScale. For example, 7.95 is within 0.1 of 8, so the zoom goes back out
                // to minScale.
                if (Math.abs(EraserView.this.scale - EraserView.this.maxScale) > 0.1d) {
                    EraserView.this.targetScale = EraserView.this.maxScale;
                } else {
                    EraserView.this.targetScale = EraserView.this.minScale;
                }
                EraserView.getHandlerOf(EraserView.this).removeCallbacks(EraserView.getZoomTask(EraserView.this));
                EraserView.getHandlerOf(EraserView.this).post(EraserView.getZoomTask(EraserView.this));
                System.out.println("Entered MyGestureDetector");
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    // These static accessors expose the view's zoom task, handler, matrix, constraint task and
    // constraint check. The gesture detector uses two of them.
    public static Runnable getZoomTask(EraserView t) {
        return t.zoomTask;
    }

    public static Handler getHandlerOf(EraserView t) {
        return t.handler;
    }

    public static Matrix getImageMatrixOf(EraserView t) {
        return t.mMatrix;
    }

    public static Runnable getConstraintTask(EraserView t) {
        return t.constraintTask;
    }

    public static void runConstraints(EraserView t) {
        t.checkImageConstraints();
    }

    // Ends any drag or pinch in progress, so a gesture begun in another mode does not carry over.
    public void resetTouchState() {
        this.mode = 0;
    }

    // Turns true on the first drawMode touch that arrives while no animation runs. Nothing here
    // sets it back to false.
    public boolean isTouchStarted() {
        return this.isTouched;
    }

    // The unscaled size is kept in savedBrushSize. drawBrushCursor then overwrites brushSize with
    // that size divided by the zoom, and the scaled value becomes the stroke width. The crosshair
    // arms drawn here have a fixed length of 10.
    public void setBrushSize(int size) {
        this.brushSize = size;
        this.savedBrushSize = this.brushSize;
        drawBrushCursor();
        this.drawPaint.setStrokeWidth((float) this.brushSize);
        this.canvas.drawLine(this.offsetX - 10.0f, this.offsetY, this.offsetX - 2.0f, this.offsetY, this.pLine);
        this.canvas.drawLine(this.offsetX + 2.0f, this.offsetY, this.offsetX + 10.0f, this.offsetY, this.pLine);
        this.canvas.drawLine(this.offsetX, this.offsetY - 10.0f, this.offsetX, this.offsetY - 2.0f, this.pLine);
        this.canvas.drawLine(this.offsetX, this.offsetY + 2.0f, this.offsetX, this.offsetY + 10.0f, this.pLine);
        this.canvas.drawCircle(this.offsetX, this.offsetY, (float) (this.brushSize / 2), this.pCursor);
    }

    // offsetY first uses the raw off value. drawCursor then moves it to off divided by the zoom,
    // and the crosshair below uses the moved point.
    public void setOffsetDistanceSize(int size) {
        this.off = size;
        this.offsetX = this.touchX;
        this.offsetY = this.touchY - this.off;
        drawCursor();
        this.canvas.drawLine(this.offsetX - (this.brushSize / 2), this.offsetY, this.offsetX - 2.0f, this.offsetY, this.pLine);
        this.canvas.drawLine(this.offsetX + 2.0f, this.offsetY, this.offsetX + (this.brushSize / 2), this.offsetY, this.pLine);
        this.canvas.drawLine(this.offsetX, this.offsetY - (this.brushSize / 2), this.offsetX, this.offsetY - 2.0f, this.pLine);
        this.canvas.drawLine(this.offsetX, this.offsetY + 2.0f, this.offsetX, this.offsetY + (this.brushSize / 2), this.pLine);
        this.canvas.drawCircle(this.offsetX, this.offsetY, (float) this.off, this.pCursor);
    }

    // The blur radius goes to drawPaint, so strokes made from now on use it; each finished stroke
    // keeps the blur of its own copy.
    public void setSmoothness(int smoothness) {
        // Builds a new smoothPaint at the current brush size. Only drawPaint receives the new
        // blur.
        initSmoothPaint();
        this.blurRadius = smoothness;
        this.drawPaint.setMaskFilter(new BlurMaskFilter(((float) this.blurRadius) / 1.0f, BlurMaskFilter.Blur.NORMAL));
    }

    // Only true restores the red and blue marker colours; false leaves them unchanged.
    public void setEraseCursorColors(boolean val) {

        if (val) {
            this.pCircle.setColor(Color.RED);
            this.pCursor.setColor(Color.BLUE);
        }
    }

    // Takes effect on the next colour pick. For example, a value of 30 widens each channel range
    // to plus or minus 30.
    public void setThreshold(int val) {

        this.tolerance = val;
    }

    public void initSmoothPaint() {
        this.smoothPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.smoothPaint.setAlpha(0);
        this.smoothPaint.setColor(Color.WHITE);
        this.smoothPaint.setStrokeWidth((float) this.brushSize);
        this.smoothPaint.setStyle(Paint.Style.STROKE);
        this.smoothPaint.setStrokeJoin(Paint.Join.ROUND);
        this.smoothPaint.setStrokeCap(Paint.Cap.ROUND);
        this.smoothPaint.setAntiAlias(true);
    }

    // Outside zoom mode, moves the last undone stroke back into paths. In zoom mode, steps to the
    // next snapshot file instead.
    public void redo() {
        if (!Erase_Background_Activity.zoomMode) {
            if (this.redoPaths.size() > 0) {
                this.paths.add(this.redoPaths.remove(this.redoPaths.size() - 1));
                this.paints.add(this.redoPaints.remove(this.redoPaints.size() - 1));
                invalidate();
                return;
            }
            return;
        }
        File[] outFiles = new File(Environment.getExternalStorageDirectory() + "/Temp").listFiles();
        if (outFiles == null) {
            Toast.makeText(getContext(), "content nuu", Toast.LENGTH_SHORT).show();
        } else if (outFiles.length == 0) {
            StringBuilder sb = new StringBuilder("content length ");
            sb.append(outFiles.length);
            Toast.makeText(getContext(), sb.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        // A null listing shows a message but still continues. Only an empty folder stops here.
        // A snapshot that can't be read (folder gone, file missing) leaves the picture as it is.
        if (this.tempBitmapInd < this.tempBitmapIndMax) {
            Bitmap redoImage = getRedoImage();
            if (redoImage != null) {
                this.bitmap = redoImage;
                this.canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.drawPaint);
            }
        }
    }

    // Outside zoom mode, moves the last stroke and its paint to the redo lists. In zoom mode,
    // steps back one snapshot file.
    public void undo() {
        StringBuilder sb = new StringBuilder("paths.size");
        sb.append(this.paths.size());
        System.out.println(sb.toString());
        if (!Erase_Background_Activity.zoomMode) {
            if (this.paths.size() > 0) {
                this.redoPaths.add(this.paths.remove(this.paths.size() - 1));
                this.redoPaints.add(this.paints.remove(this.paints.size() - 1));
                invalidate();
                return;
            }
            return;
        }
        File[] listAllFiles = new File(Environment.getExternalStorageDirectory() + "/Temp").listFiles();
        if (listAllFiles == null) {
            Toast.makeText(getContext(), "content nuu", Toast.LENGTH_SHORT).show();
        } else if (listAllFiles.length == 0) {
            Toast.makeText(getContext(), new StringBuilder("content length ").append(listAllFiles.length).toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Index 1 holds the untouched image, so undo stops there. A snapshot that can't be read
        // leaves the picture as it is.
        if (this.tempBitmapInd > 1) {
            Bitmap undoImage = getUndoImage();
            if (undoImage != null) {
                this.bitmap = undoImage;
                this.canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.drawPaint);
            }
        }
    }

    // Builds the marker paints and replaces userPath and drawPaint. It clears this.canvas, so that
    // canvas must exist before the call.
    public void initPaints() {

        this.pCircle = new Paint();
        this.pCircle.setAntiAlias(true);
        this.pCircle.setColor(Color.RED);
        this.pCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        this.pCursor = new Paint();
        this.pCursor.setColor(Color.BLUE);
        this.pCursor.setAntiAlias(true);
        this.pCursor.setStyle(Paint.Style.FILL_AND_STROKE);
        this.pCursor.setStrokeJoin(Paint.Join.ROUND);
        this.pCursor.setStrokeCap(Paint.Cap.ROUND);
        this.pLine = new Paint();
        this.pLine.setAntiAlias(true);
        this.pLine.setColor(Color.RED);
        this.pLine.setStrokeWidth(3.0f);
        this.userPath = new Path();
        this.drawPaint = new Paint();
        this.drawPaint.setColor(Color.TRANSPARENT);

        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.drawPaint.setAntiAlias(true);
        // A software layer makes the blur mask filter and the CLEAR strokes render through the
        // software pipeline.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        this.drawPaint.setStrokeWidth((float) this.brushSize);
        this.drawPaint.setStyle(Paint.Style.STROKE);
        this.drawPaint.setStrokeJoin(Paint.Join.ROUND);
        this.drawPaint.setStrokeCap(Paint.Cap.ROUND);
        this.drawPaint.setMaskFilter(new BlurMaskFilter(((float) this.blurRadius) / 1.0f, BlurMaskFilter.Blur.NORMAL));
        this.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    // Switches to the zoom-mode crosshair: the cursor circle turns transparent and red arms are
    // drawn on the off-screen canvas, using a new pLine.
    public void drawCrosshair() {

        this.pCursor.setColor(Color.TRANSPARENT);
        this.pLine.setColor(Color.RED);
        this.pCircle.setColor(Color.RED);
        this.pCircle.setColor(Color.RED);
        this.pLine = new Paint();
        this.pLine.setColor(Color.RED);
        this.pLine.setStrokeWidth(3.0f);
        this.canvas.drawLine(this.offsetX - (this.brushSize / 2), this.offsetY, this.offsetX - 2.0f, this.offsetY, this.pLine);
        this.canvas.drawLine(this.offsetX + 2.0f, this.offsetY, this.offsetX + (this.brushSize / 2), this.offsetY, this.pLine);
        this.canvas.drawLine(this.offsetX, this.offsetY - (this.brushSize / 2), this.offsetX, this.offsetY - 2.0f, this.pLine);
        this.canvas.drawLine(this.offsetX, this.offsetY + 2.0f, this.offsetX, this.offsetY + (this.brushSize / 2), this.pLine);
    }

    // Returning false lets the event go on to onTouchEvent, where all handling takes place.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
