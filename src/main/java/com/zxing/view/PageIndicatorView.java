/*
 * Draws a row of page dots, using a selected drawable for the current page and a normal drawable
 * for the rest. setPageCount and setCurrentPage update this state and trigger a redraw. By default
 * the dots sit at the bottom-right of the view; setFixedLayout makes them start at the canvas
 * origin instead.
 */
package com.zxing.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.peltevia.android.cis.R;

public class PageIndicatorView extends View {

	/**
	 * -1 means no page is marked.
	 */
	private int currentPage = -1;
	private int pageCount = 0;
	
	private int layoutMode = 0;
	
	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PageIndicatorView(Context context) {
		super(context);
	}

	
	public final void setFixedLayout() {
		// 不再把指示器放置到右下角
		layoutMode = 1;
	}
	

	public final void setPageCount(int count) {
		pageCount = count;
		// Clamps the selection to the new count, e.g. current page 4 with count 3 becomes 2; a
		// count of 0 gives -1.
		if (currentPage >= pageCount) {
			currentPage = pageCount - 1;
		}
		invalidate();
	}
	
	
	public final void setCurrentPage(int page) {
		
		// Out-of-range pages are ignored, so setPageCount has to come first.
		if (page < 0 || page >= pageCount) {
			return;
		}
		
	    if (currentPage == page) {
	    	// 页码未变化，无需重绘
	    	return;
	    }
	    
		currentPage = page;
		
		invalidate();
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	
    	Paint bmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        bmpPaint.setStyle(Paint.Style.FILL);
        bmpPaint.setColor(Color.BLACK);

        Rect rect = new Rect();
        this.getDrawingRect(rect);
         
        int iconX = 0;
        int iconY = 0;
        
        if (layoutMode == 0) {
        	// 当前页面指导器放置
            int width = 15 * pageCount + 8 * (pageCount - 1);
            // Dots are 15 px wide with 8 px gaps. For 3 pages the row is 61 px wide, ends flush
            // with the right edge and sits 15 px above the bottom.
            iconX = (rect.width() - width);
            iconY = (rect.height() - 15);
        }

        // 画页面指导器
        for (int i = 0; i < pageCount; i++) {	    			
			int resId = R.drawable.horizontalscrollview_point_normal;
			if (i == currentPage) {
				resId = R.drawable.horizontalscrollview_point_select;
			}
			
			Rect icon = new Rect();
			icon.left = iconX;
			icon.top = iconY;
			icon.right = iconX + 15;
			icon.bottom = iconY + 15;
			
			canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), resId), null, icon, bmpPaint);
			
			// A step of 23 is one 15 px dot plus one 8 px gap.
			iconX += 23;
        }
        
		int layoutWidth = 15 * pageCount + 8 * (pageCount - 1);
         int layoutWidthStart = (rect.width() - layoutWidth) / 2;
         int layoutHeightStart = rect.height() - 30;
	}
}
