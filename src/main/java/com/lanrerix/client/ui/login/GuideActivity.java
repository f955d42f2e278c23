/*
 * Shows a three-page swipeable guide and then leaves it. Touches on the activity go to a
 * GestureDetector whose fling callback moves the ViewFlipper one page and keeps the PageTipView
 * indicator in step. A left fling on the last page, or a tap on the skip view, calls goLogin.
 * goLogin opens ChooseActivity only while the guide flag in PlatformConfig is still set, then
 * clears the flag and finishes, so this screen starts the choose screen at most once.
 */
package com.lanrerix.client.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ViewFlipper;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.PageTipView;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834.R;

public class GuideActivity extends BaseActivity implements View.OnClickListener{
    
    private ViewFlipper mViewFlipper;
    private PageTipView mPageTipView;
	private GestureDetector mGestureDetector;
	private CheckBox mCheckBox;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		
        initView();
		initGesture();
	}
	
	private void initView(){
		mPageTipView = (PageTipView)findViewById(R.id.point_view);
		mViewFlipper = (ViewFlipper)findViewById(R.id.viewflipper);
		findViewById(R.id.guide_skip).setOnClickListener(this);
		
        // Must match the number of pages in the flipper, because the fling code treats index 2 as
        // the last page.
        mPageTipView.setTotalPage(3);
	}
	
	private void initGesture(){
		mGestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {return false;}
			
			@Override
			public void onShowPress(MotionEvent e) {}
			
			@Override
			public boolean onSingleTapUp(MotionEvent e) {return false;}
			
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
					float distanceY) {return false;}
			@Override
			public void onLongPress(MotionEvent e) {}
			
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
					float velocityY) {
				boolean flag = false;
				// Current page index, from 0 to 2. It is advanced or rewound by hand below so the
				// indicator receives the new index.
				int tem = mViewFlipper.getDisplayedChild();
				if (e1.getX() > e2.getX()) {//左移动
				    flag=true;
					mViewFlipper.setInAnimation(getApplicationContext(), R.anim.guidepage_right_in);
					mViewFlipper.setOutAnimation(getApplicationContext(), R.anim.guidepage_left_out);
					// On the last page (index 2), a further left fling leaves the guide instead of
					// wrapping round to page 0 as showNext would.
					if (tem >= 2) {
					    goLogin();
					} else {
						mViewFlipper.showNext();
						// Pre-increment: from page 1 the indicator is set to 2, matching the page
						// that showNext just brought in.
						mPageTipView.setSelectPage(++tem);
					}
				} else if (e1.getX() < e2.getX()) {//右移动
				    flag = true;
                    mViewFlipper.setInAnimation(getApplicationContext(), R.anim.guidepage_left_in);
                    mViewFlipper.setOutAnimation(getApplicationContext(), R.anim.guidepage_right_out);
                    // On the first page a right fling still returns true but changes nothing.
                    if (tem > 0) {
						mViewFlipper.showPrevious();
						mPageTipView.setSelectPage(--tem);
					}
				}
				
				// A fling whose start and end X are equal is not handled and returns false.
				return flag;
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no view inside the activity consumed reach this method and feed the
		// detector.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
        case R.id.guide_skip:
            goLogin();
            break;
        default:
            break;
        }
	}
	
    private void goLogin(){
        if (PlatformConfig.getBoolean("flag_show_guidepage")) {
            startActivity(new Intent(this,ChooseActivity.class));
            // Clearing the flag after starting ChooseActivity means any later call only plays the
            // transition and finishes.
            PlatformConfig.setValue("flag_show_guidepage", false);
        }
        overridePendingTransition(R.anim.guidepage_right_in, R.anim.guidepage_left_out);
        finish();
    }
}
