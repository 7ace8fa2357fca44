package app.novel.launch;

import java.util.ArrayList;
import java.util.List;

import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseParser;

/**
 * A media list request (MediaApi.requestMediaList): the caller's url of the novel API, whose whole
 * JSON reply is handed back as text.
 */
public class BookListTask extends NovelBaseTask<String> {

    public BookListTask(String url) {
        super("booklist", 0);
        this.url = url;
        this.useNovelFormat = false;
        this.parser = json -> json.toString();
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        return new ArrayList<>();
    }

    @Override
    public ResponseParser<String> createParser() {
        return null;
    }
}
