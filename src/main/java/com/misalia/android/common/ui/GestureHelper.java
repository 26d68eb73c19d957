/*
 * Turns fling gestures into four swipe callbacks. FlingListener picks an axis by comparing
 * absolute velocities. It then requires the distance on that axis to exceed 100 pixels and the
 * other axis's distance, and the speed on that axis to exceed 200. Only then does it call the
 * matching callback and return its result; otherwise, or with a null callback, onFling returns
 * false.
 */
package com.misalia.android.common.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.norderel.android.logger.Logger;

public class GestureHelper extends GestureDetector {

	public GestureHelper(GestureCallback callback) {
		super(new FlingListener(callback));
	}

	public GestureHelper(Context context, GestureCallback callback) {
		super(context, new FlingListener(callback));
	}

	private static class FlingListener extends SimpleOnGestureListener {

		/**
		 * Both thresholds use strict comparisons, so a fling of exactly 100 pixels or 200 speed
		 * does not count.
		 */
		private int minDistance = 100;// 触发事件最小距离
		private int minVelocity = 200;// 触发事件最小速度
		private GestureCallback callback;

		public FlingListener(GestureCallback callback) {
			this.callback = callback;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			int horDistance = (int) Math.abs(e1.getX() - e2.getX());
			int verDistance = (int) Math.abs(e1.getY() - e2.getY());
			// Equal speeds fall to the vertical branch; velocityX 300 with velocityY -300 is
			// judged as vertical.
			if (Math.abs(velocityX) > Math.abs(velocityY)) {// 水平滑动速度比垂直滑动速度大
				// If the horizontal checks fail, the vertical branch is not tried and the fling
				// yields false.
				if (horDistance > minDistance && horDistance > verDistance) {// 水平滑动距离>最小距离, 且比垂直滑动距离长
					if (Math.abs(velocityX) > minVelocity) {// 水平滑动速度>最小速度
						// 需要判断是左滑还是右滑,velocityX>0则说明滑动速度的方向向x轴正方向即发生了右滑
						if (velocityX > 0) {
							Logger.debug("right direction");
							if(callback!=null){
								return callback.onSwipeRight();
							}
						} else {
							Logger.debug("left direction");
							if(callback!=null){
								return callback.onSwipeLeft();
							}
						}
					}
				}
			} else if (verDistance > minDistance && verDistance > horDistance) {// 垂直滑动距离>最小距离, 且比水平滑动距离长
				if (Math.abs(velocityY) > minVelocity) {// 垂直滑动速度>最小速度
					// Screen y grows downward, so positive velocityY is a downward swipe.
					if (velocityY > 0) {
						Logger.debug("down direction");
						if(callback!=null){
							return callback.onSwipeDown();
						}
					} else {
						Logger.debug("up direction");
						if(callback!=null){
							return callback.onSwipeUp();
						}
					}
				}
			}
			// False tells GestureDetector the fling was not consumed.
			return false;
		}
	}

	/**
	 * Each method's return value becomes onFling's result.
	 */
	public interface GestureCallback{
		public boolean onSwipeLeft();
		public boolean onSwipeRight();
		public boolean onSwipeDown();
		public boolean onSwipeUp();
	}
}
