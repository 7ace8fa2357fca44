/*
 * Holds one process-wide ReaderDataRepository, created at class load with a null argument.
 */
package app.reader.data;

public abstract class ReaderRepositoryHolder {
    public static final ReaderDataRepository repository = new ReaderDataRepository(null);
}
