package caldroid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A calendar cell: a plain TextView that SquareTextView makes square.
 */
public class CellView extends TextView {
    /**
     * The three constructors mirror TextView's, so the cell can be built in code or inflated from
     * XML with or without a style.
     */
    public CellView(Context context) {
        super(context);
    }

    public CellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
