/*
 * Three column names that HighlightEntry and NewsEntry inherit by implementing this interface.
 */
package com.seltetor.dstvguide.app.db.contracts;

public interface SearchContract {
    String COLUMN_NAME_BLURB = "blurb";
    String COLUMN_NAME_IMAGE_URL = "image_url";
    String COLUMN_NAME_TITLE = "title";
}
