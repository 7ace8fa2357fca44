/*
 * Declares an empty class with no members that only implements PluginObject.
 */
package app.download.task;

import app.reader.PluginObject;

public class DownloadListenerImpl implements PluginObject {}
