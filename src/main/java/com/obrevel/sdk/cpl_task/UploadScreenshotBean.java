package com.obrevel.sdk.cpl_task;

import java.io.Serializable;

/**
 * One screenshot slot of a task: the sample to copy, its instructions and, once sent, the
 * uploaded image. Guide slots only explain and take no image.
 */
public class UploadScreenshotBean implements Serializable {
    public String id;
    /** Sample image (server path, or a local file when isSampleImgLocalUrl). */
    public String sample;
    public boolean isSampleImgLocalUrl;
    public String upload_introduce;
    public String upload_introduce2;
    /** The uploaded image's path on the server; empty while nothing was sent. */
    public String uploaded;
    /** Text the user may copy (an invitation code, a search word). */
    public String copyContent;
    /** "guide" for slots that take no image. */
    public String type;

    public boolean isGuide() {
        return "guide".equals(type);
    }
}
