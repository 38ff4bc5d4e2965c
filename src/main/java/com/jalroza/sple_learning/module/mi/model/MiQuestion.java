/*
 * Holds one question: an id, an HTML description that the row's web view loads, tags, and the
 * Option list from which each row is built. Answers typed into the row are stored in those same
 * Option objects.
 */
package com.jalroza.sple_learning.module.mi.model;

import java.util.List;

public class MiQuestion {
    private String id;
    private String description;
    private List<String> tags;
    private List<Option> options;

    public MiQuestion(String id, String description, List<String> tags, List<Option> options) {
        this.id = id;
        this.description = description;
        this.tags = tags;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public List<Option> getOptions() {
        return options;
    }
}
