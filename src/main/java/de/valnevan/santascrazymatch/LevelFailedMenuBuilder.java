/*
 * Builds the level-failed menu as one scene2d Group with the shared title bar and swinging head, a
 * tree picture, a clickable lost picture laid over it, a bottom wood strip and a share button.
 * Each buildGroup call replaces lvlFailMenuGroup with a new Group and returns it. Clicking the
 * lost picture runs GameMenuBuilder.loadGame, then asks MainMenuScreen.transition to move from
 * screen.gLevelFailedMenu to screen.gGameMenu.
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

public class LevelFailedMenuBuilder {

    /**
     * Reassigned on every buildGroup call; nothing here removes the previous group from a stage.
     */
    public static Group lvlFailMenuGroup;

    public static Group buildGroup(final Stage mStage, final SantasCrazyMatch mGame, final MainMenuScreen screen) {

        lvlFailMenuGroup = new Group();

        SpriteDrawable wooddrawable;

        //make title-wood
        wooddrawable = new SpriteDrawable(new Sprite(Assets.wood));
        Image titlewood = new Image(wooddrawable, Scaling.fit);
        titlewood.setPosition(mStage.getWidth() / 2, mStage.getHeight() - 50, Align.top);
        titlewood.setOrigin(Align.center);
        lvlFailMenuGroup.addActor(titlewood);

        //make title
        SpriteDrawable titledrawable = new SpriteDrawable(new Sprite(Assets.lost_title));
        Image title = new Image(titledrawable, Scaling.fit);
        // Moved 90 right of centre to clear the head placed 490 left of centre.
        title.setPosition(mStage.getWidth() / 2 + 90, mStage.getHeight() - 175, Align.top);
        title.setOrigin(Align.center);
        lvlFailMenuGroup.addActor(title);

        //make head
        SpriteDrawable headdrawable = new SpriteDrawable(new Sprite(Assets.santa_head));
        Image santa_head = new Image(headdrawable, Scaling.fit);
        santa_head.setPosition(mStage.getWidth() / 2 - 490, mStage.getHeight() - 220, Align.center);
        santa_head.setRotation(5f);
        // The 5-degree start equals the loop's end angle, so the 6-second swing to -5 and back
        // runs without a jump.
        santa_head.addAction(forever(sequence(rotateTo(-5f, 3f), rotateTo(5f, 3f))));
        santa_head.setOrigin(Align.center);
        lvlFailMenuGroup.addActor(santa_head);

        //make tree
        SpriteDrawable treedrawable = new SpriteDrawable(new Sprite(Assets.tree));
        Image tree = new Image(treedrawable, Scaling.fit);
        // Centred on the stage at the same point as the lost picture below; only the later one
        // listens for clicks.
        tree.setPosition(mStage.getWidth() / 2, mStage.getHeight() / 2, Align.center);
        tree.setOrigin(Align.center);
        lvlFailMenuGroup.addActor(tree);

        //make lost
        SpriteDrawable lostdrawable = new SpriteDrawable(new Sprite(Assets.lost));
        final Image lost = new Image(lostdrawable, Scaling.fit);
        // Added after the tree, so scene2d draws it on top and, where the two overlap, hit tests
        // reach it first.
        lost.setPosition(mStage.getWidth() / 2, mStage.getHeight() / 2, Align.center);
        lost.setOrigin(Align.center);
        lost.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mGame.playClickSound();
                // A 0.025 s grow by 0.1 and a 0.3 s shrink by 0.1 cancel out, leaving the scale
                // unchanged afterwards.
                lost.addAction(sequence(scaleBy(0.1f, 0.1f, 0.025f), scaleBy(-0.1f, -0.1f, 0.3f)));
                // loadGame is called before the transition to the game menu is requested.
                GameMenuBuilder.loadGame();
                screen.transition(screen.gLevelFailedMenu, screen.gGameMenu);
            }
        });
        lvlFailMenuGroup.addActor(lost);

        //add wood for the bottom
        wooddrawable = new SpriteDrawable(new Sprite(Assets.wood));
        Image wood = new Image(wooddrawable, Scaling.fit);
        // The bottom origin makes the 1.6 scale extend the strip upward from y = -150.
        wood.setPosition(mStage.getWidth() / 2, -150, Align.bottom);
        wood.setOrigin(Align.bottom);
        wood.setScale(1.6f);
        lvlFailMenuGroup.addActor(wood);

        //getting ready the facebook button
        SpriteDrawable friendsdrawable = new SpriteDrawable(new Sprite(Assets.friends));
        final Image friends = new Image(friendsdrawable, Scaling.fit);
        // The right edge is placed 40 units inside the stage's right side, with the vertical
        // centre at y = 100.
        friends.setPosition(mStage.getWidth() - 40, 100, Align.right);
        friends.setOrigin(Align.center);
        friends.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mGame.playClickSound();
                friends.addAction(sequence(scaleBy(0.1f, 0.1f, 0.025f), scaleBy(-0.1f, -0.1f, 0.3f)));
                // No transition follows, so this menu remains visible after the share call.
                mGame.openFacebookShare();
            }
        });
        lvlFailMenuGroup.addActor(friends);

        return lvlFailMenuGroup;
    }
}
