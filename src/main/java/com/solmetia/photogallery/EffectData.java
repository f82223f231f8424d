/*
 * Holds one mask entry's settings as plain strings, filled through its setters one field at a
 * time. Each blend mode has three values: its default file, opacity and status. The other effects
 * have only a status, or a status with a value, and the curve has a default file with a status.
 * Nothing is parsed or checked here.
 */
package com.solmetia.photogallery;

/** One mask entry of a frame's default.json, as Photo_frame_Activity_new reads it. */
public class EffectData {

    /**
     * All values are Strings, so numbers such as opacity or blur strength stay as text until some
     * reader converts them. Names such as blendDisolve and blendHeardLight are the field names as
     * written.
     */
    private String blendAddDefaultFile, blendAddOpacity, blendAddStatus, blendAlphaDefaultFile,
            blendAlphaOpacity, blendAlphaStatus, blendColorBurnDefaultFile, blendColorBurnOpacity,
            blendColorBurnStatus, blendColorDefaultFile, blendColorOpacity, blendColorStatus,
            blendDarkenDefaultFile, blendDarkenOpacity, blendDarkenStatus, blendDifferenceDefaultFile,
            blendDifferenceOpacity, blendDifferenceStatus, blendDisolveDefaultFile, blendDisolveOpacity,
            blendDisolveStatus, blendDivideDefaultFile, blendDivideOpacity, blendDivideStatus,
            blendDodgeDefaultFile, blendDodgeOpacity, blendDodgeStatus, blendExclusionDefaultFile,
            blendExclusionOpacity, blendExclusionStatus, blendHeardLightDefaultFile,
            blendHeardLightOpacity, blendHeardLightStatus, blendHueDefaultFile, blendHueOpacity,
            blendHueStatus, blendLightenDefaultFile, blendLightenOpacity, blendLightenStatus,
            blendLinearBurnDefaultFile, blendLinearBurnOpacity, blendLinearBurnStatus,
            blendLuminosityDefaultFile, blendLuminosityOpacity, blendLuminosityStatus,
            blendMultiplyDefaultFile, blendMultiplyOpacity, blendMultiplyStatus,
            blendOverlayDefaultFile, blendOverlayOpacity, blendOverlayStatus,
            blendSaturationDefaultFile, blendSaturationOpacity, blendSaturationStatus,
            blendScreenDefaultFile, blendScreenOpacity, blendScreenStatus, blendSoftLightDefaultFile,
            blendSoftLightOpacity, blendSoftLightStatus, blendSubtractDefaultFile, blendSubtractOpacity,
            blendSubtractStatus, blurStatus, blurValue, curveDefaultFile, curveStatus, grayscaleStatus,
            maskName, monochromeStatus, pixelationStatus, pixelationValue, posterizeStatus,
            posterizeValue, sepiaStatus, sketchStatus;

    /**
     * The blend setters come in groups of three per mode, in the same order as the fields: default
     * file, opacity, then status.
     */
    public void setBlendAddDefaultFile(String v) { blendAddDefaultFile = v; }
    /**
     * Stores the text as given; a null argument is accepted and simply clears the field.
     */
    public void setBlendAddOpacity(String v) { blendAddOpacity = v; }
    public void setBlendAddStatus(String v) { blendAddStatus = v; }
    public void setBlendAlphaDefaultFile(String v) { blendAlphaDefaultFile = v; }
    public void setBlendAlphaOpacity(String v) { blendAlphaOpacity = v; }
    public void setBlendAlphaStatus(String v) { blendAlphaStatus = v; }
    public void setBlendColorBurnDefaultFile(String v) { blendColorBurnDefaultFile = v; }
    public void setBlendColorBurnOpacity(String v) { blendColorBurnOpacity = v; }
    public void setBlendColorBurnStatus(String v) { blendColorBurnStatus = v; }
    public void setBlendColorDefaultFile(String v) { blendColorDefaultFile = v; }
    public void setBlendColorOpacity(String v) { blendColorOpacity = v; }
    public void setBlendColorStatus(String v) { blendColorStatus = v; }
    public void setBlendDarkenDefaultFile(String v) { blendDarkenDefaultFile = v; }
    public void setBlendDarkenOpacity(String v) { blendDarkenOpacity = v; }
    public void setBlendDarkenStatus(String v) { blendDarkenStatus = v; }
    public void setBlendDifferenceDefaultFile(String v) { blendDifferenceDefaultFile = v; }
    public void setBlendDifferenceOpacity(String v) { blendDifferenceOpacity = v; }
    public void setBlendDifferenceStatus(String v) { blendDifferenceStatus = v; }
    public void setBlendDisolveDefaultFile(String v) { blendDisolveDefaultFile = v; }
    public void setBlendDisolveOpacity(String v) { blendDisolveOpacity = v; }
    public void setBlendDisolveStatus(String v) { blendDisolveStatus = v; }
    public void setBlendDivideDefaultFile(String v) { blendDivideDefaultFile = v; }
    public void setBlendDivideOpacity(String v) { blendDivideOpacity = v; }
    public void setBlendDivideStatus(String v) { blendDivideStatus = v; }
    public void setBlendDodgeDefaultFile(String v) { blendDodgeDefaultFile = v; }
    public void setBlendDodgeOpacity(String v) { blendDodgeOpacity = v; }
    public void setBlendDodgeStatus(String v) { blendDodgeStatus = v; }
    public void setBlendExclusionDefaultFile(String v) { blendExclusionDefaultFile = v; }
    public void setBlendExclusionOpacity(String v) { blendExclusionOpacity = v; }
    public void setBlendExclusionStatus(String v) { blendExclusionStatus = v; }
    /**
     * Like every setter here, this stores the argument unchanged, so the spelling of the mode name
     * does not affect the stored value.
     */
    public void setBlendHeardLightDefaultFile(String v) { blendHeardLightDefaultFile = v; }
    public void setBlendHeardLightOpacity(String v) { blendHeardLightOpacity = v; }
    public void setBlendHeardLightStatus(String v) { blendHeardLightStatus = v; }
    public void setBlendHueDefaultFile(String v) { blendHueDefaultFile = v; }
    public void setBlendHueOpacity(String v) { blendHueOpacity = v; }
    public void setBlendHueStatus(String v) { blendHueStatus = v; }
    public void setBlendLightenDefaultFile(String v) { blendLightenDefaultFile = v; }
    public void setBlendLightenOpacity(String v) { blendLightenOpacity = v; }
    public void setBlendLightenStatus(String v) { blendLightenStatus = v; }
    public void setBlendLinearBurnDefaultFile(String v) { blendLinearBurnDefaultFile = v; }
    public void setBlendLinearBurnOpacity(String v) { blendLinearBurnOpacity = v; }
    public void setBlendLinearBurnStatus(String v) { blendLinearBurnStatus = v; }
    public void setBlendLuminosityDefaultFile(String v) { blendLuminosityDefaultFile = v; }
    public void setBlendLuminosityOpacity(String v) { blendLuminosityOpacity = v; }
    public void setBlendLuminosityStatus(String v) { blendLuminosityStatus = v; }
    public void setBlendMultiplyDefaultFile(String v) { blendMultiplyDefaultFile = v; }
    public void setBlendMultiplyOpacity(String v) { blendMultiplyOpacity = v; }
    public void setBlendMultiplyStatus(String v) { blendMultiplyStatus = v; }
    public void setBlendOverlayDefaultFile(String v) { blendOverlayDefaultFile = v; }
    public void setBlendOverlayOpacity(String v) { blendOverlayOpacity = v; }
    public void setBlendOverlayStatus(String v) { blendOverlayStatus = v; }
    public void setBlendSaturationDefaultFile(String v) { blendSaturationDefaultFile = v; }
    public void setBlendSaturationOpacity(String v) { blendSaturationOpacity = v; }
    public void setBlendSaturationStatus(String v) { blendSaturationStatus = v; }
    public void setBlendScreenDefaultFile(String v) { blendScreenDefaultFile = v; }
    public void setBlendScreenOpacity(String v) { blendScreenOpacity = v; }
    public void setBlendScreenStatus(String v) { blendScreenStatus = v; }
    public void setBlendSoftLightDefaultFile(String v) { blendSoftLightDefaultFile = v; }
    public void setBlendSoftLightOpacity(String v) { blendSoftLightOpacity = v; }
    public void setBlendSoftLightStatus(String v) { blendSoftLightStatus = v; }
    public void setBlendSubtractDefaultFile(String v) { blendSubtractDefaultFile = v; }
    public void setBlendSubtractOpacity(String v) { blendSubtractOpacity = v; }
    /**
     * Last of the blend-mode setters; the ones below cover effects that have no opacity.
     */
    public void setBlendSubtractStatus(String v) { blendSubtractStatus = v; }
    /**
     * Blur, pixelation and posterize each carry a value beside their status.
     */
    public void setBlurStatus(String v) { blurStatus = v; }
    public void setBlurValue(String v) { blurValue = v; }
    /**
     * The curve has a default file and a status but no opacity, unlike the blend modes.
     */
    public void setCurveDefaultFile(String v) { curveDefaultFile = v; }
    public void setCurveStatus(String v) { curveStatus = v; }
    /**
     * Grayscale, monochrome, sepia and sketch carry a status only.
     */
    public void setGrayscaleStatus(String v) { grayscaleStatus = v; }
    /**
     * The mask name labels the entry itself rather than any single effect.
     */
    public void setMaskName(String v) { maskName = v; }
    public void setMonochromeStatus(String v) { monochromeStatus = v; }
    public void setPixelationStatus(String v) { pixelationStatus = v; }
    public void setPixelationValue(String v) { pixelationValue = v; }
    public void setPosterizeStatus(String v) { posterizeStatus = v; }
    public void setPosterizeValue(String v) { posterizeValue = v; }
    public void setSepiaStatus(String v) { sepiaStatus = v; }
    public void setSketchStatus(String v) { sketchStatus = v; }
}

