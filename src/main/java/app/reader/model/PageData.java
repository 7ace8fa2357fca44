package app.reader.model;

public class PageData {
}
