package app.reader.model;

/** What a chapter node is handed to walk a chapter's elements with (the node does not keep it). */
public interface ElementVisitor {
}
