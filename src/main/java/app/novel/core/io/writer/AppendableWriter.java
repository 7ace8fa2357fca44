package app.novel.core.io.writer;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;
import java.nio.CharBuffer;

/** A Writer that writes into any Appendable (a StringBuilder, a CharBuffer, another writer). */
public class AppendableWriter extends Writer {
    private final Appendable target;
    private boolean closed;

    public AppendableWriter(Appendable target) {
        this.target = target;
    }

    @Override
    public void write(char[] cbuf, int off, int len) throws IOException {
        ensureOpen();
        target.append(CharBuffer.wrap(cbuf, off, len));
    }

    @Override
    public void write(int c) throws IOException {
        ensureOpen();
        target.append((char) c);
    }

    @Override
    public void write(String str, int off, int len) throws IOException {
        ensureOpen();
        target.append(str, off, off + len);
    }

    @Override
    public Writer append(CharSequence csq) throws IOException {
        ensureOpen();
        target.append(csq);
        return this;
    }

    @Override
    public void flush() throws IOException {
        ensureOpen();
        if (target instanceof Flushable) {
            ((Flushable) target).flush();
        }
    }

    @Override
    public void close() throws IOException {
        closed = true;
        if (target instanceof Closeable) {
            ((Closeable) target).close();
        }
    }

    private void ensureOpen() throws IOException {
        if (closed) {
            throw new IOException("Cannot write to a closed writer.");
        }
    }
}
