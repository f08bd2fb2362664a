// Stands in for SVGAPlayer (com.opensource.svgaplayer.SVGADynamicEntity): texts drawn over the
// sprites of a given image key.
package com.opensource.svgaplayer;

import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

/**
 * Only holds dynamic text; SVGAPlayer's dynamic images and hidden keys are absent.
 */
public class SVGADynamicEntity {
    final Map<String, String> dynamicText = new HashMap<>();
    final Map<String, TextPaint> dynamicTextPaint = new HashMap<>();

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        dynamicText.put(forKey, text);
        dynamicTextPaint.put(forKey, textPaint);
    }
}
