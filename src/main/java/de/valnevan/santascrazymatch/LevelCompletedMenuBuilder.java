/*
 * Builds the level-completed menu as one scene2d Group: the same title bar and swinging head as
 * the other menus, a large Santa picture, a continue button, a bottom wood strip and a share
 * button. Each buildGroup call makes a new Group, stores it in lvlCompleteMenuGroup and returns
 * it. Clicking the continue button runs GameMenuBuilder.loadGame and then asks
 * MainMenuScreen.transition to move from screen.gLevelCompletedMenu to screen.gGameMenu.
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

public class LevelCompletedMenuBuilder {

    /**
     * Overwritten by each buildGroup call; the previous group is not detached here.
     */
    public static Group lvlCompleteMenuGroup;

    public static Group buildGroup(final Stage mStage, final SantasCrazyMatch mGame, final MainMenuScreen screen) {
        lvlCompleteMenuGroup = new Group();

        SpriteDrawable wooddrawable;

        //make title-wood
        wooddrawable = new SpriteDrawable(new Sprite(Assets.wood));
        Image titlewood = new Image(wooddrawable, Scaling.fit);
        titlewood.setPosition(mStage.getWidth() / 2, mStage.getHeight() - 50, Align.top);
        titlewood.setOrigin(Align.center);
        lvlCompleteMenuGroup.addActor(titlewood);

        //make title
        SpriteDrawable titledrawable = new SpriteDrawable(new Sprite(Assets.lvlcompletetitle));
        Image title = new Image(titledrawable, Scaling.fit);
        // Offset 90 right of centre so the title sits beside the head placed 490 left of centre.
        title.setPosition(mStage.getWidth() / 2 + 90, mStage.getHeight() - 175, Align.top);
        title.setOrigin(Align.center);
        lvlCompleteMenuGroup.addActor(title);

        //make head
        SpriteDrawable headdrawable = new SpriteDrawable(new Sprite(Assets.santa_head));
        Image santa_head = new Image(headdrawable, Scaling.fit);
        santa_head.setPosition(mStage.getWidth() / 2 - 490, mStage.getHeight() - 220, Align.center);
        santa_head.setRotation(5f);
        // Starting at 5 degrees matches the loop's end point, so swinging to -5 and back (6
        // seconds per cycle) never jumps.
        santa_head.addAction(forever(sequence(rotateTo(-5f, 3f), rotateTo(5f, 3f))));
        santa_head.setOrigin(Align.center);
        lvlCompleteMenuGroup.addActor(santa_head);

        //make big santa
        SpriteDrawable bigsantadrawable = new SpriteDrawable(new Sprite(Assets.santa_big));
        Image bigsanta = new Image(bigsantadrawable, Scaling.fit);
        // Unlike the title row, these two y values are fixed (bottom edges at 800 and 500) rather
        // than derived from the stage height.
        bigsanta.setPosition(mStage.getWidth() / 2, 800, Align.bottom);
        lvlCompleteMenuGroup.addActor(bigsanta);

        //make awesome button
        SpriteDrawable awesomedrawable = new SpriteDrawable(new Sprite(Assets.awesome));
        final Image awesome = new Image(awesomedrawable, Scaling.fit);
        awesome.setPosition(mStage.getWidth() / 2, 500, Align.bottom);
        awesome.setOrigin(Align.center);
        awesome.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mGame.playClickSound();
                // The two scaleBy steps sum to zero, giving a quick pop that settles back to the
                // original scale.
                awesome.addAction(sequence(scaleBy(0.1f, 0.1f, 0.025f), scaleBy(-0.1f, -0.1f, 0.3f)));
                // loadGame runs before transition is called, so its work happens before the switch
                // to the game menu starts.
                GameMenuBuilder.loadGame();
                screen.transition(screen.gLevelCompletedMenu, screen.gGameMenu);
            }
        });
        lvlCompleteMenuGroup.addActor(awesome);

        //add wood at the bottom
        wooddrawable = new SpriteDrawable(new Sprite(Assets.wood));
        Image wood = new Image(wooddrawable, Scaling.fit);
        // With the origin at the bottom, the 1.6 scale grows the strip upward from y = -150
        // instead of pushing it further off screen.
        wood.setPosition(mStage.getWidth() / 2, -150, Align.bottom);
        wood.setOrigin(Align.bottom);
        wood.setScale(1.6f);
        lvlCompleteMenuGroup.addActor(wood);

        //getting ready the facebook button
        SpriteDrawable friendsdrawable = new SpriteDrawable(new Sprite(Assets.friends));
        final Image friends = new Image(friendsdrawable, Scaling.fit);
        // The right edge sits 40 units from the stage's right side with the vertical centre at y =
        // 100.
        friends.setPosition(mStage.getWidth() - 40, 100, Align.right);
        friends.setOrigin(Align.center);
        friends.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mGame.playClickSound();
                friends.addAction(sequence(scaleBy(0.1f, 0.1f, 0.025f), scaleBy(-0.1f, -0.1f, 0.3f)));
                // This handler starts no transition, so the menu stays shown.
                mGame.openFacebookShare();
            }
        });
        lvlCompleteMenuGroup.addActor(friends);

        return lvlCompleteMenuGroup;
    }
}
