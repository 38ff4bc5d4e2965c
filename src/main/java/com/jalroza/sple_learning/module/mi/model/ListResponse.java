/*
 * Gson wrapper whose list is read from the GetMarketIntelligenceListResult key; T is the element
 * type the caller gives Gson when parsing.
 */
package com.jalroza.sple_learning.module.mi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListResponse<T> implements Serializable {
    @SerializedName("GetMarketIntelligenceListResult")
    @Expose
    private List<T> marketIntelligenceList;


    public List<T> getMarketIntelligenceList() {
        return marketIntelligenceList;
    }
}
