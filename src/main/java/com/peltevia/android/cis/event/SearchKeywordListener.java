package com.peltevia.android.cis.event;

public interface SearchKeywordListener {

    /**
     * to search with the key word
     * @param keyword the key word
     */
    void commitSearch(String keyword);

}
