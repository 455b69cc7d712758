/*
 * Builds the main menu as one scene2d Group of Image actors, placed relative to the stage's width
 * and height and drawn from textures held in Assets. Decorative images get looping rotate or scale
 * actions. Each clickable image gets a ClickListener that plays the click sound through the game
 * object, runs a short scale pulse and then acts: toggling music, starting a share intent, opening
 * the store, or asking the screen to transition to another group. The result is also kept in the
 * static mainMenuGroup, which every call replaces.
 */
package de.valnevan.santascrazymatch;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import de.valnevan.santascrazymatch.screens.MainMenuScreen;

public class MainMenuBuilder
{
    /**
     * Holds the group from the latest buildGroup call; a second call creates a new group and
     * overwrites this reference.
     */
    public static Group mainMenuGroup;

    public static Group buildGroup(final Stage mStage, final SantasCrazyMatch mGame, final MainMenuScreen screen)
    {
        mainMenuGroup = new Group();

        Sprite signsSprite = new Sprite(Assets.signs);
        final Image sign = new Image(new SpriteDrawable (signsSprite), Scaling.fit);
        // Align.bottom makes the given point the bottom center of the image, so the sign is
        // horizontally centered with its lower edge at y 400.
        sign.setPosition(mStage.getWidth() / 2, 400, Align.bottom);
        mainMenuGroup.addActor(sign);

        Sprite logoSprite = new Sprite(Assets.logo);
        Image logo = new Image(new SpriteDrawable(logoSprite), Scaling.fit);
        // Anchoring the top center 100 units below the stage height keeps the logo near the top
        // whatever height the viewport ends up with.
        logo.setPosition(mStage.getWidth() / 2, mStage.getHeight() -100, Align.top);
        //Fancy Action: Rotate the logo back and forth
        logo.addAction(Actions.forever(
                Actions.sequence(
                        Actions.rotateTo(-5, 0.5f),
                        Actions.rotateTo(5, 1.0f),
                        Actions.rotateTo(0, 0.5f),
                        Actions.rotateTo(-2, 5.0f),
                        Actions.rotateTo(2, 5.0f)
                )));
        // A centered origin makes the rotation pivot around the middle of the logo instead of its
        // lower left corner; setting it after addAction still works because actions only run when
        // the stage acts. One loop of the rotation lasts 0.5 + 1 + 0.5 + 5 + 5 = 12 seconds.
        logo.setOrigin(Align.center);
        mainMenuGroup.addActor(logo);

        //Buttons here
        Texture soundTexture;
        // The icon starts from the saved sound flag, so a player who muted sound sees the off icon
        // at launch.
        if (mGame.playSound())
            soundTexture = Assets.sound_on;
        else
            soundTexture = Assets.sound_off;
        Sprite soundSprite = new Sprite(soundTexture);
        final Image sound = new Image(new SpriteDrawable(soundSprite), Scaling.fit);
        // With Align.topRight the icon's top right corner sits 40 units in from both the right and
        // the top edge.
        sound.setPosition(mStage.getWidth() - 40, mStage.getHeight() - 40, Align.topRight);
        // The base scale is 1.05; the click pulse adds 0.1 and then removes 0.1, so each click
        // nets zero and the icon returns to 1.05 even when clicks overlap.
        sound.setScale(1.05f);
        sound.setOrigin(Align.center);
        sound.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // toggleMusic returns true when music was playing and has just stopped, so true
                // shows the off icon and false the on icon; the drawable is rebuilt from a fresh
                // Sprite on each click.
                if (mGame.toggleMusic())
                    sound.setDrawable(new SpriteDrawable(new Sprite(Assets.sound_off)));
                else
                    sound.setDrawable(new SpriteDrawable(new Sprite(Assets.sound_on)));
                // Because toggleMusic has already updated the sound flag that playClickSound
                // checks, the click is silent when sound was just turned off and audible when it
                // was just turned on.
                mGame.playClickSound();
                //Click animation. Scale the icon
                sound.addAction(Actions.sequence(
                        Actions.scaleBy(0.1f, 0.1f, 0.025f),
                        Actions.scaleBy(-0.1f, -0.1f, 0.3f)));
            }
        });
        mainMenuGroup.addActor(sound);

        Sprite woodSprite = new Sprite(Assets.wood);
        Image wood = new Image(new SpriteDrawable(woodSprite), Scaling.fit);
        // The bottom edge is anchored at y -150, so the lower part of the board starts below the
        // visible area.
        wood.setPosition(mStage.getWidth() / 2, -150, Align.bottom);
        // With the origin at the bottom, the 1.6 scale grows the board upward and sideways from
        // its bottom center rather than from its lower left corner.
        wood.setOrigin(Align.bottom);
        wood.setScale(1.6f);
        mainMenuGroup.addActor(wood);

        Sprite santaSprite = new Sprite(Assets.santa);
        Image santa = new Image(new SpriteDrawable(santaSprite), Scaling.fit);
        santa.setPosition(mStage.getWidth() / 2 + 300, 370, Align.bottom);
        mainMenuGroup.addActor(santa);

        Sprite sharebuttonsprite = new Sprite(Assets.sharebutton);
        final Image sharebutton = new Image(new SpriteDrawable(sharebuttonsprite), Scaling.fit);
        // Share, howtoplay and friends all sit at y 100: share centered, howtoplay with its right
        // edge 40 from the right side, friends with its left edge at x 40, forming one bottom row.
        sharebutton.setPosition(mStage.getWidth() / 2, 100, Align.center);
        sharebutton.setOrigin(Align.center);
        sharebutton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                mGame.playClickSound();
                sharebutton.addAction(Actions.sequence(
                        Actions.scaleBy(0.1f, 0.1f, 0.025f),
                        Actions.scaleBy(-0.1f, -0.1f, 0.3f)));
                // openShare hands a plain text message to the system chooser without restricting
                // the target app.
                mGame.openShare();
            }
        });

        mainMenuGroup.addActor(sharebutton);

        Sprite toplaysprite = new Sprite(Assets.howtoplay);
        final Image howtoplay = new Image(new SpriteDrawable(toplaysprite), Scaling.fit);
        howtoplay.setPosition(mStage.getWidth() - 40, 100, Align.right);
        howtoplay.setOrigin(Align.center);
        howtoplay.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                mGame.playClickSound();
                howtoplay.addAction(Actions.sequence(
                        Actions.scaleBy(0.1f, 0.1f, 0.025f),
                        Actions.scaleBy(-0.1f, -0.1f, 0.3f)));
                // The main menu group is recorded in HelpMenuBuilder.fromGroup before the
                // transition to the help group starts.
                HelpMenuBuilder.fromGroup = screen.gMainMenu;
                screen.transition(screen.gMainMenu, screen.gHelpMenu);
            }
        });

        mainMenuGroup.addActor(howtoplay);

        Sprite friendssprite = new Sprite(Assets.friends);
        final Image friends = new Image(new SpriteDrawable(friendssprite), Scaling.fit);
        friends.setPosition(40, 100, Align.left);
        friends.setOrigin(Align.center);
        friends.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                mGame.playClickSound();
                friends.addAction(Actions.sequence(
                        Actions.scaleBy(0.1f, 0.1f, 0.025f),
                        Actions.scaleBy(-0.1f, -0.1f, 0.3f)));
                // Goes through the game's targeted share method, which tries two specific apps
                // before falling back to the general chooser.
                mGame.openFacebookShare();
            }
        });
        mainMenuGroup.addActor(friends);

        Sprite lplaysprite = new Sprite(Assets.letsplay);
        final Image lplay = new Image(new SpriteDrawable(lplaysprite), Scaling.fit);
        lplay.setPosition(mStage.getWidth() / 2 - 15, 1430, Align.center);
        lplay.setOrigin(Align.center);
        // One scale loop lasts 4 + 0.25 + 0.5 + 0.5 + 0.25 + 6.5 = 12 seconds, giving two bumps to
        // 1.1 and back to 1 in each cycle.
        lplay.addAction(Actions.forever(
                Actions.sequence(
                        Actions.delay(4.0f),
                        Actions.scaleTo(1.1f,1.1f,0.25f),
                        Actions.scaleTo(1f,1f,0.5f),
                        Actions.scaleTo(1.1f,1.1f,0.5f),
                        Actions.scaleTo(1f,1f,0.25f),
                        Actions.delay(6.5f)
                )));
        // Starting at -1 makes the first rotateTo(1) cover the full 2 degree swing; this 4 second
        // rotation loop runs alongside the scale loop on the same actor.
        lplay.setRotation(-1);
        lplay.addAction(Actions.forever(
                Actions.sequence(
                        Actions.rotateTo(1.0f, 2.0f),
                        Actions.rotateTo(-1.0f, 2.0f))));
        lplay.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                mGame.playClickSound();
                lplay.addAction(Actions.sequence(
                        Actions.scaleBy(0.1f, 0.1f, 0.025f),
                        Actions.scaleBy(-0.1f, -0.1f, 0.3f)));
                // GameMenuBuilder.loadGame runs before the transition call, ahead of the switch to
                // the game group.
                GameMenuBuilder.loadGame();
                screen.transition(screen.gMainMenu, screen.gGameMenu);
            }
        });
        mainMenuGroup.addActor(lplay);

        Sprite comingsoonSprite = new Sprite(Assets.coming_soon);
        final Image comingsoon = new Image(new SpriteDrawable(comingsoonSprite), Scaling.fit);
        comingsoon.setPosition(mStage.getWidth() / 2 - 40, 1245, Align.center);
        comingsoon.setOrigin(Align.center);
        // This sign starts at +1 and swings toward -1, the opposite phase to the play sign and the
        // sign below it, so neighbouring signs tilt in opposite directions.
        comingsoon.setRotation(1f);
        comingsoon.addAction(Actions.forever(
                Actions.sequence(
                        Actions.rotateTo(-1.0f, 2.0f),
                        Actions.rotateTo(1.0f, 2.0f))));
        comingsoon.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // This sign only plays the click sound and pulses; its listener triggers nothing
                // else.
                mGame.playClickSound();
                comingsoon.addAction(Actions.sequence(
                        Actions.scaleBy(0.1f, 0.1f, 0.025f),
                        Actions.scaleBy(-0.1f, -0.1f, 0.3f)));
           }
        });
        mainMenuGroup.addActor(comingsoon);

        Sprite comingsoon2Sprite = new Sprite(Assets.coming_soon2);
        final Image endless = new Image(new SpriteDrawable(comingsoon2Sprite), Scaling.fit);
        // The signs step down the left side: centers at y 1430, 1245, 1050 and 805, shifted 15,
        // 40, 140 and 300 units left of center.
        endless.setPosition(mStage.getWidth() / 2 - 140, 1050, Align.center);
        endless.setOrigin(Align.center);
        endless.setRotation(-1f);
        endless.addAction(Actions.forever(
                Actions.sequence(
                        Actions.rotateTo(1.0f, 2.0f),
                        Actions.rotateTo(-1.0f, 2.0f))));
        endless.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Like the sign above, only the sound and the pulse run on click.
                mGame.playClickSound();
                endless.addAction(Actions.sequence(
                        Actions.scaleBy(0.1f, 0.1f, 0.025f),
                        Actions.scaleBy(-0.1f, -0.1f, 0.3f)));
            }
        });
        mainMenuGroup.addActor(endless);

        Sprite moregamesSprite = new Sprite(Assets.moregames);
        final Image moregames = new Image(new SpriteDrawable(moregamesSprite), Scaling.fit);
        moregames.setPosition(mStage.getWidth() / 2 - 300, 805, Align.center);
        moregames.setOrigin(Align.center);
        moregames.setRotation(1f);
        moregames.addAction(Actions.forever(
                Actions.sequence(
                        Actions.rotateTo(-1.0f, 2.0f),
                        Actions.rotateTo(1.0f, 2.0f))));
        moregames.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                mGame.playClickSound();
                moregames.addAction(Actions.sequence(
                        Actions.scaleBy(0.1f, 0.1f, 0.025f),
                        Actions.scaleBy(-0.1f, -0.1f, 0.3f)));
                // The store app's scheme is tried first; resolveActivity returns null when no
                // installed app handles it, and the code then falls back to the web store page,
                // which a browser can open.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://search?q=pub:\"ExampleStudio\""));
                if (intent.resolveActivity(mGame.launcher.getPackageManager()) != null)
                {
                    mGame.launcher.startActivity(intent);
                }
                else
                {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
                    mGame.launcher.startActivity(intent);
                }
            }
        });
        mainMenuGroup.addActor(moregames);

        return mainMenuGroup;
    }
}
