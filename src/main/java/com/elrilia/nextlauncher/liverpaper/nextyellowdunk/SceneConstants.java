/*
 * Keeps the long-click view and the scrolling cloud vertices as public static fields that every
 * reader shares.
 */
package com.elrilia.nextlauncher.liverpaper.nextyellowdunk;

import com.badlogic.gdx.math.Vector3;

/**
 * Fixed points of the scene in data/other2.g3db.
 */
public class SceneConstants {

	/** Where the camera stands while the launcher holds a long click, by orientation. */
	public static Vector3 portraitLongClickPosition = new Vector3(0f, 2f, 9f);
	/**
	 * Stands 3 units farther back than the portrait spot, at the same height and on the same axis.
	 */
	public static Vector3 landscapeLongClickPosition = new Vector3(0f, 2f, 12f);

	/** What the long-click view looks at, before a touch turns it. */
	public static Vector3 longClickTarget = new Vector3(3f, 2f, 0f);

	/** With longClickTarget and the long-click position, gives the (vertical) axis of the turn. */
	public static Vector3 longClickAxisPoint = new Vector3(0f, 2f, 0f);

	/** The cloud's vertices: the first four of mesh 0, whose texture coordinates scroll. */
	public static int[] scrollingVertexIndices = { 0, 1, 2, 3 };
}
