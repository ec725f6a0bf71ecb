package com.taldario.androidegret;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameLoadingView extends FrameLayout {

	protected static final String TAG = "GameLoadingViewTag";
	private RelativeLayout relativeLayout;
	private TextView tv;
    private View bgBarView;
    private View frontBarView;
    private int progressWidth;
	private boolean isError = false;
	private LaunchCallback launchCallback;


	public GameLoadingView(Context context) {
		super(context);
		
		// DisplayUtil must have the context before the dip2px calls below.
		DisplayUtil.setContext(context);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		relativeLayout = new RelativeLayout(context);
		relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(relativeLayout);
		
		RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		bgParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		bgParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setImageResource(R.drawable.launcher);
		iv.setLayoutParams(bgParams);
		
		relativeLayout.addView(iv);
		
		
        tv = new TextView(context);

        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		
		// A bottom margin of 80% of the screen height puts the status text in the upper part of
		// the screen; on a 1920-pixel-tall screen the margin is 1536.
		params.bottomMargin = (int) (screenHeight*0.8);
		tv.setLayoutParams(params);
        tv.setText(getResources().getString(R.string.launching));
        relativeLayout.addView(tv);
        tv.setTextSize(14);
        tv.setShadowLayer(3, 0, 0, Color.BLACK);
        
        TextView tv2 = new TextView(context);
        tv2.setTextColor(Color.WHITE);
        tv2.setTextSize(12);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
        		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

		params2.bottomMargin = DisplayUtil.dip2px(20);
		tv2.setLayoutParams(params2);
		tv2.setText(getResources().getString(R.string.launchCopyRight));
		tv2.setShadowLayer(3, 0, 0, Color.BLACK);
		relativeLayout.addView(tv2);

		bgBarView = new View(context);
		bgBarView.setBackgroundColor(Color.DKGRAY);
		relativeLayout.addView(bgBarView);
		
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
        		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The track is 65% of the screen width and is centered through leftMargin; on a 1080-pixel
		// screen it is 702 wide with a 189 margin. progressWidth keeps this full width for scaling
		// progress.
		progressWidth = (int)(screenWidth*0.65);
		params3.width = progressWidth;
		params3.height = DisplayUtil.dip2px(5);
		params3.leftMargin = (screenWidth-params3.width)/2;
		params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		// The track starts 30 dp above the status text's margin and is 5 dp tall. The front bar
		// starts at 31 dp and is 3 dp tall, so it sits centered inside the track.
		params3.bottomMargin = params.bottomMargin + DisplayUtil.dip2px(30);
		

		bgBarView.setLayoutParams(params3);
		
		frontBarView = new View(context);
		frontBarView.setBackgroundColor(Color.GREEN);
		relativeLayout.addView(frontBarView);
		
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
        		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The front bar starts empty, and the progress methods widen it.
		params4.width = 0;
		params4.height = DisplayUtil.dip2px(3);
		// This reuses the track's width so both bars share the same left edge.
		params4.leftMargin = (screenWidth-params3.width)/2;
		params4.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		params4.bottomMargin = params.bottomMargin + DisplayUtil.dip2px(31);
		frontBarView.setLayoutParams(params4);
		
		isError = false;
		hideLoading();
	}
	
	/**
	 * Only one callback is held, so a later call replaces the earlier one.
	 */
	public void addCallback(LaunchCallback callback){
		this.launchCallback = callback;
	}

	public void flashText() {
		AnimationUtils.flashAnimation(tv, 500);
	}

	public void hideLoading() {
		tv.setVisibility(View.GONE);
		frontBarView.setVisibility(View.GONE);
		bgBarView.setVisibility(View.GONE);
	}
	

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	/**
	 * 游戏更新失败，进行阻断性提示
	 */
	public void onGameZipUpdateError() {
		// The error text and stub bar are set before the callback runs, so the callback sees the
		// error state already drawn.
		showError();
		Log.d(TAG, "onGameZipUpdateError" + tv.toString());
		isError = true;
		if(launchCallback != null){
			launchCallback.onError();
		}
	}

	/**
	 * 游戏更新进度
	 */
	public void onGameZipUpdateProgress(float progress) {
		tv.setText(getResources().getString(R.string.unziping));
		// This scales a percentage to pixels: progress 40 with progressWidth 702 gives 280 after
		// truncation. The layout params are changed in place, so the new width shows up when the
		// view is next laid out.
		frontBarView.getLayoutParams().width = (int) (progress*progressWidth/100);		
		Log.d(TAG, "zipProgress"+progress);
	}

	/**
	 * 游戏更新成功
	 */
	public void onGameZipUpdateSuccess() {
		isError = false;
		tv.setText(getResources().getString(R.string.entering));
		// On success the bar is filled to the full track width whatever the last progress value
		// was.
		frontBarView.getLayoutParams().width = progressWidth;
		Log.d(TAG, "onGameZipUpdateSuccess");
		if(launchCallback != null){
			launchCallback.onSuccess();
		}
	}

	/**
	 * 加载进度
	 */
	public void onProgress(float progress) {
		tv.setText(getResources().getString(R.string.progressing));
		// The scaling is the same as for unzip progress; only the status message differs.
		frontBarView.getLayoutParams().width = (int) (progress*progressWidth/100);
		Log.d(TAG, "onProgress"+progress);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With a callback set, its return value decides whether the touch is consumed; otherwise
		// FrameLayout's default handling applies.
		if(launchCallback != null){
			return launchCallback.onTouch(event);
		}else{
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	public void showError() {
		tv.setText(getResources().getString(R.string.connectingError));
		// An error replaces any progress with a fixed 15-pixel red stub.
		frontBarView.getLayoutParams().width = 15;
		frontBarView.setBackgroundColor(Color.RED);
	}

	public void showLoading() {
		tv.setVisibility(View.VISIBLE);
		frontBarView.setVisibility(View.VISIBLE);
		bgBarView.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the status text is shown and reset to the launch message; the bars keep their current
	 * visibility.
	 */
	public void showText() {
		tv.setVisibility(View.VISIBLE);
		tv.setText(getResources().getString(R.string.launching));
	}
	
}
