/*
 * Stops voice playback on the reader host's voice play manager when run; when the host or its
 * manager is null, nothing happens.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.menu.ReaderHelper;

import app.reader.control.ReadController;

public class VoicePlayStopTask implements Runnable {
    /**
     * The reader view argument is not kept; playback is reached only through ReaderHelper's host.
     */
    public VoicePlayStopTask(LiteReaderView litereaderview) {
    }

    @Override
    public void run() {
        ReadController readercontroller = ReaderHelper.getReaderHost();
        if (readercontroller != null) {
            VoicePlayManager voicePlayManager = readercontroller.voicePlayManager;
            if (voicePlayManager != null) {
                voicePlayManager.stop();
            }
        }
    }
}
