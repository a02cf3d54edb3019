// Stand-in for iiVisu's RecorderVisualizer (not served by a registry here): keeps the amplitudes it is given and
// draws them as bars, the newest on the right.
package com.imn.iivisu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RecorderVisualizer extends View
{
    private static final float BAR_WIDTH = 8f;
    private final List<Integer> amps = new ArrayList<>();
    private final Paint paint = new Paint();

    public RecorderVisualizer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void addAmp(int amp, int tickDuration)
    {
        amps.add(amp);
        invalidate();
    }

    public void clear()
    {
        amps.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float x = getWidth();
        for (int i = amps.size() - 1; i >= 0 && x > 0; i--, x -= BAR_WIDTH)
        {
            float height = getHeight() * amps.get(i) / (float) Short.MAX_VALUE;
            canvas.drawRect(x - BAR_WIDTH + 2, (getHeight() - height) / 2, x, (getHeight() + height) / 2, paint);
        }
    }
}
