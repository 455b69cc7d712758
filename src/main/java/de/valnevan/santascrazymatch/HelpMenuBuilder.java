/*
 * Builds the how-to-play menu as one scene2d Group, placing each image relative to the given
 * Stage's width and height: a title bar with a swinging Santa head, a translucent panel with three
 * tutorial pictures, a close button, a bottom wood strip and a share button. Each buildGroup call
 * creates a new Group, stores it in helpMenuGroup and returns it; adding it to the stage is left
 * to the caller. Closing calls MainMenuScreen.transition from screen.gHelpMenu to whatever
 * fromGroup holds at click time, so callers set fromGroup before the menu is shown.
 */
package de.valnevan.santascrazymatch;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import de.valnevan.santascrazymatch.screens.MainMenuScreen;

public class HelpMenuBuilder {

    /**
     * Read only inside the close button's click handler, when the click happens, so it can be
     * reassigned after buildGroup to change where closing returns.
     */
    public static Group fromGroup;
    /**
     * Replaced by a new Group on every buildGroup call; earlier groups are not removed from any
     * stage here.
     */
    public static Group helpMenuGroup;

    public static Group buildGroup(final Stage mStage, final SantasCrazyMatch mGame, final MainMenuScreen screen) {

        SpriteDrawable wooddrawable;

        helpMenuGroup = new Group();

        //add wood
        wooddrawable = new SpriteDrawable(new Sprite(Assets.wood));
        Image titlewood = new Image(wooddrawable, Scaling.fit);
        titlewood.setPosition(mStage.getWidth() / 2, mStage.getHeight() - 50, Align.top);
        titlewood.setOrigin(Align.center);
        helpMenuGroup.addActor(titlewood);

        //add title
        SpriteDrawable titledrawable = new SpriteDrawable(new Sprite(Assets.howtoplay_title));
        Image title = new Image(titledrawable, Scaling.fit);
        // Shifted 90 right of centre so the title clears the head placed 490 left of centre on the
        // same wood bar.
        title.setPosition(mStage.getWidth() / 2 + 90, mStage.getHeight() - 175, Align.top);
        title.setOrigin(Align.center);
        helpMenuGroup.addActor(title);

        //add head
        SpriteDrawable headdrawable = new SpriteDrawable(new Sprite(Assets.santa_head));

        Image santa_head = new Image(headdrawable, Scaling.fit);
        santa_head.setPosition(mStage.getWidth() / 2 - 490, mStage.getHeight() - 220, Align.center);
        santa_head.setRotation(5f);
        // The head starts at 5 degrees, the end point of the loop, so the first swing to -5 has no
        // jump; one full cycle takes 3 + 3 = 6 seconds and repeats forever.
        santa_head.addAction(forever(sequence(rotateTo(-5f, 3f), rotateTo(5f, 3f))));
        santa_head.setOrigin(Align.center);
        helpMenuGroup.addActor(santa_head);

        //add center overlay
        SpriteDrawable overlaydrawable = new SpriteDrawable(new Sprite(Assets.white_overlay));

        Image overlay = new Image(overlaydrawable, Scaling.fit);
        overlay.setPosition(mStage.getWidth() / 2, mStage.getHeight() / 2 -50, Align.center);
        overlay.setColor(1f, 1f, 1f, .8f);
        overlay.setOrigin(Align.center);
        // Scales about the centre set just above: 1.25 wide and 1.3 tall.
        overlay.setScale(1.25f, 1.3f);
        helpMenuGroup.addActor(overlay);

        //getting ready the tutorial pictures
        SpriteDrawable tutodrawable = new SpriteDrawable(new Sprite(Assets.help1));

        Image help01 = new Image(tutodrawable, Scaling.fit);
        // Each picture's origin matches its anchor edge, so the 1.3 scale grows it away from that
        // edge. help01 grows up from its bottom at centreY + 180, help02 both ways from centreY -
        // 100, and help03 down from its top at centreY - 380; on a stage 1920 tall that is 1140,
        // 860 and 580.
        help01.setPosition(mStage.getWidth()/2, mStage.getHeight()/2 + 280 - 100, Align.bottom);
        help01.setColor(1f, 1f, 1f, .8f);
        help01.setOrigin(Align.bottom);
        help01.setScale(1.3f);
        helpMenuGroup.addActor(help01);

        tutodrawable = new SpriteDrawable(new Sprite(Assets.help2));

        Image help02 = new Image(tutodrawable, Scaling.fit);
        help02.setPosition(mStage.getWidth()/2, mStage.getHeight()/2 -100, Align.center);
        help02.setColor(1f, 1f, 1f, .8f);
        help02.setOrigin(Align.center);
        help02.setScale(1.3f);
        helpMenuGroup.addActor(help02);

        tutodrawable = new SpriteDrawable(new Sprite(Assets.help3));

        Image help03 = new Image(tutodrawable, Scaling.fit);
        help03.setPosition(mStage.getWidth()/2, mStage.getHeight()/2 - 280 - 100, Align.top);
        help03.setColor(1f, 1f, 1f, .8f);
        help03.setOrigin(Align.top);
        help03.setScale(1.3f);
        helpMenuGroup.addActor(help03);

        //getting ready the quit button
        SpriteDrawable closebuttondrawable = new SpriteDrawable(new Sprite(Assets.close));

        final Image quit = new Image(closebuttondrawable, Scaling.fit);
        // The y value works out to height / 2 + 860, so on a stage 1920 tall the button's centre
        // is at 1820; x is 660 right of centre.
        quit.setPosition(mStage.getWidth()/2 + 660, mStage.getHeight()/2 + 960 - 100, Align.center);
        quit.setColor(1f, 1f, 1f, .8f);
        quit.setOrigin(Align.top);
        quit.setScale(1.3f);
        quit.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mGame.playClickSound();
                // The +0.1 pop over 0.025 s and the -0.1 settle over 0.3 s cancel, so the scale
                // ends where it started even if clicks overlap.
                quit.addAction(sequence(scaleBy(0.1f, 0.1f, 0.025f), scaleBy(-0.1f, -0.1f, 0.3f)));
                screen.transition(screen.gHelpMenu, fromGroup);
            }
        });
        helpMenuGroup.addActor(quit);


        //add wood at the bottom
        wooddrawable = new SpriteDrawable(new Sprite(Assets.wood));
        Image wood = new Image(wooddrawable, Scaling.fit);

        // Bottom-aligned at y = -150 with its origin at the bottom, so the 1.6 scale stretches the
        // strip upward from below the lower screen edge.
        wood.setPosition(mStage.getWidth() / 2, -150, Align.bottom);
        wood.setOrigin(Align.bottom);
        wood.setScale(1.6f);
        helpMenuGroup.addActor(wood);

        //getting ready the facebook button
        SpriteDrawable friendsdrawable = new SpriteDrawable(new Sprite(Assets.friends));

        final Image friends = new Image(friendsdrawable, Scaling.fit);
        // Align.right puts the button's right edge 40 units inside the stage's right side, with
        // its vertical centre at y = 100.
        friends.setPosition(mStage.getWidth() - 40, 100, Align.right);

        friends.setOrigin(Align.center);
        friends.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mGame.playClickSound();
                friends.addAction(sequence(scaleBy(0.1f, 0.1f, 0.025f), scaleBy(-0.1f, -0.1f, 0.3f)));
                mGame.openFacebookShare();
            }
        });

        helpMenuGroup.addActor(friends);

        //return the helpGroup
        return helpMenuGroup;
    }
}
