/*
 * render polls the asset loader each frame until everything queued has loaded, then runs
 * setupScene once and from then on calls renderScene every frame. assetManager and the batch exist
 * only after create, so a subclass must queue its assets after super.create(). Subclasses override
 * the input handlers they need; the rest leave events to other processors.
 */
package com.evrotia.livewallpaper.engine.scene;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

/**
 * A 3D scene: loads its assets through assetManager, sets the scene up once they are all loaded,
 * then draws it with camera each frame. Its input methods do nothing and pass each event on.
 */
public abstract class BaseScene extends InputAdapter implements ApplicationListener,
		GestureDetector.GestureListener {

	protected AssetManager assetManager;
	protected Camera camera;

	private ModelBatch batch;
	/**
	 * Set once the first full load is done and never cleared, so render does not wait for assets
	 * queued later.
	 */
	private boolean sceneReady;

	protected abstract void renderScene(ModelBatch batch);

	/** Called once, on the first frame after every queued asset has loaded. */
	protected void setupScene() {
	}

	@Override
	public void create() {
		assetManager = new AssetManager();
		batch = new ModelBatch();
	}

	@Override
	public void render() {
		// Clears every frame, loading or not, so the sky colour shows until the scene is ready.
		Gdx.gl.glClearColor(0.55f, 0.75f, 0.95f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		if (!sceneReady) {
			// update loads a step and returns true only once the queue is empty; until then
			// nothing is drawn.
			if (!assetManager.update()) {
				return;
			}
			// setupScene runs before the flag is set: if it throws, the next frame finds the queue
			// done and calls it again.
			setupScene();
			sceneReady = true;
		}
		renderScene(batch);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Needs create to have run, since both fields are null before that.
		batch.dispose();
		assetManager.dispose();
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Every handler returns false, leaving the event unhandled so that the next processor or
		// listener gets it.
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1,
			Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}
}
