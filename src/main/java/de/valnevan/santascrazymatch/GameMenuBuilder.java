/*
 * Builds and runs the match-three board screen: buildGroup assembles the fixed menu actors and
 * counter labels once, and loadGame fills a 9 by 10 grid of tile images from a level CSV or from a
 * level-seeded random generator. Clicking one tile and then another swaps them through
 * switchTiles, which animates both into place and flood-fills from each swapped cell; any
 * 4-connected group of three or more tiles of one material is cleared by removeEqual, and a gift
 * button can clear one random tile. All state is static and shared: tiles holds the board by
 * column and row, while each tile's TileData carries its material and current cell. Removals null
 * the array slot at once but detach the actor only after its animation. updateGUI runs after each
 * change, refreshes the labels, and switches to the level-completed menu when both the array and
 * the tile group are empty, or to the failed menu when stars are at or below zero.
 */
package de.valnevan.santascrazymatch;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.StreamUtils;
import com.opencsv.CSVReader;

import de.valnevan.santascrazymatch.screens.MainMenuScreen;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class GameMenuBuilder {
	
	private static Json json = new Json();
	
	public static Group gameMenuGroup;
	public static Group gameTileGroup;
	
	/**
	 * Board indexed [column 0..8][row 0..9], row 0 at the bottom; null marks an empty cell. Every
	 * loop here assumes these bounds, and a tile's TileData x and y must equal its indices because
	 * the click handler finds a tile through them.
	 */
	public static Actor[][] tiles;
	
	private static Label levellabel,scorelabel,starlabel,giftlabel,renolabel;
	/**
	 * gift starts at 5, is spent by the gift button and earned by groups of four or more; stars is
	 * reset to 5 by loadGame and gains 10 per tile popped by a match.
	 */
	public static int points,level,stars,gift=5,reno;
	/**
	 * Set by buildGroup and read by updateGUI, so buildGroup must run before the other methods
	 * here.
	 */
	public static MainMenuScreen mScreen;
	private static Random r = new Random();
	
	public static int[][] saved_tiles;
	public static int points_last;
	/**
	 * Called after every swap, load and pop, including from the delayed pop callbacks, so
	 * completion is noticed once the last pop animation has detached its actor.
	 */
	private static void updateGUI(){
		levellabel.setText(level + "");
		scorelabel.setText(points + "");
		starlabel.setText(stars + "");
		giftlabel.setText(gift + "");
		renolabel.setText(reno + "");
		
		// The level outcome is judged only while the game menu is the current menu; elsewhere only
		// the labels change.
		if(mScreen.currentMenu == mScreen.gGameMenu && mScreen.currentMenu != null){
			int numtiles = 0;
			for(int x = 0 ; x < 9 ; x++){
				for(int y = 0 ; y < 10 ; y++){
					if(tiles[x][y] != null)numtiles++;
				}
			}
			
			// An empty board completes the level once the last popped tile is gone (its actor has
			// left the tile group): the level counter advances, and the remaining stars are added
			// to the points. This is checked only while the game menu is the current menu.
			if(numtiles <= 0 && !gameTileGroup.hasChildren()){
				mScreen.transition(mScreen.currentMenu, mScreen.gLevelCompletedMenu);
				// level is advanced before the delayed callback reads it: finishing level 3 with
				// 25 stars left sets level to 4 and adds 25 to points, and the next loadGame seeds
				// from the new level.
				level++;
				points+=stars;
				mScreen.gLevelCompletedMenu.addAction(Actions.delay(0.8f,Actions.run(new Runnable() {
					
					@Override
					public void run() {
						// Because level was already incremented, finishing levels 4, 9, 14 and so
						// on triggers the interstitial.
						if(level % 5 == 0){
							((SantasCrazyMatch)Gdx.app.getApplicationListener()).showInterstitial();
						}
						((SantasCrazyMatch)Gdx.app.getApplicationListener()).playHoHoHoSound();
					}
				})));
	
			}else if(stars <= 0){
				mScreen.transition(mScreen.currentMenu, mScreen.gLevelFailedMenu);
			}
		}
	}
	
	/**
	 * First tile of a pending swap, enlarged to 1.5 while chosen; null when nothing is chosen.
	 */
	public static Actor selected; 
	
	/**
	 * Swaps any two occupied cells, not only neighbours, then tests each of the two cells for a
	 * match of three or more.
	 */
	private static void switchTiles(int x1,int y1,int x2,int y2){
		synchronized (tiles) {
			
			// Out-of-range, empty or identical cells return before the swap, leaving the board and
			// labels untouched.
			if(x1 < 0 || y1 < 0 || x2 < 0 || y2 < 0 || x1 > 8 || y1 > 9 || x2 > 8 || y2 > 9)return;
			if(tiles[x1][y1] == null || tiles[x2][y2] == null)return;
			if(x1==x2 && y1 == y2)return;
			Actor tmp = tiles[x1][y1];
			tiles[x1][y1] = tiles[x2][y2];
			tiles[x2][y2] = tmp;
			
			// Rewrites both tiles' TileData and starts their glide; a pop queued below by
			// removeEqual is added alongside this move and begins after its own 0.5 s delay.
			updatePositions(x1,y1);
			updatePositions(x2,y2);
			
			
			// Both cells were checked non-null before the swap, so this first check always passes.
			if(tiles[x1][y1] != null){
				int countA = checkEqual(x1, y1, ((TileData)tiles[x1][y1].getUserObject()).material, new ArrayList<Vector2>());
				if(countA >= 3){
					// A group of exactly 3 only clears; 4 or more also earns one gift.
					if(countA >= 4)gift++;
					removeEqual(x1,y1, ((TileData)tiles[x1][y1].getUserObject()).material,new ArrayList<Vector2>());
				}
			}
			// Needed because clearing the first group may already have emptied (x2,y2) when the
			// two swapped tiles ended up in the same group.
			if(tiles[x2][y2] != null){
				int countB = checkEqual(x2, y2, ((TileData)tiles[x2][y2].getUserObject()).material, new ArrayList<Vector2>());
				if(countB >= 3){
					if(countB >= 4)gift++;
					removeEqual(x2,y2, ((TileData)tiles[x2][y2].getUserObject()).material,new ArrayList<Vector2>());
				}
			}
			
			
		}
		updateGUI();
		
	}
	
	/**
	 * Rebuilds the board for the current level. gameMenuGroup must already be on a stage, since
	 * tile positions come from its stage size.
	 */
	public static void loadGame(){
		gameTileGroup.clear();
		
		stars = 5;
		updateGUI();
		
		Texture[] itemtex = {
				Assets.item_0,
				Assets.item_1,
				Assets.item_2,
				Assets.item_3,
				Assets.item_4,
				Assets.item_5,
				Assets.item_6,
				Assets.item_7,
				Assets.item_8,
				Assets.item_9,
				Assets.item_10,
				Assets.item_11
		};
		
		// Seeding from the level makes random boards repeatable: level 3 always uses seed 26205,
		// so a retry rebuilds the same layout.
		r.setSeed(level * 8735);
		// A tile picked on the old board is gone with it.
		selected = null;
		
		CSVReader reader = null;
		
		// An optional levels/<level>.level CSV overrides generation row by row; without it every
		// row is random.
		if(Gdx.files.internal("levels/"+level+".level").exists())
			reader = new CSVReader(Gdx.files.internal("levels/"+level+".level").reader());

		// Rows are filled top down, so the first CSV line becomes row 9, the top of the board;
		// once the file runs out readNext returns null and the remaining rows are random.
		for(int y = 9 ; y >=0 ; y--){
			
			String[] line = null;
			try {
				if(reader != null)
					line = reader.readNext();
				
				
				
				for(int x = 0 ; x < 9 ; x++){
					int material = 0;
					if(line == null){
						// More materials as levels rise: below 20 only 0 to 2, then 5, 7 and 10
						// kinds, and from level 200 all 12 textures.
						if(level < 20){
							material = r.nextInt(3);
						}else if(level < 50){
							material = r.nextInt(5);
						}else if(level < 100){
							material = r.nextInt(7);
						}else if(level < 200){
							material = r.nextInt(10);
						}else{
							material = r.nextInt(12);
						}
					}else{
						// Spaces in a cell are stripped first; each value must be -1 for an empty
						// cell or 0 to 11 as an index into itemtex, and each line needs at least 9
						// cells.
						material = Integer.parseInt(line[x].replaceAll(" ", ""));
					}

					if(material == -1)
						tiles[x][y] = null;
					else{
						
						
						
						final Image item = new Image(new SpriteDrawable(new Sprite(itemtex[material])),Scaling.fit);
						tiles[x][y] = item;
						TileData td = new TileData();
						td.material = material;
						td.x = x;
						td.y = y;
						item.setUserObject(td);
						// Cells are 150 units square and centred on the stage: column x has its
						// centre at width/2 + (x - 4) * 150, so column 4 is centred horizontally,
						// and row y at height/2 + 50 + (y - 4.5) * 150, so rows 4 and 5 meet 50
						// above centre.
						item.setPosition((gameMenuGroup.getStage().getWidth()/2) + ((-4 + x ) * 150) - 75, (gameMenuGroup.getStage().getHeight()/2) + 50 +((-4.5f + y) * 150) - 75, Align.bottomLeft);
						item.setSize(150, 150);
						item.setOrigin(Align.center);
						item.setName("gametile");
						
						// First click selects and enlarges a tile, clicking it again deselects it,
						// and clicking another tile swaps the two; updatePositions then scales
						// both back to 1.0.
						item.addListener(new ClickListener(){
							
							@Override
							public void clicked(InputEvent event, float x, float y) {
								Gdx.input.vibrate(20);
								if(selected == null){
									item.addAction(Actions.scaleTo(1.5f, 1.5f,0.05f));
									selected = item;
								}else{
									if(selected != item){
										switchTiles(((TileData)selected.getUserObject()).x,((TileData)selected.getUserObject()).y, ((TileData)item.getUserObject()).x, ((TileData)item.getUserObject()).y);
										selected = null;
									}else{
										item.addAction(Actions.scaleTo(1.0f, 1.0f,0.05f));
										selected = null;
									}
								}
								
							}
							
						});
						gameTileGroup.addActor(item);
					}
					
				}
				
			}catch (IOException e) {
				// A read error stops the row loop; the reader is still closed below.
				break;
			}
		}
		// closeQuietly also accepts the null reader left when no level file exists.
		StreamUtils.closeQuietly(reader);
	}
	
	/**
	 * Syncs one tile's TileData with its cell and animates it there: up to 1.5 in 0.1 s, a 0.5 s
	 * pow5 glide, then back to 1.0. Clearing actions first replaces a selection scale or an
	 * earlier move instead of stacking it.
	 */
	private static void updatePositions(int x,int y){
		synchronized (tiles) {
			if(tiles[x][y] != null){
				if(tiles[x][y] != null){
					((TileData)(tiles[x][y].getUserObject())).x = x;
					((TileData)(tiles[x][y].getUserObject())).y = y;
				}
				float px = (gameMenuGroup.getStage().getWidth()/2) + ((-4 + x ) * 150) - 75;
				float py = (gameMenuGroup.getStage().getHeight()/2) + 50 +((-4.5f + y) * 150) - 75;
				tiles[x][y].clearActions();
				tiles[x][y].addAction(Actions.sequence(
						Actions.scaleTo(1.5f, 1.5f,0.1f),
						Actions.moveToAligned(px, py, Align.bottomLeft, 0.5f, Interpolation.pow5),
						Actions.scaleTo(1.0f, 1.0f,0.1f)
						));
			}
				
		}
	}
	
	/**
	 * Same re-layout as the single-cell version, applied to every occupied cell of the board.
	 */
	public static void updatePositions(){
		synchronized (tiles) {
		
		
		for(int x = 0 ; x < 9 ; x++){
			for(int y = 0 ; y < 10 ; y++){
				if(tiles[x][y] != null){
					if(tiles[x][y] != null){
						((TileData)(tiles[x][y].getUserObject())).x = x;
						((TileData)(tiles[x][y].getUserObject())).y = y;
					}
					float px = (gameMenuGroup.getStage().getWidth()/2) + ((-4 + x ) * 150) - 75;
					float py = (gameMenuGroup.getStage().getHeight()/2) + 50 +((-4.5f + y) * 150) - 75;
					tiles[x][y].clearActions();
					tiles[x][y].addAction(Actions.sequence(
							Actions.scaleTo(1.5f, 1.5f,0.1f),
							Actions.moveToAligned(px, py, Align.bottomLeft, 0.5f, Interpolation.pow5),
							Actions.scaleTo(1.0f, 1.0f,0.1f)
							));
				}
					
			}
		}
		
		}
	}
	
	/**
	 * Sweeps every cell and clears each group of three or more, returning true if any was cleared.
	 * Cleared cells become null at once, so later cells of the sweep do not count them again.
	 */
	private static boolean checkEqual(){
		synchronized (tiles) {
			boolean done = false;
			
			for(int x = 0 ; x < 9 ; x++){
				for(int y = 0 ; y < 10 ; y++){
					if(tiles[x][y] != null){
						if(checkEqual(x, y, ((TileData)tiles[x][y].getUserObject()).material, new ArrayList<Vector2>()) >= 3){
							
							removeEqual(x,y,((TileData)tiles[x][y].getUserObject()).material,new ArrayList<Vector2>());
							
							
							done = true;
						}
						
					}
						
				}
			}
			
			return done;
		}
	}
	
	/**
	 * Counts the 4-connected cells of the given material reachable from (x,y). Every visited
	 * position goes into already, matching or not, so no cell is counted twice; same tiles at
	 * (2,2), (3,2) and (3,3) give 3 from (2,2).
	 */
	private static int checkEqual(int x,int y, int material,ArrayList<Vector2> already){
		synchronized (tiles) {
			if(x < 0 || y < 0 || x > 8 || y > 9)return 0; //Array out of bounds prevention
			Vector2 pos = new Vector2(x, y);
			// contains works because Vector2.equals compares the components, not the object
			// identity.
			if(already.contains(pos))return 0;//We have already checked this one :)
			already.add(pos);//Right, we have been here now!
			if(tiles[x][y] == null)return 0;//Just an empty tile
			if(((TileData)tiles[x][y].getUserObject()).material == material){
				return 1 + checkEqual(x+1, y, material,already) + checkEqual(x-1, y, material,already) + checkEqual(x, y+1, material,already) + checkEqual(x, y-1, material,already);
			}
			
			
			
			return 0;
			
		
		}
	}
	/**
	 * Walks the same group as checkEqual. For each matching cell it nulls the slot and queues a
	 * pop: after 0.5 s the tile grows to 2.5 over 0.3 s, then a callback replaces it with a
	 * shrinking p10 burst, detaches it, adds 10 stars and refreshes the GUI.
	 */
	private static void removeEqual(final int x,final int y,final int material,ArrayList<Vector2> already){
		synchronized (tiles) {
			if(x < 0 || y < 0 || x > 8 || y > 9)return; //Array out of bounds prevention
			Vector2 pos = new Vector2(x, y);
			if(already.contains(pos))return;//We have already checked this one :)
			already.add(pos);
			if(tiles[x][y] == null)return;
			
			final Actor act = tiles[x][y];
			
			if(((TileData)tiles[x][y].getUserObject()).material == material){
				tiles[x][y].addAction(Actions.sequence(
						Actions.delay(0.5f),
						Actions.scaleTo(2.5f, 2.5f, 0.3f,Interpolation.pow3In),
						Actions.run(new Runnable() {
							
							@Override
							public void run() {
								// Stops any move animation still running so it cannot act on the
								// detached actor.
								act.clearActions();
								
								final Image pp = new Image(new SpriteDrawable(new Sprite(Assets.p10)),Scaling.fit);
								pp.setSize(150, 150);
								pp.setScale(2.5f);
								pp.setPosition(act.getX(Align.center),act.getY(Align.center), Align.center);
								pp.setOrigin(Align.center);
								pp.addAction(Actions.sequence(
										Actions.scaleTo(0, 0, 0.73f,Interpolation.pow2Out),
										Actions.run(new Runnable() {
											
											@Override
											public void run() {
												pp.remove();
											}
										})
										));
								// The burst goes into gameMenuGroup rather than gameTileGroup, so
								// it does not keep the tile group non-empty for the completion
								// check.
								gameMenuGroup.addActor(pp);
								
								act.remove();
								stars+=10;
								updateGUI();
								((SantasCrazyMatch)Gdx.app.getApplicationListener()).playPlopSound();
							}
						})
						));
				// Nulled now, before the animation ends and before neighbours are visited, so
				// counts and clicks treat the cell as empty at once; the nested lock on the same
				// monitor is reentrant.
				synchronized (tiles) {
					tiles[x][y] = null;
				}
				
				removeEqual(x+1,y, material,already);
				removeEqual(x-1,y, material,already);
				removeEqual(x,y+1, material,already);
				removeEqual(x,y-1, material,already);
			}
			
		}
	}
	
	/**
	 * Creates the groups, board array and fixed actors of the game screen and returns the root
	 * group. Actors draw in the order added, so the tile group, added last, renders above the
	 * white overlay and everything else.
	 */
	public static Group buildGroup(Stage mStage,final SantasCrazyMatch mGame,final MainMenuScreen screen){
		gameMenuGroup = new Group();
		gameTileGroup = new Group();
		mScreen = screen;
		
		tiles = new Actor[9][10];
		
		
		// The font is generated once at size 102 and the generator disposed; all labels share it
		// through one style.
		FreeTypeFontGenerator gen = new FreeTypeFontGenerator(Gdx.files.internal("LuckiestGuy.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		fontParameter.size = 102;
		BitmapFont font = gen.generateFont(fontParameter);
		gen.dispose();

		
		//Tree
		Image tree = new Image(new SpriteDrawable(new Sprite(Assets.tree)),Scaling.fit);
		tree.setPosition(mStage.getWidth()/2, mStage.getHeight()/2, Align.center);
		tree.setOrigin(Align.center);
		gameMenuGroup.addActor(tree);
		
		//Menu Title
		Image titlewood = new Image(new SpriteDrawable(new Sprite(Assets.wood)),Scaling.fit);
		titlewood.setPosition(mStage.getWidth()/2, mStage.getHeight()-50, Align.top);
		titlewood.setOrigin(Align.center);
		gameMenuGroup.addActor(titlewood);
		
		//"Level" Label
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = font;
		Label level_label = new Label("Level",style);
		level_label.setPosition(mStage.getWidth()/2 - 165, mStage.getHeight()-125, Align.top);
		level_label.setOrigin(Align.center);
		gameMenuGroup.addActor(level_label);
		
		// The texts of these five value labels are overwritten by every updateGUI call, starting
		// with the one at the end of this method.
		levellabel = new Label("8",style);
		levellabel.setPosition(mStage.getWidth()/2 - 165, mStage.getHeight()-220, Align.top);
		levellabel.setOrigin(Align.center);
		levellabel.setScale(1.1f);
		levellabel.setAlignment(Align.center);
		gameMenuGroup.addActor(levellabel);
		
		Label score_label = new Label("Score",style);
		score_label.setPosition(mStage.getWidth()/2 + 300, mStage.getHeight()-125, Align.top);
		score_label.setOrigin(Align.center);
		gameMenuGroup.addActor(score_label);
		
		scorelabel = new Label("5120",style);
		scorelabel.setPosition(mStage.getWidth()/2 + 300, mStage.getHeight()-220, Align.top);
		scorelabel.setOrigin(Align.center);
		scorelabel.setScale(1.1f);
		scorelabel.setAlignment(Align.center);
		gameMenuGroup.addActor(scorelabel);
		
		starlabel = new Label("290",style);
		starlabel.setPosition(mStage.getWidth()/2 - 370, 505, Align.top);
		starlabel.setOrigin(Align.center);
		starlabel.setFontScale(0.9f);
		starlabel.setColor(Color.BLACK);
		starlabel.setAlignment(Align.center);
		gameMenuGroup.addActor(starlabel);
		
		giftlabel = new Label("20",style);
		giftlabel.setPosition(mStage.getWidth()/2 + 120, 440, Align.top);
		giftlabel.setOrigin(Align.center);
		giftlabel.setFontScale(0.8f);
		giftlabel.setColor(Color.BLACK);
		giftlabel.setAlignment(Align.center);
		gameMenuGroup.addActor(giftlabel);
		
		renolabel = new Label("4",style);
		renolabel.setPosition(mStage.getWidth()/2 + 270 + 340, 440, Align.top);
		renolabel.setOrigin(Align.center);
		renolabel.setFontScale(0.8f);
		renolabel.setColor(Color.BLACK);
		renolabel.setAlignment(Align.center);
		gameMenuGroup.addActor(renolabel);
		
		Image santa_head = new Image (new SpriteDrawable(new Sprite(Assets.santa_head)),Scaling.fit);
		santa_head.setPosition(mStage.getWidth()/2 - 490, mStage.getHeight()-220, Align.center);
		santa_head.setRotation(5f);
		// Rocks the head between 5 and -5 degrees, 3 s each way, forever.
		santa_head.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(-5f,3f),
				Actions.rotateTo(5f,3f)
				)));
		
		santa_head.setOrigin(Align.center);
		gameMenuGroup.addActor(santa_head);
		
		
		
		
		Image wood = new Image(new SpriteDrawable(new Sprite(Assets.wood)),Scaling.fit);
		wood.setPosition(mStage.getWidth()/2, -150, Align.bottom);
		wood.setOrigin(Align.bottom);
		wood.setScale(1.6f);
		gameMenuGroup.addActor(wood);
		
		
		Image stars_gui = new Image(new SpriteDrawable(new Sprite(Assets.stars_gui)),Scaling.fit);
		stars_gui.setPosition(mStage.getWidth()/2 - 270, 430,Align.right);
		stars_gui.setOrigin(Align.right);
		stars_gui.setScale(1.2f);
		gameMenuGroup.addActor(stars_gui);
		
		final Image gift_gui = new Image(new SpriteDrawable(new Sprite(Assets.surprise_gui)),Scaling.fit);
		gift_gui.setPosition(mStage.getWidth()/2, 430, Align.center);
		gift_gui.setOrigin(Align.center);
		gift_gui.setScale(1.2f);
		
		// Pulses the button, then, if the board has a tile and a gift is left, spends one gift to
		// pop a random tile.
		gift_gui.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mGame.playClickSound();
				gift_gui.addAction(Actions.sequence(
						Actions.scaleBy(0.1f, 0.1f, 0.025f),
						Actions.scaleBy(-0.1f, -0.1f, 0.3f)
						));
				
				 
				
				
				int numtiles = 0;
				for(int bx = 0 ; bx < 9 ; bx++){
					for(int by = 0 ; by < 10 ; by++){
						if(tiles[bx][by] != null)numtiles++;
					}
				}
				
				// only pick a random tile when there is one left
				if(numtiles > 0){
					if(gift > 0){
						gift--;
						boolean removed = false;
						// Random probing ends because at least one cell is occupied; unlike a
						// match, this pop adds no stars.
						while(!removed){
							int tx = r.nextInt(9);
							int ty = r.nextInt(10);
							
							if(tiles[tx][ty] != null){
								final Actor act = tiles[tx][ty];
								act.addAction(Actions.sequence(
										Actions.delay(0.5f),
										Actions.scaleTo(2.5f, 2.5f, 0.3f,Interpolation.pow3In),
										Actions.run(new Runnable() {
											
											@Override
											public void run() {
												act.clearActions();
												
												final Image pp = new Image(new SpriteDrawable(new Sprite(Assets.p10)),Scaling.fit);
												pp.setSize(150, 150);
												pp.setScale(2.5f);
												pp.setPosition(act.getX(Align.center),act.getY(Align.center), Align.center);
												pp.setOrigin(Align.center);
												pp.addAction(Actions.sequence(
														Actions.scaleTo(0, 0, 0.73f,Interpolation.pow2Out),
														Actions.run(new Runnable() {
															
															@Override
															public void run() {
																pp.remove();
															}
														})
														));
												gameMenuGroup.addActor(pp);
												
												act.remove();
												updateGUI();
												((SantasCrazyMatch)Gdx.app.getApplicationListener()).playPlopSound();
											}
										})
										));
								// Nulled immediately, as in removeEqual, so counts and clicks
								// ignore the tile while it animates.
								tiles[tx][ty] = null;
								removed = true;
							}
							
						}
					}
					
					// Refreshes the gift label; it also runs when no gift was left, which then
					// changes nothing.
					updateGUI();
				}
			}
		});
		gameMenuGroup.addActor(gift_gui);
		
		Image reno_gui = new Image(new SpriteDrawable(new Sprite(Assets.reno_gui)),Scaling.fit);
		reno_gui.setPosition(mStage.getWidth()/2 + 270, 430,Align.left);
		reno_gui.setOrigin(Align.left);
		reno_gui.setScale(1.2f);
		gameMenuGroup.addActor(reno_gui);
		
		
		Image howtoplay = new Image(new SpriteDrawable(new Sprite(Assets.howtoplay)),Scaling.fit);
		howtoplay.setPosition(mStage.getWidth() - 40, 100, Align.right);
		howtoplay.setOrigin(Align.center);
		howtoplay.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mGame.playClickSound();
				howtoplay.addAction(Actions.sequence(
						Actions.scaleBy(0.1f, 0.1f, 0.025f),
						Actions.scaleBy(-0.1f, -0.1f, 0.3f)
						));
				
				HelpMenuBuilder.fromGroup = screen.gGameMenu;
				screen.transition(screen.gGameMenu, screen.gHelpMenu);
			}
		});
		gameMenuGroup.addActor(howtoplay);
		
		

		Image menu = new Image(new SpriteDrawable(new Sprite(Assets.menu)),Scaling.fit);
		menu.setPosition(40, 100, Align.left);
		menu.setOrigin(Align.center);
		menu.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mGame.playClickSound();
				menu.addAction(Actions.sequence(
						Actions.scaleBy(0.1f, 0.1f, 0.025f),
						Actions.scaleBy(-0.1f, -0.1f, 0.3f)
						));
				
				screen.transition(screen.gGameMenu, screen.gMainMenu);
			}
		});
		gameMenuGroup.addActor(menu);
		
		Image retry = new Image(new SpriteDrawable(new Sprite(Assets.retry)),Scaling.fit);
		retry.setPosition(260, 100, Align.left);
		retry.setOrigin(Align.center);
		retry.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mGame.playClickSound();
				retry.addAction(Actions.sequence(
						Actions.scaleBy(0.1f, 0.1f, 0.025f),
						Actions.scaleBy(-0.1f, -0.1f, 0.3f)
						));
				
				// Reloads the current level with the same seed and stars reset to 5; points and
				// gift are kept.
				loadGame();
			}
		});
		gameMenuGroup.addActor(retry);
		
		
		
		
		Image overlay = new Image(new SpriteDrawable(new Sprite(Assets.white_overlay)),Scaling.fit);
		// Centred at height/2 + 50, the same centre as the tile grid.
		overlay.setPosition(mStage.getWidth()/2, mStage.getHeight()/2 + 50, Align.center);
		overlay.setColor(1f, 1f, 1f,0.8f);
		overlay.setOrigin(Align.center);
		overlay.setScale(1.25f,1.1f);
		
		gameMenuGroup.addActor(overlay);
		
		
		
		updateGUI();
		gameMenuGroup.addActor(gameTileGroup);
		
		return gameMenuGroup;
	}

}
