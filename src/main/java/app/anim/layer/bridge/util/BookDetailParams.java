package app.anim.layer.bridge.util;

/** The dispatcher of book-detail parameters that AdTarget hands out. */
public interface BookDetailParams {
}
