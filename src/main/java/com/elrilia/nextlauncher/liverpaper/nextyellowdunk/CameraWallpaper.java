/*
 * Draws a libGDX 3D wallpaper scene of land, houses, clouds, grass and a duck, and moves its
 * camera in response to flings and launcher long clicks. create() queues the model and texture
 * loads, registers a broadcast receiver and installs input processors. setupScene() then builds
 * model instances from those assets, and loadScene() splits one model into per-node instances and
 * copies its first mesh's vertices. resize() picks a portrait or landscape camera controller and
 * resets the view to presets. Each renderScene() frame shifts chosen vertex attributes, lets the
 * fling controller or a one-second interpolation set the camera, and draws every instance in a
 * fixed order.
 */
package com.elrilia.nextlauncher.liverpaper.nextyellowdunk;

import android.content.Context;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.evrotia.livewallpaper.engine.scene.BaseScene;
import com.evrotia.livewallpaper.framework.launcher.LauncherListener;
import com.evrotia.livewallpaper.framework.launcher.WallpaperBroadcastReceiver;
import com.evrotia.livewallpaper.setting.SettingCache;

public final class CameraWallpaper extends BaseScene implements AndroidWallpaperListener,
		Disposable, LauncherListener {

	/**
	 * animStartTime is on the SystemClock.uptimeMillis clock that renderScene compares against,
	 * while touchDownTime is on the wall clock that touchUp subtracts from, so the two must not be
	 * mixed.
	 */
	private long animStartTime, touchDownTime;
	private FlingController flingController;

	private String autoRunSpeed, slingRunSpeed;

	private ModelInstance caoInstance;
	private ModelInstance cbInstance;
	private ModelInstance cloud;
	private CameraController cameraController;
	/**
	 * The x and y of the latest touch down; onLongClickStart aims the camera from its x, and
	 * touchUp measures the drag distance from it.
	 */
	private Vector3 touchDownPoint = new Vector3();

	private Context context;
	private ModelInstance fc;
	private ModelInstance grass;
	private ModelInstance house01;
	private ModelInstance house02;
	private ModelInstance house05;
	private ModelInstance house06;
	private ModelInstance land;
	/**
	 * True from onLongClickStart until onLongClickEnd; while set, renderScene does not let the
	 * fling controller drive the camera, and horizontal drags swing the target instead.
	 */
	private boolean longClickActive;
	private ModelInstance s01;
	
	/**
	 * Copy of the first mesh of other2.g3db at 8 floats per vertex, filled once and then edited
	 * and re-uploaded every frame.
	 */
	private float[] vertices;

	private WallpaperBroadcastReceiver wallpaperReceiver;
	/**
	 * Display rotation captured in resize and checked when drawing house02.
	 */
	private int rotation;
	private ModelInstance wall;
	private ModelInstance wuding;

	/**
	 * -1 means no long click is in progress; onLongClickEnd restores it, so the next start
	 * animates again.
	 */
	private long lastLongClickTime = -1;

	/**
	 * The view renderScene copies into the camera when no animation runs, and the values the
	 * interpolation writes while one does.
	 */
	public Vector3 cameraPosition = new Vector3();
	public Vector3 cameraTarget = new Vector3();
	private ModelInstance duck;
	/**
	 * Start and end points of the one-second camera animation used by both long-click transitions.
	 */
	private Vector3 fromPosition = new Vector3(), fromTarget = new Vector3(),
			toPosition = new Vector3(), toTarget = new Vector3();
	private CameraPresets presets;

	/**
	 * True while the interpolation runs; cleared once alpha reaches 1.
	 */
	private boolean returning = false;

	/**
	 * View captured at long-click start and animated back to at long-click end.
	 */
	private Vector3 savedPosition;

	private Vector3 savedTarget;
	private float offset;
	private boolean portrait = true;
	
	Vector3 unusedVector = new Vector3();

	private Model model;

	public CameraWallpaper(Context context) {
		this.context = context;
	}

	/**
	 * The angle grows linearly from 0 degrees at the left edge to 55 at the right, so touchX 540
	 * on a 1080-pixel-wide screen gives 27.5 degrees. The axis is the cross product of (target −
	 * axis point) and (target − camera position), which is perpendicular to both. The result is
	 * longClickTarget rotated about that axis through the origin, and copies keep the shared
	 * constants unchanged.
	 */
	private Vector3 computeTarget(float touchX) {
		float angle = 55f * (touchX / Gdx.graphics.getWidth());

		Vector3 position = portrait ? SceneConstants.portraitLongClickPosition : SceneConstants.landscapeLongClickPosition;
		Vector3 ax = SceneConstants.longClickTarget.cpy().sub(SceneConstants.longClickAxisPoint)
				.crs(SceneConstants.longClickTarget.cpy().sub(position));
		return SceneConstants.longClickTarget.cpy().rotate(ax,
				angle);
	}

	/**
	 * Needs other2.g3db and the textures already loaded, since assetManager.get throws otherwise.
	 * Each material id loses its last three characters to form the texture name, so an id of
	 * length n maps to data/<first n−3 chars>.png, and an id shorter than three characters throws.
	 */
	private void loadScene() {
		model = assetManager.get(
				"data/other2.g3db", Model.class);
		
		for (int i = 0, n = model.materials.size; i < n; i++) {
			final Material mat = model.materials.get(i);
			final String id = mat.id.substring(0, mat.id.length() - 3);
			final String textureName = "data/" + id + ".png";
			TextureAttribute tex = null;
			Texture tx = null;
			// A missing texture is swallowed here: tx stays null and the check at the end of the
			// loop leaves that material's own attributes alone.
			try {
				tx = assetManager.get(textureName, Texture.class);
				tex = TextureAttribute.createDiffuse(tx);
			} catch (Exception ex) {

			}
			if (id.equals("W")) {

				tx.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
				tx.setFilter(TextureFilter.Nearest, TextureFilter.Linear);
				// Alpha blending is set on the W, WUDING2, CAO and CB materials so their
				// transparent texels show what is drawn behind them.
				mat.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
			}
			if (id.equals("WUDING2") || id.equals("CAO") || id.equals("CB")) {

				mat.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
			}
			if (id.equals("CLOUD")) {
				if (tx != null) {
					tx.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
				}
			}
			if (tx != null) {
				mat.set(tex);
			}
		}
		
		// Only direct children of the first node become instances, each built from its node id
		// with the subtree and transforms included. Children with other ids are not drawn, and
		// every instance shares this one Model and its meshes.
		Node rootNode = model.nodes.get(0);
		for (int i = 0, n = rootNode.getChildCount(); i < n; i++) {
			Node currNode = rootNode.getChild(i);
			if (currNode.id.equals("CAO")) {
				caoInstance = new ModelInstance(model, currNode.id, true, true,
						true);
			} else if (currNode.id.equals("CB")) {
				cbInstance = new ModelInstance(model, currNode.id, true, true,
						true);
			} else if (currNode.id.equals("CLOUD")) {
				cloud = new ModelInstance(model, currNode.id, true, true, true);
			} else if (currNode.id.equals("fangzi_01")) {
				house01 = new ModelInstance(model, currNode.id, true, true,
						true);
			} else if (currNode.id.equals("fangzi_02")) {
				house02 = new ModelInstance(model, currNode.id, true, true,
						true);
			} else if (currNode.id.equals("fangzi_05")) {
				house05 = new ModelInstance(model, currNode.id, true, true,
						true);
			} else if (currNode.id.equals("fangzi_06")) {
				house06 = new ModelInstance(model, currNode.id, true, true,
						true);
			} else if (currNode.id.equals("FC")) {
				fc = new ModelInstance(model, currNode.id, true, true, true);
			} else if (currNode.id.equals("S-01")) {
				s01 = new ModelInstance(model, currNode.id, true, true, true);
			} else if (currNode.id.equals("W")) {
				wall = new ModelInstance(model, currNode.id, true, true, true);
			} else if (currNode.id.equals("WUDING2")) {
				wuding = new ModelInstance(model, currNode.id, true, true, true);
			}
		}
		// The array is filled only on the first call, so a later loadScene keeps the
		// already-shifted values. Its size assumes 8 floats per vertex.
		Mesh mesh = model.meshes.get(0);  
		
		if (vertices == null) {
            vertices = new float[mesh.getNumVertices() * 8];  
            mesh.getVertices(vertices);
		}
	}

	/**
	 * Any earlier receiver is unregistered first so that repeated create or resume calls leave
	 * only one registered; a failure to unregister is ignored.
	 */
	private void registerWallpaperReceiver() {
		if (wallpaperReceiver != null) {
			try {
				context.unregisterReceiver(wallpaperReceiver);
			} catch (Exception e) {
			}
		}
		wallpaperReceiver = new WallpaperBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elrilia.nextlauncher.livewallpaper.event");
		context.registerReceiver(wallpaperReceiver, filter);
	}

	/**
	 * Read lazily from the settings cache on first use; resize also refreshes it.
	 */
	public String getAutoRunSpeed() {
		if (autoRunSpeed == null) {
			SettingCache.getInstance();
			autoRunSpeed = (String) SettingCache
					.get("camera_auto_run_speed");
		}
		return autoRunSpeed;
	}

	@Override
	protected void renderScene(ModelBatch batch) {
		Gdx.graphics.getDeltaTime();
		if(vertices!=null&&model!=null){
			// Shift the last two attributes of the listed vertices every frame
			for (int i : SceneConstants.scrollingVertexIndices) {
				// For vertex i these are floats 8i+6 and 8i+7; vertex 3 changes floats 30 and 31.
				// The offsets accumulate without limit every frame.
				vertices[(i+1)*8-2] +=0.0002f;
				vertices[(i+1)*8-1] -=0.0008f;
			}
			// The whole array is uploaded each frame, and every instance sharing this mesh sees
			// the change.
			model.meshes.get(0).setVertices(vertices);  
		}  
		 
		// cloud being null means loadScene has not run yet, so the camera is left untouched.
		if (cloud != null && (!longClickActive) && (!returning)) {
			flingController.update();
			camera.position.set(cameraPosition);
			camera.lookAt(cameraTarget);
			camera.up.set(0, 1, 0f);
			camera.update();
		}

		// Interpolate camera position and target over one second
		if (returning) {
			float startPosX = fromPosition.x;
			float startPosY = fromPosition.y;
			float startPosZ = fromPosition.z;
			float endPosX = toPosition.x;
			float endPosY = toPosition.y;
			float endPosZ = toPosition.z;

			// 500 ms after the start alpha is 0.5; the clamp pins later frames to exactly 1, which
			// the completion check below relies on.
			float alpha = (SystemClock.uptimeMillis() - animStartTime) / 1000f;
			alpha = Math.max(0, Math.min(alpha, 1));

			cameraPosition.x = startPosX + (endPosX - startPosX) * alpha;
			cameraPosition.y = startPosY + (endPosY - startPosY) * alpha;
			cameraPosition.z = startPosZ + (endPosZ - startPosZ) * alpha;

			startPosX = fromTarget.x;
			startPosY = fromTarget.y;
			startPosZ = fromTarget.z;
			endPosX = toTarget.x;
			endPosY = toTarget.y;
			endPosZ = toTarget.z;

			cameraTarget.x = startPosX + (endPosX - startPosX) * alpha;
			cameraTarget.y = startPosY + (endPosY - startPosY) * alpha;
			cameraTarget.z = startPosZ + (endPosZ - startPosZ) * alpha;
			// On finishing a return to the saved view (not a long click), the controller
			// re-applies its screen setup; from the next frame the fling branch drives the camera
			// again.
			if (alpha == 1) {
				returning = false;
				if (!longClickActive) {
					Log.i("cycle", "reset");
					cameraController.setupCamera(camera, Gdx.graphics.getWidth(),
							Gdx.graphics.getHeight());
				}
			}

			// Applied on every animation frame, including the final one at alpha 1.
			cameraController.applyToCamera(cameraPosition,
					cameraTarget, camera);
		}

		
		
		// Each instance gets its own begin/end pair, and this order decides how the blended
		// materials combine with what was drawn earlier.
		if (cloud != null) {
			batch.begin(camera);
			batch.render(cloud);
			batch.end();
		}
		if (land != null) {
			batch.begin(camera);
			batch.render(land);
			batch.end();
		}
		if(s01 != null){
			batch.begin(camera);
			batch.render(s01);
			batch.end();
		}
		if (caoInstance != null) {
			batch.begin(camera);
			batch.render(caoInstance);
			batch.end();
		}

		
		// The 180 and 270 degree display rotations, read in resize(), draw this house with a
		// different depth function
		if (house02 != null) {
			if(rotation==Surface.ROTATION_180||rotation==Surface.ROTATION_270){
				DefaultShader.defaultDepthFunc=0;
			}
			batch.begin(camera);
			batch.render(house02);
			batch.end();
			if(rotation==Surface.ROTATION_180||rotation==Surface.ROTATION_270){
				// Restored straight after the draw, so only house02 uses the changed depth
				// function.
				DefaultShader.defaultDepthFunc=GL20.GL_LEQUAL;
			}
		}

		if (cbInstance != null) {
			batch.begin(camera);
			batch.render(cbInstance);
			batch.end();
		}

		if (house01 != null) {
			batch.begin(camera);
			batch.render(house01);
			batch.end();
		}
		if(duck!=null){
			batch.begin(camera);
			batch.render(duck);
			batch.end();
		}
		if (wall != null) {
			batch.begin(camera);
			batch.render(wall);
			batch.end();
		}

		if (house05 != null) {
			batch.begin(camera);
			batch.render(house05);
			batch.end();
		}

		if (fc != null) {
			batch.begin(camera);
			batch.render(fc);
			batch.end();
		}

		if (house06 != null) {
			batch.begin(camera);
			batch.render(house06);
			batch.end();
		}

		

		if (wuding != null) {
			batch.begin(camera);
			batch.render(wuding);
			batch.end();
		}

		
		if (grass != null) {
			// Grass is drawn last with depth writes off, so its blended quads are still
			// depth-tested against the scene but do not hide one another; the mask is restored
			// afterwards.
			Gdx.gl.glDepthMask(false);
			batch.begin(camera);
			batch.render(grass);
			batch.end();
			Gdx.gl.glDepthMask(true);
		}
	}

	/**
	 * Same lazy settings read as getAutoRunSpeed.
	 */
	public String getSlingRunSpeed() {
		if (slingRunSpeed == null) {
			SettingCache.getInstance();
			slingRunSpeed = (String) SettingCache
					.get("camera_sling_run_speed");
		}
		return slingRunSpeed;
	}

	/**
	 * Runs after the queued assets are available. Land materials use their full id as the texture
	 * name, with repeat wrapping for CT-01-1 and D-01. loadScene then builds the other2 instances,
	 * and grass and duck get fixed textures with alpha blending.
	 */
	@Override
	protected void setupScene() {
		super.setupScene();
		Model landModel = assetManager.get(
				"data/land.g3db", Model.class);
		
		for (int i = 0, n = landModel.materials.size; i < n; i++) {
			final Material mat = landModel.materials.get(i);
			final String id = mat.id;
			final String textureName = "data/" + id + ".png";
			TextureAttribute tex = null;
			Texture tx = null;
			try {
				tx = assetManager.get(textureName, Texture.class);
				tex = TextureAttribute.createDiffuse(tx);
			} catch (Exception ex) {

			}

			if (id.equals("CT-01-1") || id.equals("D-01")) {
				tx.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
			}

			if (tx != null) {
				mat.set(tex);
			}
		}
		
		// One instance covers the whole land model, unlike the per-node split done in loadScene.
		land = new ModelInstance(landModel);

		loadScene();

		Model grassModel = assetManager.get(
				"data/grass.g3db", Model.class);
		
		grass = new ModelInstance(grassModel);
		Material grassMaterial = grass.materials.get(0);
		BlendingAttribute grassBlending = new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Texture grassTexture = assetManager.get(
				"data/CAO.png", Texture.class);
		TextureAttribute grassTextureAttrib = TextureAttribute
				.createDiffuse(grassTexture);
		grassMaterial.set(grassTextureAttrib);
		grassMaterial.set(grassBlending);
		
		Model duckModel = assetManager.get(
				"data/duck.g3db", Model.class);
		duck = new ModelInstance(duckModel);
		Material duckMaterial = duck.materials.get(0);
		BlendingAttribute duckBlending = new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Texture duckTexture = assetManager.get(
				"data/Box01VRay.png", Texture.class);
		TextureAttribute duckTextureAttrib = TextureAttribute
				.createDiffuse(duckTexture);
		duckMaterial.set(duckTextureAttrib);
		duckMaterial.set(duckBlending);
	}

	/**
	 * The controllers are created only once even if create runs again. The loads are only queued
	 * here; the get calls in setupScene and loadScene need them finished. The multiplexer passes
	 * raw touches to this class first and then to a GestureDetector that also reports to it.
	 */
	@Override
	public void create() {
		super.create();
		if (flingController == null) {
			flingController = new FlingController();
			flingController.bind(this);
			flingController.start();
		}
		if (presets == null) {
			presets = new CameraPresets();
			presets.bind(this);
		}

		assetManager.load("data/other2.g3db",
				Model.class);
		assetManager.load("data/land.g3db", Model.class);
		assetManager.load("data/grass.g3db", Model.class);
		assetManager.load("data/duck.g3db", Model.class);

		assetManager.load("data/W.png", Texture.class);
		assetManager.load("data/CAO.png", Texture.class);
		assetManager.load("data/CB.png", Texture.class);
		assetManager.load("data/CLOUD.png", Texture.class);
		assetManager.load("data/CT-01-1.png", Texture.class);
		assetManager.load("data/D-01.png", Texture.class);
		assetManager.load("data/fangzi_01.png", Texture.class);
		assetManager.load("data/fangzi_02.png", Texture.class);
		assetManager.load("data/fangzi_05.png", Texture.class);
		assetManager.load("data/fangzi_06.png", Texture.class);
		assetManager.load("data/FC.png", Texture.class);
		assetManager.load("data/S-01.png", Texture.class);
		assetManager.load("data/WUDING2.png", Texture.class);
		assetManager.load("data/W.png", Texture.class);
		assetManager.load("data/Box01VRay.png", Texture.class);

		registerWallpaperReceiver();
		Gdx.input.setInputProcessor(new InputMultiplexer(this,
				new GestureDetector(this)));
	}

	/**
	 * Home-screen scrolling is ignored, so only flings and long clicks move the camera.
	 */
	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
	}

	/**
	 * time is 0 when no long click is in progress, so only the first call before onLongClickEnd
	 * starts the animation; later calls just refresh the timestamp. That first call saves the
	 * current view and heads for the long-click position, aimed from the last touch-down x.
	 */
	@Override
	public void onLongClickStart() {
		long time = lastLongClickTime == -1 ? 0 : System.currentTimeMillis()
				- lastLongClickTime;
		lastLongClickTime = System.currentTimeMillis();
		boolean repeatedStart = time != 0;
		if (!repeatedStart) {
			Log.i("cycle", "onLauncherLongClickStart");
			animStartTime = SystemClock.uptimeMillis();
			returning = true;
			longClickActive = true;
			fromPosition.set(cameraPosition);
			fromTarget.set(cameraTarget);
			savedPosition = cameraPosition.cpy();
			savedTarget = cameraTarget.cpy();

			toPosition.set(portrait ? SceneConstants.portraitLongClickPosition
					: SceneConstants.landscapeLongClickPosition);
			toTarget.set(computeTarget(touchDownPoint.x));
		}
	}

	@Override
	public void dispose() {
		super.dispose();

		try {
			// Unregisters before the models below: they are one shared model, already disposed
			// with the asset manager, so disposing them again throws.
			context.unregisterReceiver(wallpaperReceiver);
			caoInstance.model.dispose();
			cbInstance.model.dispose();
			cloud.model.dispose();
			house01.model.dispose();
			house02.model.dispose();
			house05.model.dispose();
			house06.model.dispose();
			model.dispose();
			duck.model.dispose();
		} catch (Exception e) {

		}
	}

	/**
	 * The animation starts from wherever the camera is now, including a target changed by
	 * dragging, and returns to the view saved at long-click start.
	 */
	@Override
	public void onLongClickEnd() {
		Log.i("cycle", "onLauncherLongClickEnd!.....");
		lastLongClickTime = -1;
		returning = true;
		longClickActive = false;
		animStartTime = SystemClock.uptimeMillis();
		fromPosition = cameraPosition.cpy();
		fromTarget = cameraTarget.cpy();
		toPosition.set(savedPosition);
		toTarget.set(savedTarget);

	}

	@Override
	public void previewStateChange(boolean isPreview) {

	}

	@Override
	public void iconDropped(int x, int y) {
	}

	/**
	 * A screen with width equal to height counts as landscape. The camera is created once and only
	 * reconfigured afterwards. Every resize resets the view to the presets, discarding any fling
	 * progress, and re-reads both speed settings.
	 */
	@Override
	public void resize(int width, int height) {

		super.resize(width, height);
		if (width < height) {
			cameraController = new PortraitCamera();
			portrait = true;
		} else {
			cameraController = new LandscapeCamera();
			portrait = false;
		}
		if (camera == null) {
			camera = cameraController.createCamera();
		} else {
			cameraController.setupCamera(camera, width, height);
		}
		
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
		Display display = windowManager.getDefaultDisplay(); 
        int rotation = display.getRotation();
        this.rotation=rotation;		
		Vector3 presetPosition =CameraPresets.defaultPosition;
		Vector3 presetTarget =CameraPresets.defaultTarget;

		cameraPosition.set(presetPosition);
		cameraTarget.set(presetTarget);
		offset = 0;

		SettingCache.getInstance();
		autoRunSpeed = (String) SettingCache
				.get("camera_auto_run_speed");
		slingRunSpeed = (String) SettingCache
				.get("camera_sling_run_speed");

	}

	@Override
	public void resume() {
		super.resume();
		// Re-registers after a pause, replacing the earlier receiver if one is still held.
		registerWallpaperReceiver();
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		touchDownTime = System.currentTimeMillis();
		touchDownPoint.x = x;
		touchDownPoint.y = y;
		touchDownPoint.z = 0;

		return super.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Only the first pointer steers the long-click view.
		if (pointer <= 0) {
			if (longClickActive) {
				Vector3 newTarget = computeTarget(screenX);
				toTarget.set(newTarget);
				// toTarget is updated too, so an animation still running ends at the dragged
				// target instead of pulling back to the old one.
				cameraTarget.set(toTarget.cpy());

				camera.lookAt(cameraTarget);
				camera.update();
			}
		}
		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		long touchUpTime = System.currentTimeMillis();
		// Speed is horizontal pixels per second: 200 px over 250 ms gives 800 px/s. Moves of 35 px
		// or less are not flings, so taps leave the camera alone.
		float x = screenX - touchDownPoint.x;
		float speed = x / ((touchUpTime - touchDownTime) / 1000.0f);
		Gdx.app.log("total", String.valueOf(x));
		if (Math.abs(x) > 35) {
			flingController.fling(speed);
		}
		return super.touchUp(screenX, screenY, pointer, button);
	}

}
