/*
 * Draws one of two castles and keeps its remaining value, hit flash and on-screen hit box. Kind 0
 * sits at the world's left edge, and kind 1 sits flush with the right edge of a 2048-wide world.
 * setRemaining stores the value and, until the gate is destroyed, posts a GateProgressTask that
 * updates the life bar and ends the round at zero. draw runs the flash timer, paints the bitmap
 * mirrored, then recomputes bounds in scaled screen coordinates for other sprites' collision
 * checks.
 */
package com.dranorex.mushroom.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dranorex.mushroom.resource.ImageAssets;
import com.dranorex.mushroom.ui.GameView;

public final class GateSprite {
    GameView game;

    float x;

    float y;

    int kind = 0;

    int frame = 0;

    RectF bounds = new RectF();

    Bitmap bitmap = null;

    /**
     * remaining is the value shown on the life bar and reduced by attacks; hp is stored separately
     * and is only set and read through its accessors here.
     */
    private int remaining = 0;
    private int hp = 0;

    public static final float[] flashMatrix = new float[]{
            2, 0, 0, 0, 2,
            0, 2, 0, 0, 2,
            0, 0, 2, 0, 2,
            0, 0, 0, 1, 0};

    public static final float[] normalMatrix = new float[]{
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};

    public GateSprite(GameView game, int kind) {
        this.game = game;
        this.kind = kind;
        // Only kinds 0 and 1 get a position and a bitmap.
        switch (kind) {
            case 0:
                x = 0;
                y = 110;
                setFrame(0);
                break;
            case 1:
                // Subtracting the first frame's width puts the castle's right edge at x 2048.
                x = 2048 - ImageAssets.enemyCastleFrames[0].getWidth();
                y = 110;
                setFrame(0);
                break;
        }
    }

    public final float getX() {
        return x;
    }

    public final void setRemaining(int remaining) {
        this.remaining = remaining;
        final int kind = this.kind;
        // After destruction the value is still stored, but no more bar updates are posted.
        if (!destroyed) {
            game.layout.handler.post(new GateProgressTask(this, kind, remaining));
        }
    }

    public final void draw(Canvas canvas, float offsetX, float offsetY, Paint paint) {
        // Copies the caller's paint so the colour filter set here does not leak back into it.
        Paint p = new Paint(paint);
        // Each draw while flashing adds 60: the flash filter shows for four draws, and the fifth
        // reaches 300, resets the timer and draws with normal colours.
        if (flashing) {
            flashTime += 60;

            p.setColorFilter(new ColorMatrixColorFilter(flashMatrix));
        }
        if (flashTime >= 300) {
            flashTime = 0;
            flashing = false;

            p.setColorFilter(new ColorMatrixColorFilter(normalMatrix));

        }
        canvas.save();
        // Mirrors horizontally about the bitmap's bottom centre, so the image faces the other way
        // without moving.
        canvas.scale(-1, 1, x + bitmap.getWidth() / 2 + offsetX, y + bitmap.getHeight() + offsetY);
        canvas.drawBitmap(bitmap, x + offsetX, y + offsetY, p);
        canvas.restore();

        // Converts to screen coordinates for hit tests. Example: scale 0.5, pivotX 100, x 0,
        // offsetX 0 gives correction 100, drawX 100, left 50.
        final int drawX = (int) x + (int) offsetX + (int) (game.pivotX * (1 - game.getScale()) / game.getScale());
        final int drawY = (int) y + (int) offsetY + (int) (game.pivotY * (1 - game.getScale()) / game.getScale());
        final int right = drawX + bitmap.getWidth();
        final int bottom = drawY + bitmap.getHeight();
        bounds.set((int) (drawX * game.getScale()), (int) (drawY * game.getScale()),
                (int) (right * game.getScale()), (int) (bottom * game.getScale()));
    }

    public final float getY() {
        return y;
    }

    public final void setHp(int hp) {
        this.hp = hp;
    }

    public final RectF getBounds() {
        return bounds;
    }

    public final void setFrame(int frame) {
        this.frame = frame;
        switch (kind) {
            case 0:
                bitmap = ImageAssets.castleFrames[frame];
                break;
            case 1:
                bitmap = ImageAssets.enemyCastleFrames[frame];
                break;
        }
    }

    public final int getRemaining() {
        return remaining;
    }

    public final int getHp() {
        return hp;
    }

    protected float flashTime = 0;

    public final boolean isFlashing() {
        return flashing;
    }

    public final void startFlash() {
        flashing = true;
    }

    protected boolean flashing = false;

    private int pendingCount = 0;

    /**
     * Set by GateProgressTask on the handler thread once the value reaches zero; both setRemaining
     * and the task check it.
     */
    boolean destroyed = false;
}
