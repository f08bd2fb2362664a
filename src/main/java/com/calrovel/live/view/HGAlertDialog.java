/*
 * Dialog that inflates a given layout, animates its content in on start and routes two image
 * buttons to a Callback. The constructor loads the show and hide animations. onCreate sets the
 * content view, passes it to an optional HandleViewEvent, and then wires btnExit to onCancel and
 * btnRelogin to onRelogin, each followed by dismiss. Touches that reach the dialog outside the
 * content's hit rectangle dismiss it when both cancel flags are set. setHandleViewEvent has to be
 * called before the dialog is first created for onViewReady to run.
 */
package com.calrovel.live.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.calrovel.live.R;

public class HGAlertDialog extends Dialog {
	private View rootView;
	private View contentView;
	private Callback callback;
	private int layoutId;
	/**
	 * Both flags are kept locally because onTouchEvent checks them itself.
	 */
	private boolean canceledOnTouchOutside;
	private boolean cancelable;
	private HandleViewEvent handleViewEvent;
	//弹窗显示之后所做的操作
	public interface HandleViewEvent {
		void onViewReady(View rootView);
	}
	public interface Callback {
		void onRelogin();
		void onCancel();
	}
	private AnimationSet showAnimation;
	private AnimationSet hideAnimation;
	public HGAlertDialog(Context context, int layoutId, boolean cancelable, boolean canceledOnTouchOutside, Callback listener) {
		super(context, R.style.alert_dialog);
		this.callback = listener;
		this.layoutId = layoutId;
		this.cancelable = cancelable;
		this.setCancelable(cancelable);
		this.canceledOnTouchOutside = canceledOnTouchOutside;
		this.setCanceledOnTouchOutside(canceledOnTouchOutside);
		// 加载动画
		showAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
		// 退出动画
		hideAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_out);
		// Dismisses the dialog once the hide animation ends, posting to the content view so
		// dismiss runs after the animation callback returns.
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				contentView.post(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				});
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(layoutId);
		// contentView is the android.R.id.content frame holding the inflated layout; it is set
		// here, so onStart, onTouchEvent and the hide listener depend on onCreate having run.
		contentView = getWindow().getDecorView().findViewById(android.R.id.content);
		if (handleViewEvent != null) {
			handleViewEvent.onViewReady(contentView);
		}
		// The layout passed to the constructor must contain ImageViews with ids btnExit and
		// btnRelogin; otherwise these lookups return null and setting the listeners throws.
		ImageView btnExit = (ImageView) contentView.findViewById(R.id.btnExit);
		ImageView btnRelogin = (ImageView) contentView.findViewById(R.id.btnRelogin);
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (callback != null)
					callback.onCancel();
				dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		btnRelogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (callback != null)
					callback.onRelogin();
				dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	/**
	 * Plays the show animation each time the dialog starts.
	 */
	@Override
	protected void onStart() {
		contentView.startAnimation(showAnimation);
	}

	/**
	 * Returns true for every event, so all touches are consumed. Dismissal happens on ACTION_UP
	 * only, and only when the point lies outside contentView's hit rectangle.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (canceledOnTouchOutside && cancelable) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (!isEventInsideHitRect(contentView, event)) {
					dismiss();
				}
			}
		}
		return true;
	}
	private boolean isEventInsideView(View view, MotionEvent event){
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x= location[0];
		int y= location[1];
		if(event.getX()<x||event.getX()>(x+view.getWidth())||event.getY()<y||event.getY()>(y+view.getHeight())){
			return false;
		}
		return true;
	}
	/**
	 * The bounds are inclusive, so a point exactly on an edge counts as inside and does not
	 * dismiss.
	 */
	private boolean isEventInsideHitRect(View view, MotionEvent event){
		Rect rect = new Rect();
		view.getHitRect(rect);
		return event.getX() >= rect.left && event.getX() <= rect.right
				&& event.getY() >= rect.top && event.getY() <= rect.bottom;
	}
	public void setHandleViewEvent(HandleViewEvent handleViewEvent) {
		this.handleViewEvent = handleViewEvent;
	}
}
