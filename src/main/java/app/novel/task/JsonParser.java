package app.novel.task;

import org.json.JSONObject;

/**
 * Reads a task's result from the whole reply of the novel API (tasks that do not use the
 * per-type block; see NovelBaseTask.useNovelFormat).
 */
public interface JsonParser<T> {
    T parse(JSONObject json);
}
