package com.peldevo.pdfedit.bean.textbean;

import java.util.List;

/**
 * One detected text item. All fields are public and start as null, or 0 for Confidence; getters
 * return them unchecked.
 */
public class TextDetections {
    public String AdvancedInfo;
    public int Confidence;
    public String DetectedText;
    public ItemPolygon ItemPolygon;
    public List<Polygon> Polygon;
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

    public com.peldevo.pdfedit.bean.textbean.ItemPolygon getItemPolygon() {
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

    public void setAdvancedInfo(String str) {
        this.AdvancedInfo = str;
    }

    public void setConfidence(int i) {
        this.Confidence = i;
    }

    public void setDetectedText(String str) {
        this.DetectedText = str;
    }

    public void setItemPolygon(com.peldevo.pdfedit.bean.textbean.ItemPolygon itemPolygon) {
        this.ItemPolygon = itemPolygon;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setPolygon(List<Polygon> list) {
        this.Polygon = list;
    }

    /**
     * Same sharing rule as setPolygon; no copy is made.
     */
    public void setWordCoordPoint(List<String> list) {
        this.WordCoordPoint = list;
    }

    public void setWords(List<String> list) {
        this.Words = list;
    }
}
