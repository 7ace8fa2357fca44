// Stand-in for the Luban image compression library (top.zibin:Luban), which Maven Central does not serve.
package top.zibin.luban;

/** Decides whether a path is compressed; a path it refuses is handed back as it is. */
public interface CompressionPredicate {
    boolean apply(String path);
}
