/*
 * A generic abstract callback that receives one typed result.
 */
package app.novel.tts2;

public abstract class ResultCallback <T> {
	public abstract void onResult(T result);
}
