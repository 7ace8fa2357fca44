package com.baidu.searchbox.media;

/** Posted (CursorCloser.post) when the host opens the novel: its home tab or a novel page. */
public class NovelEvent {
}
