package app.anim.layer.bridge.impl;

import app.anim.layer.bridge.util.BookDetailParams;

/** The dispatcher AdTarget makes on first use. */
public class BookDetailParamsImpl implements BookDetailParams {
}
