/*
 * Describes one text to translate through setters only. VelriRel.translateWithText answers ret 1
 * at once and does not read it.
 */
package com.velrirel.params;

/**
 * A text the game asks to translate.
 */
public class VelriRelTranslateParams {

    private String textId;
    private String source;
    private String target;
    private String sourceText;
    private String untranslatedText;
    private String extension;

    public void setTextId(String textId) {
        this.textId = textId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    public void setUntranslatedText(String untranslatedText) {
        this.untranslatedText = untranslatedText;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
