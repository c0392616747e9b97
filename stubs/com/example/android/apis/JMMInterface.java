package com.example.android.apis;

import java.io.InputStream;

/**
 * Stand-in for the maker's library (com.example.android.apis): the file source that the game hands
 * to the library.
 */
public class JMMInterface {
	public interface IFile {
		InputStream IFile_OnOpen(String inFileName);
	}
}
