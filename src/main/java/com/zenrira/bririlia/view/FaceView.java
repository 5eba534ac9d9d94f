/*
 * Draws a stroked green square for each camera face passed to setFaces, which stores the array and
 * requests a redraw. onDraw moves the canvas origin to the view centre and maps each face
 * rectangle from the camera's -1000..1000 coordinate space by scaling with view size over 2000.
 * The sign of the vertical coordinate depends on whether the static camera id in FaceSetActivity
 * equals the front-facing constant.
 */
package com.zenrira.bririlia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenrira.bririlia.activity.FaceSetActivity;

public class FaceView extends AppCompatImageView{
	/** The paint **/
	public Paint paint;
	/** The mirror **/
	public boolean mirror;
	/** The faces **/
	public Camera.Face[] faces;


	public FaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Matrix matrix = new Matrix();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int color = Color.rgb(98, 212, 68);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5f);
		paint.setAlpha(180);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if(faces==null||faces.length<1){
			return;
		}
		if ( faces != null && faces.length >= 1) {
			canvas.translate(getWidth() / 2, getHeight() / 2);
			canvas.rotate(0);

			mirror = faceSteting();
			Log.e("mFaces", "mFaces" + faces.length);
			for (int i = 0; i < faces.length; i++) {
				// The square's side is the face width scaled to the view width with integer
				// division: a 400-unit-wide face in a 1000 px wide view gives 400 * 1000 / 2000 =
				// 200 px.
				int left = (faces[i].rect.right - faces[i].rect.left) * getWidth() / 2000;
				if (!mirror) {
					// The camera axes are swapped and y is negated, turning the rectangle by 90
					// degrees; a face centred at (0, 500) in a 1000 px wide view lands 250 px left
					// of centre.
					float left2 = -faces[i].rect.centerY() * getWidth() / 2000.0F;
					float top2 = faces[i].rect.centerX() * getHeight() / 2000.0F;
					RectF rect = new RectF(left2 - left / 2, top2 - left / 2,
							left2 + left / 2, top2 + left / 2);
					canvas.drawRect(rect, paint);
				} else {
					float left2 = -faces[i].rect.centerY() * getWidth() / 2000.0F;
					// For the front camera the vertical coordinate is also negated, mirroring the
					// box.
					float top2 = -faces[i].rect.centerX() * getHeight() / 2000.0F;
					RectF rect = new RectF(left2 - left / 2, top2 - left / 2,
							left2 + left / 2, top2 + left / 2);
					canvas.drawRect(rect, paint);
				}

			}


		}
		super.onDraw(canvas);
	}

	private boolean faceSteting(){
		int cameraId = FaceSetActivity.cameraId;
		// The result is also written to the mirror field as well as returned.
		return mirror = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}

	public void setFaces(Camera.Face[] faces) {
		this.faces = faces;
		invalidate();
	}
}
