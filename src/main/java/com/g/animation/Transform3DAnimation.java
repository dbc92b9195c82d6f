/*
 * Holds a view's alpha, rotation, scale, pivot and translation and applies them as an Animation,
 * so the view is drawn transformed without changing its layout. attach keeps one instance per view
 * in a weak-keyed cache and sets it as the view's animation. A setter captures the currently drawn
 * bounds, stores the new value, then invalidates the union of old and new bounds on the parent. On
 * each frame, applyTransformation rebuilds the matrix from the stored fields, so interpolatedTime
 * has no effect.
 */
package com.g.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class Transform3DAnimation extends Animation {

	/**
	 * True when the SDK level, parsed from the string form of Build.VERSION.SDK, is below 11.
	 */
	public static final boolean isPreHoneycomb = Integer.valueOf(Build.VERSION.SDK) < 11;

	/**
	 * Weak keys let a view be collected even while its cached animation is still in the map.
	 */
	private static final WeakHashMap<View, Transform3DAnimation> cache = new WeakHashMap<View, Transform3DAnimation>();

	private final Camera camera = new Camera();
	private float alpha = 1;	
	private float scaleX = 1, scaleY = 1;
	private float pivotX, pivotY;
	private float rotationX, rotationY, rotationZ;
	private float translationX, translationY;
	private boolean pivotSet;

	private final RectF bounds = new RectF();
	private final RectF tempBounds = new RectF();
	private final Matrix matrix = new Matrix();;

	private final WeakReference<View> viewRef;

	/**
	 * Zero duration with fill-after applies the transformation at once and keeps it after the
	 * animation ends.
	 */
	private Transform3DAnimation(View view) {
		setDuration(0);
		setFillAfter(true);
		view.setAnimation(this);
		viewRef = new WeakReference<View>(view);
	}

	/**
	 * Gets the Transform3DAnimation attached to the view. If none is cached for the view, or the view's current
	 * animation is a different one, a new Transform3DAnimation is created and attached to the view.
	 * 
	 * @param view view to work with
	 * @return the Transform3DAnimation, never null
	 */
	public static Transform3DAnimation attach(View view) {
		Transform3DAnimation viewPropertyAnimatorPreHC = cache.get(view);
		// A cached instance that is no longer the view's animation would not be drawn, so a new
		// one replaces it.
		if (viewPropertyAnimatorPreHC == null || viewPropertyAnimatorPreHC != view.getAnimation()) {
			viewPropertyAnimatorPreHC = new Transform3DAnimation(view);
			cache.put(view, viewPropertyAnimatorPreHC);
		}
		return viewPropertyAnimatorPreHC;
	}

	private void computeBounds() {
		final View v = viewRef.get();
		if(v!=null)
			mapBounds(bounds, v);		
	}

	/**
	 * Rotation about the pivot comes first, then scale, then translation. The pivot defaults to
	 * the view's centre when none has been set.
	 */
	private void buildMatrix(final Matrix matrix,final View view) {
		final float w = view.getWidth();
		final float h = view.getHeight();
		final float pivotX = pivotSet?this.pivotX:w/2;
		final float pivotY = pivotSet?this.pivotY:h/2;
		final float rotationX = this.rotationX;
		final float rotationY = this.rotationY;
		final float rotationZ = this.rotationZ;
		if(rotationX!=0 || rotationY!=0 || rotationZ!=0) {
			final Camera c = camera;
			c.save();
			c.rotateX(rotationX);
			c.rotateY(rotationY);
			c.rotateZ(-rotationZ);
			c.getMatrix(matrix);
			c.restore();
			// Camera rotates about the origin, so shifting by the pivot before and after makes the
			// rotation turn about (pivotX, pivotY).
			matrix.preTranslate(-pivotX, -pivotY);
			matrix.postTranslate(pivotX, pivotY);
		}
		
		final float scaleX = this.scaleX;
		final float scaleY = this.scaleY;
		if(scaleX!=1 || scaleY!=1) {
			matrix.postScale(scaleX, scaleY);
			// Moves the scaled rect back so the pivot stays fixed. For example, with w=100,
			// pivotX=50 and scaleX=2, postScale gives 0..200, and the shift of -(0.5)*(100) gives
			// -50..150.
			matrix.postTranslate(-(pivotX / w) * (w * scaleX - w),-(pivotY / h) * (h * scaleY - h));
		}
		
		matrix.postTranslate(this.translationX, this.translationY);
	}

	private void mapBounds(final RectF bounds,final View v) {
		bounds.set(0, 0, v.getWidth(), v.getHeight());

		final Matrix matrix = this.matrix;
		matrix.reset();

		buildMatrix(matrix, v);

		matrix.mapRect(bounds);

		// Matrix results are relative to the view; adding left and top puts them in parent
		// coordinates, which is what invalidateParent needs.
		bounds.offset(v.getLeft(), v.getTop());
		// adapt rect
		if(bounds.right<bounds.left) {
			final float tmp = bounds.right;
			bounds.right = bounds.left;
			bounds.left = tmp;
		}
		if(bounds.bottom<bounds.top) {
			final float tmp = bounds.top;
			bounds.top = bounds.bottom;
			bounds.bottom = tmp;
		}
	}

	private void invalidateParent() {
		final View v = viewRef.get();
		if(v!=null && v.getParent()!=null) {				
			final RectF tempBounds = this.tempBounds;
			mapBounds(tempBounds, v);
			// bounds holds the area from before the change, so the union repaints both the vacated
			// and the newly covered pixels; floor and ceil cover partial pixels.
			tempBounds.union(bounds);
			((View)v.getParent()).invalidate((int)Math.floor(tempBounds.left), (int)Math.floor(tempBounds.top), (int)Math.ceil(tempBounds.right), (int)Math.ceil(tempBounds.bottom));
		}
	}
	
	public void setTranslationY(float value) {
		if(this.translationY!=value) {
			// Must run before the assignment so that bounds records the old position.
			computeBounds();
			this.translationY = value;
			invalidateParent();
		}
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final View v = viewRef.get();
		if(v!=null) {
			t.setAlpha(alpha);			

			final Matrix m = t.getMatrix();
			buildMatrix(m, v);
		}
	}
}
