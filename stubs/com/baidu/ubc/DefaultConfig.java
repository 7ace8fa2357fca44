// Stand-in for the UBC SDK's default configuration: whether events are real (not test ones).
package com.baidu.ubc;

public class DefaultConfig {
    public boolean isReal;
}
