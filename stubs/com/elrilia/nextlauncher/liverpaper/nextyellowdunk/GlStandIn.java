/*
 * Stand-in for the phone's GPU, for the tests only: a Mockito mock of libGDX's GL20 that answers
 * what libGDX asks while it makes shaders, buffers and textures, so that ModelBatch runs and each
 * draw call reaches the mock, where the tests count them. Nothing is drawn.
 */
package com.elrilia.nextlauncher.liverpaper.nextyellowdunk;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import org.mockito.stubbing.Answer;

import com.badlogic.gdx.graphics.GL20;

public final class GlStandIn {

	public static GL20 create() {
		GL20 gl = mock(GL20.class);
		AtomicInteger ids = new AtomicInteger();
		Answer<Integer> freshId = invocation -> ids.incrementAndGet();
		when(gl.glCreateShader(anyInt())).thenAnswer(freshId);
		when(gl.glCreateProgram()).thenAnswer(freshId);
		when(gl.glGenBuffer()).thenAnswer(freshId);
		when(gl.glGenTexture()).thenAnswer(freshId);
		when(gl.glGetShaderInfoLog(anyInt())).thenReturn("");
		when(gl.glGetProgramInfoLog(anyInt())).thenReturn("");
		// Every name gives this fixed text; a real driver answers vendor, renderer, version and
		// extensions apart.
		when(gl.glGetString(anyInt())).thenReturn("OpenGL ES 2.0");
		// Compiling and linking always succeed here, whatever the source; a real driver reports
		// failures.
		doAnswer(answerInt(GL20.GL_COMPILE_STATUS, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(),
				any(IntBuffer.class));
		doAnswer(answerInt(GL20.GL_LINK_STATUS, 1)).when(gl).glGetProgramiv(anyInt(), anyInt(),
				any(IntBuffer.class));
		doAnswer(invocation -> {
			int name = invocation.getArgument(0);
			IntBuffer result = invocation.getArgument(1);
			result.put(0, name == GL20.GL_MAX_TEXTURE_IMAGE_UNITS ? 16 : 0);
			return null;
		}).when(gl).glGetIntegerv(anyInt(), any(IntBuffer.class));
		return gl;
	}

	/** Puts value into the IntBuffer (the third argument) when asked for name, else 0. */
	private static Answer<Void> answerInt(int name, int value) {
		return invocation -> {
			int asked = invocation.getArgument(1);
			IntBuffer result = invocation.getArgument(2);
			result.put(0, asked == name ? value : 0);
			return null;
		};
	}
}
