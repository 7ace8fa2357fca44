package app.reader.menu;

import java.util.Map;

/** Hands the reader extra parameters for its statistics (set by the host on ReaderHelper). */
public interface ExtraParamsProvider {
    Map<String, String> getParams();
}
