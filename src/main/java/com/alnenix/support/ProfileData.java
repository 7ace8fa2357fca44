package com.alnenix.support;

/**
 * One installed app as the task page lists it: name, package (address), version name (token)
 * and version code.
 */
public class ProfileData {

    public String name;
    public String address;
    public String token;
    public long versionCode;
}
