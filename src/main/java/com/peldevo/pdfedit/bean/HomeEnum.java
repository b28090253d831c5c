/*
 * Enumerates the document kinds the app saves, each paired with a fixed description.
 */
package com.peldevo.pdfedit.bean;

/**
 * Kinds of saved document. The description is the label shown in the Files tab and the value
 * stored in DocFile.type, so each one is unique.
 */
public enum HomeEnum {
    PDF_PIC("PDF转图片"),
    WORD_SCAN("文档扫描"),
    TABLE_SCAN("表格识别"),
    PIC_PDF("图片转PDF"),
    TXT_PDF("文字转PDF"),
    TABLE_PDF("表格转PDF"),
    TEXT_GET("文字识别"),
    CARDID_SCAN("证件扫描"),
    WORD_PDF("文档转PDF");

    private final String description;

    HomeEnum(String description) {
        // Descriptions already stored in DocFile rows must keep their text; changing one would
        // stop those rows matching this kind.
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
