package com.example.android.apis;

/**
 * Plain stand-in for the maker's texture store (com.example.android.apis): no textures are held.
 */
public class JOpenGLTextureBuffer {
	public void RemoveAll() {
	}
}
