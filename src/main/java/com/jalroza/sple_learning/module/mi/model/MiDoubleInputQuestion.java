package com.jalroza.sple_learning.module.mi.model;

import java.util.List;

/**
 * Same shape as MiQuestion but deliberately not a subclass of it: MiSurveyAdapter tests instanceof
 * MiQuestion first.
 */
public class MiDoubleInputQuestion {
    private String id;
    private String description;
    private List<String> tags;
    private List<Option> options;

    public MiDoubleInputQuestion(String id, String description, List<String> tags, List<Option> options) {
        this.id = id;
        this.description = description;
        this.tags = tags;
        this.options = options;
    }

    public String getDescription() {
        return description;
    }

    public List<Option> getOptions() {
        return options;
    }
}
