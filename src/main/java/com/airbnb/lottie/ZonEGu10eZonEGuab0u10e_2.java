/*
 * Holds shared constants: four Integer codes, several PointF and Float values, a nested-class
 * instance, a ColorFilter and an empty Integer array.
 */
package com.airbnb.lottie;

import android.graphics.ColorFilter;
import android.graphics.PointF;

public interface ZonEGu10eZonEGuab0u10e_2 {
    /**
     * Interface fields are implicitly public, static and final, so these are shared constants.
     */
    Integer QkW1eKĀQkW1eKՍĀ = 1;
    Integer fT3KRSāfT3KRSɗā = 2;
    Integer GBDO2RĂGBDO2RʜĂ = 3;
    Integer gVZhzăgVZhzໍă = 4;

    /**
     * The references are final but each PointF is mutable, so a write through any implementer
     * changes it for every reader.
     */
    PointF WLftJXąWLftJXਘą = new PointF();
    PointF V6BllXĆV6BllXఃĆ = new PointF();
    PointF xdPXiXćxdPXiXਲ਼ć = new PointF();
    PointF VFDR9iĈVFDR9iିĈ = new PointF();

    Float fCbSKĉfCbSKซĉ = 0.0F;
    PointF rK9sRċrK9sRೲċ = new PointF();
    com.airbnb.lottie.LuYB9u11fLuYB9u4dfu11f.yBVpBu10cyBVpBu5d6u10c_2 yBVpBČyBVpBזČ = new com.airbnb.lottie.LuYB9u11fLuYB9u4dfu11f.yBVpBu10cyBVpBu5d6u10c_2();
    Float GZQlbčGZQlbگč = 1.0F;
    /**
     * Copies fCbSKĉfCbSKซĉ, so this is 0.0F; the field it reads is declared above, so it is
     * already set.
     */
    Float ZonEGĎZonEGરĎ = ZonEGu10eZonEGuab0u10e_2.fCbSKĉfCbSKซĉ;
    /**
     * Chains through the previous field, so this is also 0.0F.
     */
    Float xkDNĐxkDNୖĐ = ZonEGu10eZonEGuab0u10e_2.ZonEGĎZonEGરĎ;
    Float J7hqKđJ7hqKؒđ = 2.0F;
    Float mPVlLĒmPVlLఛĒ = 3.0F;
    Float VHFLIēVHFLI႕ē = 4.0F;
    Float iNtQBĕiNtQBѱĕ = 5.0F;
    Float pJ5ASĖpJ5AS၀Ė = 6.0F;
    Float oeFLzėoeFLz҄ė = 7.0F;
    Float ikruDĜikruDʁĜ = 8.0F;
    Float nnwTfĝnnwTfளĝ = 9.0F;
    Float zhDFXVĞzhDFXVႌĞ = 10.0F;
    Float LuYB9ğLuYB9ӟğ = 11.0F;
    Float guVRUĠguVRUೃĠ = 12.0F;
    Float wQ722ĢwQ722ྔĢ = 12.1F;
    Float mX6CqģmX6Cqߧģ = 13.0F;
    Float ioBAWĤioBAWཊĤ = 14.0F;
    ColorFilter dyL26ĦdyL26ыĦ = new ColorFilter();

    /**
     * Zero-length array, so any index access throws.
     */
    Integer[] ZHV9nĨZHV9nྫĨ = new Integer[0];
}
