package com.baidu.searchbox.reader;

import com.baidu.searchbox.reader.model.NovelBase;

/** Told when the reader opens and closes a book. */
public interface BookManager {
    void enterReader(NovelBase book);

    void quitReader(NovelBase book);
}
