package novel.reader.core.api.stat;

/** The book a reader statistic is about, as the host's stat listener takes it. */
public class StatEvent {
}
