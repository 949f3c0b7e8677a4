package Layers;

import Data.UserDataAdapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 3x3 grid of dots, numbered 1 to 9, that the user draws through. The pattern is the numbers
 * of the dots in the order they are touched, each dot once. When a drawing ends, onPattern hands
 * it to the host, which decides what it does.
 */
public abstract class PatternLayer extends View {

    public static PasswordEtap passwodStep;
    private String pattern = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLayer(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8);
    }

    protected abstract void onPattern(String pattern);

    /** The stored pattern as text; "0" when none is stored. */
    public static String loadPassword(Context ctx) {
        return "" + UserDataAdapter.LoadPref("pattern", ctx);
    }

    public static void savePassword(String pattern, Context ctx) {
        UserDataAdapter.SavePref("pattern", pattern, ctx);
    }

    private float x(int dot) {
        return (dot % 3 + .5f) * getWidth() / 3;
    }

    private float y(int dot) {
        return (dot / 3 + .5f) * getHeight() / 3;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pattern = "";
        }
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        for (int dot = 0; dot < 9; dot++) {
            if (Math.hypot(event.getX() - x(dot), event.getY() - y(dot)) < radius
                    && pattern.indexOf('1' + dot) < 0) {
                pattern += dot + 1;
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            String drawn = pattern;
            pattern = "";
            onPattern(drawn);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 18f;
        for (int dot = 0; dot < 9; dot++) {
            canvas.drawCircle(x(dot), y(dot), radius, paint);
        }
        for (int i = 1; i < pattern.length(); i++) {
            int a = pattern.charAt(i - 1) - '1', b = pattern.charAt(i) - '1';
            canvas.drawLine(x(a), y(a), x(b), y(b), paint);
        }
    }
}
