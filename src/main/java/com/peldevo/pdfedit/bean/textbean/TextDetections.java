/*
 * Carries one text detection: the found string, an int confidence, an ItemPolygon box, a list of
 * Polygon entries, and lists of word strings and word coordinate strings. Every field is public
 * and each setter only swaps the reference, so a list passed in stays shared with the caller.
 */
package com.peldevo.pdfedit.bean.textbean;

import java.util.List;

public class TextDetections {
    public String AdvancedInfo;
    /**
     * Confidence is stored as given; no range is enforced.
     */
    public int Confidence;
    public String DetectedText;
    /**
     * The field has the same name as its type; Java still reads ItemPolygon in a type position as
     * the class.
     */
    public ItemPolygon ItemPolygon;
    public List<Polygon> Polygon;
    /**
     * WordCoordPoint and Words are independent lists; nothing here keeps their lengths or order in
     * step.
     */
    public List<String> WordCoordPoint;
    public List<String> Words;

    public String getAdvancedInfo() {
        return this.AdvancedInfo;
    }

    public int getConfidence() {
        return this.Confidence;
    }

    public String getDetectedText() {
        return this.DetectedText;
    }

    public ItemPolygon getItemPolygon() {
        return this.ItemPolygon;
    }

    public List<Polygon> getPolygon() {
        return this.Polygon;
    }

    public List<String> getWordCoordPoint() {
        return this.WordCoordPoint;
    }

    public List<String> getWords() {
        return this.Words;
    }

    public void setAdvancedInfo(String advancedInfo) {
        this.AdvancedInfo = advancedInfo;
    }

    public void setConfidence(int confidence) {
        this.Confidence = confidence;
    }

    public void setDetectedText(String detectedText) {
        this.DetectedText = detectedText;
    }

    public void setItemPolygon(ItemPolygon itemPolygon) {
        this.ItemPolygon = itemPolygon;
    }

    public void setPolygon(List<Polygon> polygon) {
        this.Polygon = polygon;
    }

    public void setWordCoordPoint(List<String> wordCoordPoint) {
        this.WordCoordPoint = wordCoordPoint;
    }

    public void setWords(List<String> words) {
        this.Words = words;
    }
}
