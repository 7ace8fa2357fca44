// Stand-in for outside code that can't be had here (see README, stubs/).
package top.zibin.luban;

/**
 * Stand-in for Luban's filter: whether a path is compressed at all.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
