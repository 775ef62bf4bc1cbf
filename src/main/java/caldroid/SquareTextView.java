/*
 * A calendar cell view kept square by measuring and sizing it from its width alone.
 */
package caldroid;

import android.content.Context;
import android.util.AttributeSet;

public class SquareTextView extends CellView {
	public SquareTextView(Context context) {
		super(context);
	}

	public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width spec passed twice, so measured height equals width.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Reports width as the new height.
		super.onSizeChanged(w, w, oldw, oldh);
	}

}
