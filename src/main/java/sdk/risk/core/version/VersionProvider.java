/*
 * Single-method contract that supplies an int version number.
 */
package sdk.risk.core.version;

public interface VersionProvider {

    /** 版本提供者 */
  public   int getVersion();

}
