/*
 * Runnable that, each time it runs, calls getReader() on its owner's readerApp and discards the
 * result.
 */
package app.reader.control;

public class RefreshTask implements Runnable{
	public final DelayedVoiceStart owner;

	public RefreshTask(DelayedVoiceStart owner){
		this.owner = owner;
	}

    @Override
    public void run(){
        owner.readerApp.getReader();
    }
}
