package com.hz.sdk.core.json;

/**
 * JsonModel under the name the ad data models extend.
 */
public abstract class JsonBean extends JsonModel {
}
