/*
 * Subclassing TypeToken keeps the generic type ArrayList<ChapterInfo>, so Gson can build that list
 * from JSON.
 */
package com.jalroza.sple_learning.utils;

import com.google.gson.reflect.TypeToken;
import com.jalroza.sple_learning.models.ChapterInfo;

import java.util.ArrayList;

final class QuestionListTypeToken extends TypeToken<ArrayList<ChapterInfo>> {
    QuestionListTypeToken() {
    }
}
