/*
 * Sprite type that only hands the game view to SpriteMatrix.
 */
package sprites;

import arcade.game.super_.GameView;

public class PlayerDie extends SpriteMatrix {

	public PlayerDie(GameView gv) {
		super(gv);
	}

}
