/*
 * A HorizontalScrollView that drags its single child sideways past the scroll edges and springs it
 * back when the finger lifts. On each move it takes the finger's horizontal delta. While
 * getScrollX sits at 0 or at the far end, it shifts the child's layout by that delta and saves the
 * child's first bounds. ACTION_UP then animates the child back and restores those bounds. The base
 * class still receives every event.
 */
package com.dranorex.control;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

public class TDHorizontalScrollView extends HorizontalScrollView
{
	private View child;
	private float lastX;
	private Rect originalBounds = new Rect();
	
	public TDHorizontalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onFinishInflate()
	{
		// Only the first child is kept; without one, onTouchEvent goes straight to the base class.
		if(getChildCount() > 0)
        {
            child = getChildAt(0);
            System.out.println("++++++++++++++");
        }
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		 if (child == null)
		 {
             return super.onTouchEvent(event);
         }
		 System.out.println("000000000000000000");
		 switch (event.getAction())
        {
			case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
	            float curX = event.getX();                 
	            // Positive when the finger moves left: with lastX 300 and curX 280, dis is 20.
	            final int dis = (int) (lastX - curX);
	            this.scrollBy(0, dis);          
	            lastX = curX;    
	
	            // The largest scroll offset. A child 1200 px wide in a 480 px view gives 720, and
	            // only an exact match with getScrollX counts as the end.
	            int maxX = child.getMeasuredWidth() - this.getWidth(); 
	            int scrollX = this.getScrollX();
	            if(scrollX == 0 || scrollX == maxX )
	            {            
	                // Bounds are saved only on the first shifting move, so later moves keep the
	                // untouched position, not an already-shifted one.
	                if (originalBounds.isEmpty())
	                {
	                    originalBounds.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
	                }
	                // Left and right move by the same amount, keeping the child's width; with dis
	                // 20 the child moves 20 px left.
	                child.layout(child.getLeft() - dis, child.getTop(), child.getRight() - dis, child.getBottom());
	                /**
	                 * child.layout：在代码中给子view重新布置大小和位置的利器
	                 *  前两个参数为View的左上角位置，后两个表示右下角位置
	                 */
	            }
	        	break;
	        case MotionEvent.ACTION_UP:
	            // An empty rect means the child was not shifted, so there is nothing to restore.
	            if (!originalBounds.isEmpty())
	            {//如果当前view已经偏离了初始位置，则考虑复位
	                TranslateAnimation trans = new TranslateAnimation(child.getLeft(), originalBounds.left, 0, 0);
	                trans.setDuration(200);
	                child.startAnimation(trans);
	                child.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
	                // Emptying the rect lets the next overscroll record fresh bounds.
	                originalBounds.setEmpty();
	            }          
	        // ACTION_UP falls through to here, and nothing more is done.
	        default:
            	break;
        }	
		return super.onTouchEvent(event);
	}
}
