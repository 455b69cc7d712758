/*
 * An image that falls 128 units per second while swaying sideways by a sine of its own clock,
 * wrapping back up once it drops below -64.
 */
package de.valnevan.santascrazymatch;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Scaling;

public class Snowflake extends Image
{
    float speed;
    float time;
    public Snowflake(SpriteDrawable spriteDrawable, Scaling scaling, float r, float sp)
    {
        super(spriteDrawable, scaling);
        time = r;
        speed = sp;
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        time += delta;
        // Starting time at r puts flakes out of phase; speed scales the 64 unit sway.
        float xDelta = (float)(Math.sin(time) * 64 * delta * speed);
        this.setPosition(this.getX() + xDelta, this.getY() - 128 * delta);
        //Move this snowflake back to the top if it's off the screen
        if (this.getY() < -64)
            this.setY(this.getY() + this.getStage().getHeight() + 64);
    }
}
